/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served here), playing
 * the device's location: after start(), each requestLocation() delivers one BDLocation to the
 * registered listeners on the UI thread (a Handler on the main looper). Its content comes from Java
 * system properties, read at delivery:
 *   baidu.location.addr  the address (getAddrStr); unset gives an empty address, which the screens
 *                        refuse to commit
 *   baidu.location.type  the fix type (getLocType); default 161 (TypeNetWorkLocation) when an address
 *                        is set, else 0 (TypeNone)
 * The options (LocationClientOption, its scan span included) have no effect: one request, one fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
    }

    /** Stops and drops any fix not yet delivered. */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (!mStarted) {
            return;
        }
        mHandler.post(() -> {
            String addr = System.getProperty("baidu.location.addr", "");
            int type = Integer.getInteger("baidu.location.type", addr.isEmpty() ? BDLocation.TypeNone : BDLocation.TypeNetWorkLocation);
            BDLocation location = new BDLocation(type, addr);
            for (BDLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
