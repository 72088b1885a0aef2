/*
 * Stand-in for the ad SDK's splash ad: a plain full-size view that reports time-over when its
 * countdown ends, or skip when it is tapped first.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    public static final long COUNTDOWN_MILLIS = 5000;

    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        });
        // Show is reported as soon as the listener is set, before the view is attached, whereas
        // the real SDK reports it when the ad is displayed.
        listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
        handler.postDelayed(timeOver, COUNTDOWN_MILLIS);
    }
}
