/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API), which no reachable
 * registry serves. Only the members the app calls.
 */
package com.luck.picture.lib.entity;

/** One picked image; when compression was asked for, it carries its compressed file. */
public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
