/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location, not served here):
 * LocationClient calls it on the UI thread with each fix.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
