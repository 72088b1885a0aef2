package com.daldaria.gegecar.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.daldaria.WXManagerAction;
import com.daldaria.gegecar.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat and shares text and pictures to a chat or to moments. The game's
 * calls reach it through WXManagerAction.
 */
public class WechatShareManager {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private static final int[] PICTURES = {R.drawable.share_picture};

    public static WechatShareManager mInstance;

    IWXAPI api;

    private final Context context;

    public WechatShareManager(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void shareText(String text) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        shareByWechat(msg, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * A file that is missing or not a picture is logged and nothing is sent.
     */
    public void shareImage(String path) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            Log.e("DML", "分享图片无法读取: " + path);
            return;
        }
        shareByWechat(pictureMessage(bmp), SendMessageToWX.Req.WXSceneSession);
    }

    public WXMediaMessage getShareContentPicture(int index) {
        return pictureMessage(BitmapFactory.decodeResource(context.getResources(), PICTURES[index]));
    }

    /**
     * scene is WXSceneSession for a chat or WXSceneTimeline for moments.
     */
    public void shareByWechat(WXMediaMessage content, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = content;
        req.scene = scene;
        Log.d("DML", "微信分享: " + api.sendReq(req));
    }

    private static WXMediaMessage pictureMessage(Bitmap bmp) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        msg.setThumbImage(Bitmap.createScaledBitmap(bmp, WXManagerAction.THUMB_SIZE, WXManagerAction.THUMB_SIZE, true));
        return msg;
    }
}
