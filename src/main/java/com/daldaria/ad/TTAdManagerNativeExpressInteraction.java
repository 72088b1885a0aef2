/*
 * Stores the activity, sets the lock-screen window flags and requests the SDK's permissions. It
 * also makes an ad loader from the activity itself, not the application context the banner
 * managers use. The layout argument is unused, and nothing here loads or shows an ad.
 */
package com.daldaria.ad;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;

public class TTAdManagerNativeExpressInteraction {

    private static Activity activity;

    private static TTAdNative mTTAdNative;

    public static void init(Activity activity, FrameLayout layout) {
        TTAdManagerNativeExpressInteraction.activity = activity;

        TTAdManagerNativeExpressInteraction.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(TTAdManagerNativeExpressInteraction.activity);

        TTAdManagerHolder.get().requestPermissionIfNecessary(TTAdManagerNativeExpressInteraction.activity);

    }
}
