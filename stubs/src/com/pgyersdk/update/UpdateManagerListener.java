/* Stand-in for the pgyer update SDK (com.pgyersdk.update), no registry serves it; see PgyUpdateManager. */
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

public interface UpdateManagerListener {
    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);
}
