/*
 * Feeds guide pages to a pager through PagerAdapterHelper, turning each drawable resource id in
 * the data list into an ImageView that fills the page.
 */
package com.ralvolor.cjxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvolor.cjxt.global.base.PagerAdapterHelper;

import java.util.List;

public class GuideAdapter extends PagerAdapterHelper<Integer> {


    public GuideAdapter(List<Integer> data,Context mContext) {
        super(data,mContext);
    }

    @Override
    public Object instantiateItemView(ViewGroup container, int position,List<Integer> data, LayoutInflater inflater) {
        ImageView iv = new ImageView(mContext);
        iv.setAdjustViewBounds(true);
        // FIT_XY stretches the image to fill the view whatever its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The page is attached to the container here, and the same view is returned as the object
        // that stands for this page.
        container.addView(iv);
        iv.setImageResource(data.get(position));
        return iv;
    }
}
