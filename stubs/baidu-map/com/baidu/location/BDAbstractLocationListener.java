// Stand-in for the Baidu location SDK (com.baidu.location), not served here; called members only.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
