package com.daldaria;

import android.util.Log;

import com.daldaria.gegecar.wxapi.WechatShareManager;
import com.daldaria.gegecar.wxapi.WxSDKLogin;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.cocos2dx.javascript.AppActivity;

/**
 * Static bridge to the shared share manager and the login helper. WechatShareManager.mInstance
 * must exist before any share call.
 */
public class WXManagerAction {

    public static final int THUMB_SIZE = 150;

    public static AppActivity activity;


    /**
     * 分享文字
     *
     * @param shareText 分享文本
     */
    public static void WXShareText(String shareText) {
        WechatShareManager.mInstance.shareText(shareText);
    }

    /**
     * 分享图片(本地路径)
     *
     * @param path 图片本地路径
     */
    public static void SharePhotoToWX(String path) {
        WechatShareManager.mInstance.shareImage(path);
    }

    /**
     * 登录
     */
    public static void login() {
        Log.d("###", "####");
        WxSDKLogin.loginWx();
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareWXFirends(String img) {
        // img is not read. Picture 0 is always shared, to moments here and to a chat in
        // shareWXChat.
        WechatShareManager.mInstance.shareByWechat(WechatShareManager.mInstance.getShareContentPicture(0), SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享到微信好友
     */
    public static void shareWXChat(String img) {
        WechatShareManager.mInstance.shareByWechat(WechatShareManager.mInstance.getShareContentPicture(0), SendMessageToWX.Req.WXSceneSession);
    }

}
