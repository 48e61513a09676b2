/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API), which no reachable
 * registry serves. Only the members the app calls.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** The request code the picker's result comes back under. */
    public static final int CHOOSE_REQUEST = 188;
}
