/*
 * Inflates a centred container into the given layout and keeps one native express ad preloaded and
 * hidden in it. loadExpressAd requests an ad, the render callback puts the rendered view into the
 * container and hides it, showExpressAd moves the container down and makes it visible, and
 * closeExpressAd hides it and loads the next one. All state is static and shared with the SDK
 * callbacks, so init must run once before show or close. A failed render starts another load, up
 * to currentCountMax times in total.
 */
package com.daldaria.ader;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldaria.ad.TTAdManagerHolder;
import com.daldaria.ad.UIUtils;
import com.daldaria.gegecar.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * The "sign" dialog's express ad slot, in the same static, init-first pattern as DzpAdExpress.
 */
public class SignAdExpress {
    /**
     * Also cast to AppActivity in init, so it has to be the game's activity.
     */
    private static Activity activity;
    /**
     * The ad last delivered by the SDK; it is destroyed when a newer one arrives, so only one is
     * held.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * Inner view of the inflated layout that holds the rendered ad; show and close change only its
     * top margin and visibility.
     */
    private static FrameLayout mExpressContainer;
    private static TTAdNative mTTAdNative;
    /**
     * Render-failure retries so far; it only ever grows, so five retries are shared by every load,
     * not allowed per load.
     */
    private static int currentCount = 0;
    private static int currentCountMax = 5;

    public static void init(Activity activity, FrameLayout container) {
        SignAdExpress.activity = activity;
        // The inflated layout is added to the given container, and the ad slot is found inside it
        // just below.
        View centerView = LayoutInflater.from(SignAdExpress.activity).inflate(R.layout.activity_native_express_center, null);
        container.addView(centerView);

        mExpressContainer = centerView.findViewById(R.id.express_container_center);

        ((AppActivity) SignAdExpress.activity).getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Lets the activity's window show over the lock screen and turn the screen on.
        SignAdExpress.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(SignAdExpress.activity);
        TTAdManagerHolder.get().requestPermissionIfNecessary(SignAdExpress.activity);

        // The first load happens here, so an ad is rendered and hidden before the game first calls
        // showExpressAd.
        loadExpressAd();
    }

    /**
     * margin becomes pixels at the display's scale, as in DzpAdExpress.
     */
    public static void showExpressAd(final int margin) {
        // Before init there is no activity or container, so the call returns without doing
        // anything.
        if (activity == null) {
            return;
        }

        // The layout change is posted to the UI thread, so the engine's script thread can call
        // this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("DML", "SignAdExpress.showExpressAd");
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mExpressContainer.getLayoutParams();
                // margin is scaled by the display density: 100 at density 3 becomes a top margin
                // of 300 px.
                lp.topMargin = (int) (margin * UIUtils.getScale(activity));
                mExpressContainer.setLayoutParams(lp);
                mExpressContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void closeExpressAd() {
        Log.e("DML", "SignAdExpress.closeExpressAd");
        // Hiding and the reload both run on the UI thread, so callers on other threads never touch
        // the views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.GONE);

                //重新加载广告
                loadExpressAd();
            }
        });
    }

    private static void loadExpressAd() {
        // Clears the old ad view before the request, so the container holds nothing until the new
        // ad renders.
        mExpressContainer.removeAllViewsInLayout();

        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_SIGN_CODE_ID").setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(330, 253).build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("DML", "SignAdExpress load error : " + code + ", " + message);
                // After a failed load the container stays empty.
                mExpressContainer.removeAllViewsInLayout();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the previous ad and container as they were.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is destroyed before it is replaced.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // The view reaches the container only through onRenderSuccess below, once
                // rendering finishes.
                mTTAd.render();
            }
        });
    }

    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("DML", "SignAdExpress 广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("DML", "SignAdExpress 广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("DML", "SignAdExpress render fail:" + msg + "  code:" + code);
                // With currentCount at 0 the first failure reloads and makes it 1; after the fifth
                // retry it is 5, and the next failure stops reloading.
                if (currentCount < currentCountMax) {
                    currentCount++;
                    loadExpressAd();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("DML", "SignAdExpress 渲染成功, width:" + width + "    height:" + height);
                // 渲染完成后先隐藏，等待showExpressAd显示
                mExpressContainer.removeAllViewsInLayout();
                // The rendered view replaces whatever was there and stays hidden until
                // showExpressAd makes the container visible.
                mExpressContainer.addView(view);
                mExpressContainer.setVisibility(View.GONE);
            }
        });
    }
}
