/*
 * Base PagerAdapter whose pages are plain views. The subclass builds each page from the shared
 * list; this class counts pages from that list and removes a page's view when the pager drops it.
 */
package com.ralvolor.cjxt.global.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 描述: ViewPager 适配器基类; 子类在 instantiateItemView 里创建页面, 加到 container 并返回它
 */
public abstract class PagerAdapterHelper<T> extends PagerAdapter {
    protected Context mContext;
    protected List<T> data;

    public PagerAdapterHelper(List<T> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    public abstract Object instantiateItemView(ViewGroup container, int position, List<T> data, LayoutInflater inflater);

    @Override
    public int getCount() {
        // A null list shows no pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check, so instantiateItemView must return the very view it added to the
        // container.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return instantiateItemView(container, position, data, LayoutInflater.from(mContext));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Casts the page object to View, so a subclass that returns anything else fails here.
        container.removeView((View) object);
    }
}
