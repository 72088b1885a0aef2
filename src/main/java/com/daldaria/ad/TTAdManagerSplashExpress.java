/*
 * Requests one splash ad sized to the full screen and, when it arrives, lays its view over the
 * game in the given layout; the ad's interaction callbacks take that view out again when the
 * player skips or the countdown ends. Control runs from init through the SDK's load callback to
 * the interaction listener, which share only the final layout and splashView references.
 * TTAdManagerHolder.init has to run before init here, because init gets its loader from
 * TTAdManagerHolder.get.
 */
package com.daldaria.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Splash ad at start: its view covers the game in the given layout until it is skipped or its
 * time is over, and is then removed.
 */
public class TTAdManagerSplashExpress {

    /**
     * Milliseconds passed as the last argument of loadSplashAd, so 3000 gives the request three
     * seconds.
     */
    private static final int AD_TIME_OUT = 3000;

    public static void init(Activity activity, final FrameLayout layout) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

        // Real pixel size of the default display, e.g. 1080 by 1920, so the accepted image size
        // matches the whole screen.
        DisplayMetrics dm = UIUtils.getScreenMetrics(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();

        // On error nothing is added, so the layout keeps its earlier children and the game shows
        // with no splash.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("DML", "开屏广告加载失败: " + code + ", " + message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                final View splashView = ad.getSplashView();
                // Added after the layout's other children with MATCH_PARENT on both axes, so it
                // draws on top of the whole game.
                layout.addView(splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("DML", "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("DML", "开屏广告跳过");
                        // Skip and time-over remove the same view, so whichever comes first takes
                        // the splash away.
                        layout.removeView(splashView);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("DML", "开屏广告倒计时结束");
                        layout.removeView(splashView);
                    }
                });
            }
        }, AD_TIME_OUT);
    }
}
