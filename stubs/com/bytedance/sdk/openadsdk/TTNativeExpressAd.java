/*
 * Stand-in for the ad SDK's express ad: render() reports success with a plain view of the slot's
 * accepted size, coloured by its placement.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in serves no download ads, so no download listener is ever called.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                float width = adSlot.expressWidth;
                // A height of 0 asks for the ad's own height: a banner's 640 x 100.
                float height = adSlot.expressHeight > 0 ? adSlot.expressHeight : width * 100 / 640;
                float density = context.getResources().getDisplayMetrics().density;
                View view = new View(context);
                view.setBackgroundColor(Color.HSVToColor(new float[]{(adSlot.codeId.hashCode() & 0xff) * 360f / 256, 0.6f, 0.9f}));
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    /**
     * A destroyed ad renders no more.
     */
    public void destroy() {
        listener = null;
    }
}
