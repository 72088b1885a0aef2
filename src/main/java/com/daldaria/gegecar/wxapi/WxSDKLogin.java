package com.daldaria.gegecar.wxapi;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Asks WeChat to log the player in; its answer comes back to WXEntryActivity.
 */
public class WxSDKLogin {

    public static void loginWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        Log.d("DML", "微信登录: " + WechatShareManager.mInstance.api.sendReq(req));
    }
}
