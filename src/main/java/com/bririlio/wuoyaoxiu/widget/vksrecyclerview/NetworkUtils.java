/*
 * Checks connectivity through ConnectivityManager. With no active network the NetworkInfo is null
 * and the result is false; otherwise the result is whether that network is connected.
 */
package com.bririlio.wuoyaoxiu.widget.vksrecyclerview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
