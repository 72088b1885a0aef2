/*
 * Shows a banner ad along the bottom of the screen. `init` inflates a container into the given
 * layout, makes the GL surface translucent so the views can show, and creates the ad loader.
 * `loadBanner` requests one express ad as wide as the screen. When it arrives the old ad is
 * destroyed and the new one is rendered; on render success its view replaces the container's
 * content. `showBanner` and `closeBanner` only toggle the container's visibility on the UI thread,
 * apart from loading. Every field is static and filled by `init`, so `init` must come first.
 */
package com.daldaria.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldaria.gegecar.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class TTAdManagerBannerBottom {

    private static Activity activity;

    private static RelativeLayout mExpressContainer;

    private static TTAdNative mTTBannerAdNative;
    private static TTNativeExpressAd mTTBanner;

    /**
     * Counts reloads after a render failure. It is never reset, so at most five reloads happen for
     * the life of the class, not five per load.
     */
    private static int currentCount = 0;
    private static int currentCountMax = 5;

    public static void init(Activity activity, FrameLayout layout) {
        TTAdManagerBannerBottom.activity = activity;

        View rootView = LayoutInflater.from(TTAdManagerBannerBottom.activity).inflate(R.layout.activity_native_express_bottom, null);
        layout.addView(rootView);
        mExpressContainer = rootView.findViewById(R.id.express_container_bottom);

        ((AppActivity) TTAdManagerBannerBottom.activity).getGLSurfaceView().setZOrderMediaOverlay(true);
        ((AppActivity) TTAdManagerBannerBottom.activity).getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // Lets the activity show over the lock screen and turn the screen on.
        TTAdManagerBannerBottom.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // The loader is made with the application context, not the activity.
        mTTBannerAdNative = TTAdManagerHolder.get().createAdNative(TTAdManagerBannerBottom.activity.getApplicationContext());

        TTAdManagerHolder.get().requestPermissionIfNecessary(TTAdManagerBannerBottom.activity);
    }

    public static void showBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("DML", "底部广告Show");
                // Only the visibility changes; if no ad has rendered yet the container is shown
                // empty.
                mExpressContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    public static void loadBanner() {
        Log.d("DML", "loadBottomBanner");

        // The width is the screen width in dp; the height passed below is 0.
        float dw = UIUtils.getScreenWidthDp(activity);

        Log.i("DML", "context.getResources().getDisplayMetrics().density: " + activity.getResources().getDisplayMetrics().density);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945039083") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dw, 0)
                .build();

        mTTBannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("DML", "加载banner出现错误" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result keeps the current banner and its view.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The ad before it is released.
                if (mTTBanner != null) {
                    mTTBanner.destroy();
                }
                mTTBanner = ads.get(0);
                bindBannerListener(mTTBanner);
                mTTBanner.render();
            }
        });
    }

    private static void bindBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("DML", "Banner被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("DML", "底部广告Banner展示成功");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("DML", "底部广告Banner渲染失败");
                // Each failure calls `loadBanner` again until `currentCount` reaches
                // `currentCountMax`. For example, the sixth failure logs only and stops retrying.
                if (currentCount < currentCountMax) {
                    currentCount++;
                    Log.e("DML", "底部广告Banner重新渲染, 次数：" + currentCount);
                    loadBanner();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("DML", "底部广告Banner渲染成功");
                // The new ad's view replaces the one before it.
                mExpressContainer.removeAllViewsInLayout();
                mExpressContainer.addView(view);
            }
        });

        // The download listener is attached only to ads whose interaction type is download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("DML", "加载ING，" + appName);

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    public static void closeBanner() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Rounds half up for positive values: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, cast to
     * 14 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        Log.d("DML", "===scale::" + scale);

        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Example: 600 px at density 2.75 gives 218.18 + 0.5, cast to 218 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
