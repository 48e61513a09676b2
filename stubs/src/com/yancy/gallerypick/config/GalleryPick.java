/*
 * Stand-in for the GalleryPick image picker library (com.yancy.gallerypick), which no reachable
 * registry serves. Only the members the app calls: open() tells the callback onStart and starts
 * PickActivity, which runs the system's image picker and hands the picked files to the callback.
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        if (config.callBack != null) {
            config.callBack.onStart();
        }
        activity.startActivity(new Intent(activity, PickActivity.class));
    }
}
