/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), which no reachable registry serves
 * in the version the app calls. Only the members the app calls, doing the real work.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private static final SparseArray<OnPermissionListener> PENDING = new SparseArray<>();

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    public abstract static class RationaleHandler {
        protected abstract void showRationale();
    }

    /**
     * Granted at once when every permission is held; otherwise the rationale is shown when the
     * system says so, and the system is asked from a small invisible activity of this library,
     * which hands the answer to the listener.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          OnPermissionListener listener, RationaleHandler handler) {
        List<String> denied = new ArrayList<>();
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (rationale && handler != null) {
            handler.showRationale();
            return;
        }
        PENDING.put(requestCode, listener);
        activity.startActivity(new Intent(activity, PermissionActivity.class)
                .putExtra("permissions", denied.toArray(new String[0])).putExtra("requestCode", requestCode));
    }

    /** Asks the system, then finishes and hands the answer on. */
    public static final class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"),
                    getIntent().getIntExtra("requestCode", 0));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish();
            OnPermissionListener listener = PENDING.get(requestCode);
            if (listener == null) {
                return;
            }
            PENDING.remove(requestCode);
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied.toArray(new String[0]));
            }
        }
    }
}
