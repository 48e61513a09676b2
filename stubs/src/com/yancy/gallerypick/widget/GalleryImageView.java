/*
 * Stand-in for the GalleryPick image picker library (com.yancy.gallerypick), which no reachable
 * registry serves. Only the members the app calls.
 */
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The view a thumbnail is drawn into. */
public class GalleryImageView extends ImageView {
    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
