/*
 * Pages through image URLs from the IMG_LIST extra, starting at the POSITION extra, and lets the
 * user delete the current image. The list is edited in place. After every page change or deletion,
 * updateTitle stores the list as the activity result under RESULT_CODE_VIEW_IMG, so the caller
 * gets the remaining images however the screen closes.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.PagerAdapterHelper;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 查看已选的大图, 可删除; 返回时以结果码 11 带回剩下的图片 ("img_list")
 */
public class PlusImageActivity extends BaseActivity {
    private ViewPager mViewPager;
    private ArrayList<String> mImgList;
    private PagerAdapterHelper<String> mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initView() {
        initAppBar("", R.color.white, true);
        mViewPager = findViewById(R.id.vp_plus_image);
        mImgList = getIntent().getStringArrayListExtra(Constants.IMG_LIST);
        // Falls back to an empty list so that later size checks and the result never work on null.
        if (mImgList == null) {
            mImgList = new ArrayList<>();
        }
        mAdapter = new PagerAdapterHelper<String>(mImgList, this) {
            @Override
            public Object instantiateItemView(ViewGroup container, int position, List<String> data, LayoutInflater inflater) {
                ImageView iv = new ImageView(mContext);
                // The page view has to be added to the container before it is returned, as
                // PagerAdapter requires.
                container.addView(iv);
                Glide.with(mContext).load(data.get(position)).into(iv);
                return iv;
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除后所有页面都重建
                return PagerAdapter.POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(getIntent().getIntExtra(Constants.POSITION, 0));
        updateTitle();
    }

    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        findViewById(R.id.tv_plus_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    private void deleteCurrent() {
        int position = mViewPager.getCurrentItem();
        // Guards against a current item past the end of the list, for example when the list is
        // already empty.
        if (position < mImgList.size()) {
            mImgList.remove(position);
        }
        mAdapter.notifyDataSetChanged();
        // Once the last image is gone, the empty list is stored as the result before the screen
        // finishes.
        if (mImgList.isEmpty()) {
            updateTitle();
            finish();
            return;
        }
        // Example: with three images, deleting index 2 leaves two, so the pager moves to index 1
        // and the title reads "2/2".
        mViewPager.setCurrentItem(Math.min(position, mImgList.size() - 1));
        updateTitle();
    }

    /**
     * 标题为 "第几张/共几张"; 结果随时更新, 无论怎样退出都以结果码 11 带回剩下的图片
     */
    private void updateTitle() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(Constants.IMG_LIST, mImgList);
        setResult(Constants.RESULT_CODE_VIEW_IMG, intent);
        // The count is 1-based: current item 0 of 3 shows "1/3".
        String title = mImgList.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mImgList.size();
        ((TextView) findViewById(R.id.tv_bar_title)).setText(title);
    }
}
