/*
 * Shows a dialog about a missing permission. Its positive button opens the system's app details
 * settings for a package, so the user can grant the permission there.
 */
package com.ralvolor.cjxt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 描述: 缺少权限时的提示框, 可以去应用设置页打开权限
 */
public class PermissionUtil {

    /**
     * @param packageName 要打开其设置页的应用, 为空时是本应用
     */
    public static void showMissingPermissionDialog(final Activity activity, String title, String message,
                                                   String negativeText, String positiveText, String packageName) {
        // An empty or null packageName falls back to this app. The variable is final so that the
        // click listener can capture it.
        final String pkg = TextUtils.isEmpty(packageName) ? activity.getPackageName() : packageName;
        // A null negative listener means that button only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The details screen expects a "package:" URI that names the app.
                        intent.setData(Uri.parse("package:" + pkg));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
