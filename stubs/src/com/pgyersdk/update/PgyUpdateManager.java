/*
 * Stand-in for the pgyer update SDK (com.pgyersdk.update), an update service that no reachable
 * registry serves: there is never a newer build, so every check reports that no update is available.
 */
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private PgyUpdateManager() {
    }

    public static class Builder {
        private UpdateManagerListener listener;

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean canRetry) {
            return this;
        }

        /** No APK is ever downloaded, so there is none to delete. */
        public Builder setDeleteHistroyApk(boolean delete) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /** Checks for an update and tells the listener, on the main thread, that there is none. */
        public void register() {
            final UpdateManagerListener l = listener;
            if (l != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        l.onNoUpdateAvailable();
                    }
                });
            }
        }
    }
}
