/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib.v2), an update service that no
 * reachable registry serves. It is reached only when an update is available, which never happens
 * here; it downloads nothing.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder();
    }
}
