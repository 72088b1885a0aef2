package com.daldaria.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the ad requests and margins.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    /**
     * Rounds to the nearest dp, as TTAdManagerBannerBottom.px2dip does.
     */
    public static int px2dip(Context context, float pxValue) {
        return TTAdManagerBannerBottom.px2dip(context, pxValue);
    }

    public static DisplayMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * The display density, e.g. 2.5 turns a margin of 100 into 250 px.
     */
    public static float getScale(Activity activity) {
        return getScreenMetrics(activity).density;
    }
}
