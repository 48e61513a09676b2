/*
 * Lets the image picker load local files with Glide and later clear Glide's memory cache. Each
 * display call remembers the application context, which clearMemoryCache needs.
 */
package com.ralvolor.cjxt.global.photo;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.File;

/**
 * 描述: 图片选择器的图片加载, loads a local picture into the picker's view with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    private Context context;

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        this.context = context.getApplicationContext();
        // centerCrop with override scales the file to the picker's cell size before it reaches the
        // view.
        Glide.with(context)
                .load(new File(path))
                .apply(new RequestOptions().centerCrop().override(width, height))
                .into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
        // Before the first display there is no context, so nothing is cleared.
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
