/* Stand-in for CheckVersionLib (com.allenliu.versionchecklib.v2), no registry serves it; see AllenVersionChecker. */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
