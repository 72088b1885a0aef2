/*
 * Manages a single express ad from the ad SDK inside an overlay layout, loading and rendering it
 * ahead of time and keeping it hidden until the game shows it. init sets up the layout, the
 * translucent GL surface and the ad loader, then starts the first request. The load callback keeps
 * the first returned ad, binds its listeners and renders it; a successful render parks the ad view
 * in the container as gone. showExpressAd makes that container visible at a scaled top margin, and
 * closeExpressAd hides it and loads the next ad. Every field is static, so the class serves one ad
 * slot, and init must be called first.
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
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldaria.ad.TTAdManagerHolder;
import com.daldaria.ad.UIUtils;
import com.daldaria.gegecar.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class MineAdExpress {
    /**
     * Null until init runs; showExpressAd and loadExpressAd return early while it is null.
     */
    private static Activity activity;
    /**
     * The ad being rendered or shown. The load callback destroys it before storing a newer one.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * Container inside the inflated layout that receives each rendered ad view and whose
     * visibility show and close toggle.
     */
    private static FrameLayout mExpressContainer;
    private static TTAdNative mTTAdNative;
    /**
     * Nothing in this class sets it back to false, so its one log line appears at most once per
     * class lifetime.
     */
    private static boolean mHasShowDownloadActive;
    /**
     * Reloads after render failures, summed over all loads; since it only grows, no more than five
     * such reloads ever happen.
     */
    private static int currentCount = 0;
    private static int currentCountMax = 5;

    /**
     * activity must be an AppActivity, or the cast that reaches the GL surface throws
     * ClassCastException. A second call inflates another layout and repoints the static fields to
     * it.
     */
    public static void init(Activity activity, FrameLayout container) {
        MineAdExpress.activity =  activity;
        // 加载广告布局，添加到framelayout
        View centerView = LayoutInflater.from(MineAdExpress.activity).inflate(R.layout.activity_native_express_center, null);
        // The inflated view has no parent until it is added here, so the ad layout lives inside
        // the caller's container.
        container.addView(centerView);

        mExpressContainer = centerView.findViewById(R.id.express_container_center);

        ((AppActivity) MineAdExpress.activity).getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Allows the window to show over the lock screen and to turn the screen on.
        MineAdExpress.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        //step1:获取sdk管理对象
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(MineAdExpress.activity);

        TTAdManagerHolder.get().requestPermissionIfNecessary(MineAdExpress.activity);

        // Must come after the steps above, because the request needs mTTAdNative and
        // mExpressContainer to be set.
        loadExpressAd();
    }

    /**
     * topMargin is margin times UIUtils.getScale, truncated to an int: margin 40 at scale 3.0
     * gives 120, and margin 5 at scale 1.5 gives 7.5, cut to 7. Before any render succeeds, the
     * container is shown empty.
     */
    public static void showExpressAd(final int margin) {
        if (activity == null) {
            return;
        }

        // Posted to the UI thread because views may only be changed there; the change can land
        // after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("DML", "DzpAdExpress.showExpressAd");
                // Holds only while the container's parent gives it FrameLayout.LayoutParams, as
                // set by the inflated layout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mExpressContainer.getLayoutParams();

                float scale = UIUtils.getScale(activity);
                Log.d("DML", "DzpAdExpress.getScale():" + scale + "    xdp::" + UIUtils.getScreenMetrics(activity).xdpi);
                // Changed in place, then set again so that a shown container moves too.
                lp.topMargin = (int) (margin * scale);
                mExpressContainer.setLayoutParams(lp);
                mExpressContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The hide and then the reload are posted to the UI thread.
     */
    public static void closeExpressAd() {
        Log.e("DML", "DzpAdExpress.closeExpressAd");
        // activity is used without a null check, so calling this before init throws
        // NullPointerException.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("DML", "setVisibility false");
                mExpressContainer.setVisibility(View.GONE);

                //重新加载广告
                loadExpressAd();
            }
        });
    }

    /**
     * Private here, so only init, closeExpressAd and a failed render start a request.
     */
    private static void loadExpressAd() {
        if (activity == null) {
            Log.e("DML", "请先初始化TTAdManagerNativeExpressCenter");
            return;
        }

        // Empties the container right away; it stays empty until a new render succeeds.
        mExpressContainer.removeAllViewsInLayout();

        String codeId = "YOUR_MINE_CODE_ID";
        boolean isSupportDeepLink = true;
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(isSupportDeepLink).setAdCount(1)
                .setExpressViewAcceptedSize(330, 253).build();

        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("DML", "DzpAdExpress load error : " + code + ", " + message);
                // On a failed request the container is left empty and no retry is scheduled here;
                // closeExpressAd is what requests again.
                mExpressContainer.removeAllViewsInLayout();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With a null or empty list the current ad is neither destroyed nor replaced.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The old ad is destroyed before its reference is overwritten, so only one is
                // alive at a time.
                destroyAd();
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // The render result comes back asynchronously through the listener bound on the
                // line above.
                mTTAd.render();
            }
        });
    }

    /**
     * mTTAd still refers to the destroyed ad afterwards; the caller replaces it immediately.
     */
    private static void destroyAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("DML", "DzpAdExpress 广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("DML", "DzpAdExpress 广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("DML", "DzpAdExpress render fail:" + msg + "  code:" + code);
                // Example: once five failures have raised currentCount to 5, the check fails and
                // later failures only log, with the container left empty.
                if (currentCount < currentCountMax) {
                    currentCount++;
                    Log.e("DML", "中部广告Banner重新渲染, 次数：" + currentCount);
                    loadExpressAd();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("DML", "DzpAdExpress 渲染成功, width:" + width + "    height:" + height);
                // 渲染完成后先隐藏，等待showExpressAd显示
                mExpressContainer.removeAllViewsInLayout();
                mExpressContainer.addView(view);
                mExpressContainer.setVisibility(View.GONE);
            }
        });

        // Only download-type ads get a download listener; the rest have only the interaction
        // listener.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.d("DML", "DzpAdExpress 点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Only the first progress callback this class receives is logged; later ones
                    // pass silently.
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        Log.d("DML", "DzpAdExpress 下载中，点击暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("DML", "DzpAdExpress 下载暂停，点击继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("DML", "DzpAdExpress 下载失败，点击重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("DML", "DzpAdExpress 安装完成，点击图片打开");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("DML", "DzpAdExpress 点击安装");
                }
            });
        }
    }
}
