/*
 * Gives one static entry point for the ad managers: `init` hands each manager the activity and the
 * shared `FrameLayout`, and every later call is forwarded to the matching manager. The managers
 * keep that state in static fields, so `init` must run before any other method here. `showVideoAd`
 * picks between loading then showing and showing at once, from the video manager's status. The
 * native express calls pick one of four managers by a string key.
 */
package com.daldaria;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.daldaria.ad.TTAdManagerBannerBottom;
import com.daldaria.ad.TTAdManagerBannerCenter;
import com.daldaria.ad.TTAdManagerNativeExpressInteraction;
import com.daldaria.ad.TTAdManagerSplashExpress;
import com.daldaria.ad.TTAdManagerVideo;
import com.daldaria.ader.DzpAdExpress;
import com.daldaria.ader.MineAdExpress;
import com.daldaria.ader.PopoutAdExpress;
import com.daldaria.ader.SignAdExpress;

public class TTAdManagerAction {


    /**
     * The views these calls add go into the same `FrameLayout`, and a `FrameLayout` draws later
     * children above earlier ones, so this order sets the stacking.
     */
    public static void init(Activity activity, FrameLayout layout) {
        TTAdManagerVideo.init(activity);
        TTAdManagerBannerBottom.init(activity, layout);
        TTAdManagerBannerCenter.init(activity, layout);
        TTAdManagerNativeExpressInteraction.init(activity, layout);
        TTAdManagerSplashExpress.init(activity, layout);
        DzpAdExpress.init(activity, layout);
        MineAdExpress.init(activity, layout);
        SignAdExpress.init(activity, layout);
        PopoutAdExpress.init(activity, layout);
    }


    public static void showVideoAd() {
        // Status 0 and 1 both go through `loadAndShowAd`. Status 2 calls `showAd` with no load
        // first. Any other status does nothing.
        int status = TTAdManagerVideo.getStatus();
        if (status == 0) {
            TTAdManagerVideo.loadAndShowAd();
        } else if (status == 1) {
            TTAdManagerVideo.loadAndShowAd();
        } else if (status == 2) {
            TTAdManagerVideo.showAd();
        }
    }

    public static void loadAd() {
        TTAdManagerVideo.loadAd(false);
    }

    public static void loadBottomBanner() {
        TTAdManagerBannerBottom.loadBanner();
    }

    public static void showBottomBanner() {
        TTAdManagerBannerBottom.showBanner();
    }

    public static void closeBottomBanner() {
        TTAdManagerBannerBottom.closeBanner();
    }

    public static void loadCenterBanner() {
        TTAdManagerBannerCenter.loadBanner();
    }

    /**
     * `top` becomes the center container's top margin, in pixels.
     */
    public static void showCenterBanner(int top) {
        TTAdManagerBannerCenter.showBanner(top);
    }

    public static void closeCenterBanner() {
        TTAdManagerBannerCenter.closeBanner();
    }

    public static void showNativeExpressCenter(int type, @NonNull String dialogType) {
        // Only "dzp", "sign", "mine" and "popout" reach a manager; any other key is ignored, and a
        // null key throws `NullPointerException` from the switch on `String`.
        switch (dialogType) {
            case "dzp":
                DzpAdExpress.showExpressAd(type);
                break;
            case "sign":
                SignAdExpress.showExpressAd(type);
                break;
            case "mine":
                MineAdExpress.showExpressAd(type);
                break;
            case "popout":
                PopoutAdExpress.showExpressAd(type);
                break;
        }

    }

    /**
     * Uses the same four keys as `showNativeExpressCenter`; an unknown key closes nothing.
     */
    public static void closeNativeExpressCenter(@NonNull String dialogType) {
        switch (dialogType) {
            case "dzp":
                DzpAdExpress.closeExpressAd();
                break;
            case "sign":
                SignAdExpress.closeExpressAd();
                break;
            case "mine":
                MineAdExpress.closeExpressAd();
                break;
            case "popout":
                PopoutAdExpress.closeExpressAd();
                break;
        }

    }

}
