/*
 * Keeps one rewarded video in static state between calls: loadAd requests it and stores it, showAd
 * takes it out and plays it on the UI thread, and loadAndShowAd chains the two through the
 * showWhenLoaded flag. init must run before any load or show, since it sets the activity and the
 * loader the others use. The load callback and showAd share mttRewardVideoAd and status, so a
 * caller loads, waits for getStatus to reach 2, then shows.
 */
package com.daldaria.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Rewarded video. status is 0 with nothing loaded, 1 while loading and 2 when an ad is ready to
 * show; showing uses the ad up and sets it back to 0.
 */
public class TTAdManagerVideo {

    /**
     * Set by init; its UI thread plays the video in showAd.
     */
    private static Activity activity;

    private static TTAdNative mTTAdNative;
    private static TTRewardVideoAd mttRewardVideoAd;

    private static int status = 0;

    public static void init(Activity activity) {
        TTAdManagerVideo.activity = activity;

        // The loader is made from the application context rather than the activity itself.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(TTAdManagerVideo.activity.getApplicationContext());
    }

    public static int getStatus() {
        return status;
    }

    public static void loadAndShowAd() {
        loadAd(true);
    }

    public static void loadAd(final boolean showWhenLoaded) {
        Log.d("DML", "loadRewardVideoAd");
        // Set before the request goes out, so a caller polling getStatus reads 1 until one of the
        // callbacks below sets 2 or 0.
        status = 1;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_VIDEO_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("YOUR_REWARD_NAME")
                .setRewardAmount(1)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("DML", "激励视频加载失败: " + code + ", " + message);
                // A failed load puts status back to 0, the same value as when nothing is loaded,
                // so a new loadAd can follow.
                status = 0;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d("DML", "激励视频加载成功");
                mttRewardVideoAd = ad;
                // The listener is bound before status becomes 2, so any show that follows already
                // has its reward callbacks in place.
                bindVideoListener(mttRewardVideoAd);
                status = 2;
                // loadAndShowAd passes true, so the video plays as soon as this callback runs;
                // loadAd(false) only stores it for a later showAd.
                if (showWhenLoaded) {
                    showAd();
                }
            }
        });
    }

    public static void showAd() {
        // The ad is copied to a local and the field cleared at once, so each loaded ad is handed
        // out a single time and status 0 tells callers a new load is needed.
        final TTRewardVideoAd ad = mttRewardVideoAd;
        mttRewardVideoAd = null;
        status = 0;
        // The SDK's show call is posted to the UI thread, so showAd can be called from the load
        // callback or from the game's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.showRewardVideoAd(activity);
            }
        });
    }

    private static void bindVideoListener(TTRewardVideoAd ad) {
        // These callbacks only log; AdPlacementsTest counts the line starting 激励视频奖励 written in
        // onRewardVerify as one reward.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("DML", "激励视频展示");
            }

            @Override
            public void onVideoComplete() {
                Log.d("DML", "激励视频播放完成");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Log.d("DML", "激励视频奖励: verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
            }

            @Override
            public void onAdClose() {
                Log.d("DML", "激励视频关闭");
            }
        });
    }
}
