/*
 * Stand-in for the GalleryPick image picker library (com.yancy.gallerypick), which no reachable
 * registry serves. Only the members the app calls.
 */
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

/** How the picker's own screens draw a thumbnail; the app gives one backed by Glide. */
public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView,
                      int width, int height);

    void clearMemoryCache();
}
