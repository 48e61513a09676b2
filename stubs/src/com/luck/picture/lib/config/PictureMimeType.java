/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API), which no reachable
 * registry serves. Only the members the app calls.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
