/*
 * Shows a banner ad at a chosen height in a container over the game view. `init` inflates the
 * container into the given layout and creates the ad loader. `loadBanner` first hides the
 * container, then requests up to three express ads and renders only the first. On render success
 * that ad's view replaces the container's content, but it stays hidden until `showBanner` sets the
 * top margin and makes it visible. Render failures are only logged, with no retry. All fields are
 * static and set by `init`.
 */
package com.daldaria.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldaria.gegecar.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class TTAdManagerBannerCenter {

    private static Activity activity;

    private static FrameLayout mExpressContainer;

    private static TTAdNative mTTBannerAdNative;
    private static TTNativeExpressAd mTTBanner;

    @SuppressLint("WrongViewCast")
    public static void init(Activity activity, FrameLayout layout) {
        TTAdManagerBannerCenter.activity = activity;

        View rootView = LayoutInflater.from(TTAdManagerBannerCenter.activity).inflate(R.layout.activity_native_express_center, null);
        layout.addView(rootView);
        mExpressContainer = rootView.findViewById(R.id.express_container_center);

        ((AppActivity) TTAdManagerBannerCenter.activity).getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);

        TTAdManagerBannerCenter.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mTTBannerAdNative = TTAdManagerHolder.get().createAdNative(TTAdManagerBannerCenter.activity.getApplicationContext());

        TTAdManagerHolder.get().requestPermissionIfNecessary(TTAdManagerBannerCenter.activity);
    }

    public static void loadBanner() {
        Log.d("DML", "loadCenterBanner");

        // `activity` is set only by `init`, so this check stops a load before `init`. The hide is
        // posted to the UI thread, so the container is hidden even if it was shown before.
        if (activity == null) {
            Log.e("DML", "请先初始化TTAdManagerBannerCenter");
            return;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mExpressContainer.setVisibility(View.GONE);
                }
            });
        }

        // density - 1, but no less than density / 2: density 3 gives 2, density 2 gives 1, and
        // density 1 gives 0.5, so below density 2 the ad keeps density 2's size in dp.
        float scale = Math.max(activity.getResources().getDisplayMetrics().density - 1, activity.getResources().getDisplayMetrics().density / 2);
        // The fixed sizes 600 and 380 go through `UIUtils.px2dip` and are then multiplied by
        // `scale` for the view size. The image size below uses them in raw form: at density 3,
        // scale is 2 and the image size is 1200×760.
        float dw = UIUtils.px2dip(activity, 600);
        float dh = UIUtils.px2dip(activity, 380);

        Log.d("DML", "scale::" + scale + "===" + ".density::" +
                activity.getResources().getDisplayMetrics().density + "   densityDpi:" +
                activity.getResources().getDisplayMetrics().densityDpi + "  heightPixels:" +
                activity.getResources().getDisplayMetrics().heightPixels + "   scaledDensity:" +
                activity.getResources().getDisplayMetrics().scaledDensity + "   widthPixels:" +
                activity.getResources().getDisplayMetrics().widthPixels + "   xdpi:" +
                activity.getResources().getDisplayMetrics().xdpi + "   ydpi:" +
                activity.getResources().getDisplayMetrics().ydpi

        );

        Log.d("DML", "dw===:" + dw + "   dh:" + dh + "  scale:" + scale);

        // Up to three ads are requested, but `onNativeExpressAdLoad` keeps only the first.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945038953") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setImageAcceptedSize((int) (600 * scale), (int) (380 * scale)) //这个参数设置即可，不影响模版广告的size
                .setExpressViewAcceptedSize(dw * scale, dh * scale) //期望模版广告view的size
                .build();


        mTTBannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("DML", "加载banner出现错误" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, even when more arrive. The ad before it is released.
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
                Log.d("DML", "中部广告Banner展示成功");

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Unlike the bottom banner, a failed render is not retried; the container keeps
                // whatever views it had.
                Log.e("DML", "中部广告Banner渲染失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("DML", "中部广告Banner渲染成功");
                // The new ad's view replaces the one before it.
                mExpressContainer.removeAllViewsInLayout();
                mExpressContainer.addView(view);
            }
        });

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

    /**
     * Uses `activity` without the null check the other methods make, so it needs `init` first.
     */
    public static void closeBanner() {
        Log.e("DML", "centerBannerCloseBanner");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("DML", "setVisibility false");
                mExpressContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * `top` is used as the top margin in pixels. The cast assumes the container's layout params
     * are `FrameLayout.LayoutParams`, that is, its parent in the inflated layout is a
     * `FrameLayout`.
     */
    public static void showBanner(int top) {
        Log.e("DML", "centerBannerShowBanner");

        if (activity == null) {
            Log.e("DML", "请先初始化TTAdManagerBannerCenter");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mExpressContainer.getLayoutParams();
                    layoutParams.topMargin = top;
                    mExpressContainer.setLayoutParams(layoutParams);
                    mExpressContainer.setVisibility(View.VISIBLE);
                    Log.e("DML", "setVisibility True");
                }
            });
        }
    }

    /**
     * Same rounding as the bottom banner: 5 dp at density 2.75 gives 14 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Example: 380 px at density 2 gives 190 + 0.5, cast to 190 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
