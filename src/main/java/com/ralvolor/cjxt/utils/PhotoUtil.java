/*
 * Starts the camera app with an output URI so that the photo is written to output. The result goes
 * to the fragment when one is given, otherwise to the activity.
 */
package com.ralvolor.cjxt.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 描述: 调用相机拍照, 照片写到 output
 */
public class PhotoUtil {
    private static final String AUTHORITY = "com.baming.car.provider";

    /**
     * @param fragment 不为空时由它接收结果, 否则由 activity 接收
     */
    public static void startCamera(Activity activity, int requestCode, Fragment fragment, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, output);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(output);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
