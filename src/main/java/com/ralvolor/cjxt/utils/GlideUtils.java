/*
 * Loads the image at url into imageView with Glide, tying the request to the lifecycle of context.
 */
package com.ralvolor.cjxt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 描述: Glide 加载网络图片
 */
public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
