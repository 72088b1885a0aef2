/*
 * Stand-in for the ad SDK's entry point. The ad service is not rebuilt here: these classes answer
 * on the main looper with plain coloured views and reach no ad server.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static TTAdManager sManager;

    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "started with app id " + config.appId);
        sManager = new TTAdManager();
    }

    /**
     * Null until init.
     */
    public static TTAdManager getAdManager() {
        return sManager;
    }
}
