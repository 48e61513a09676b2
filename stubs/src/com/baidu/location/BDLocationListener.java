/* Stand-in for the Baidu location SDK (com.baidu.location), no registry serves it; see LocationClient. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
