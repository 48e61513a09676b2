/*
 * Feeds a GridView with picked image paths: one cell per path, loaded with Glide, plus one add
 * cell at the end while fewer than Constants.MAX_SELECT_PIC_NUM paths are held. The list is shared
 * with the caller, who changes it and then tells the adapter that its data changed.
 */
package com.ralvolor.cjxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;

import java.util.List;

/**
 * 描述: 问题反馈的图片九宫格; 已选图片的缩略图, 不满 6 张时最后一格是 "添加"
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;   //调用者持有并修改的同一个列表

    public GridViewAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // With 2 paths and a limit of 6 this gives 3 cells, and the last one is the add cell. Once
        // the list holds the limit, no add cell is counted.
        return mList.size() < Constants.MAX_SELECT_PIC_NUM ? mList.size() + 1 : Constants.MAX_SELECT_PIC_NUM;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so it yields null.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pic, parent, false);
        }
        ImageView ivPic = convertView.findViewById(R.id.iv_grid_pic);
        View tvAdd = convertView.findViewById(R.id.tv_grid_add);
        // Positions at or past the list size are the add cell. Only the last cell can be one,
        // since getCount adds at most one cell.
        boolean isAdd = position >= mList.size();
        tvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (isAdd) {
            // A recycled view may still show a picture, so clearing it also stops any pending load
            // from filling the add cell.
            Glide.with(mContext).clear(ivPic);
        } else {
            Glide.with(mContext).load(mList.get(position)).into(ivPic);
        }
        return convertView;
    }
}
