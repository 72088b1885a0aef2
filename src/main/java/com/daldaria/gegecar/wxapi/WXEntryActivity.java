package com.daldaria.gegecar.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.daldaria.WxLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat delivers its answers: a successful login puts its code into WxLogin.userinfo.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its own API, so that an answer also arrives when WeChat has restarted this process.
        WXAPIFactory.createWXAPI(this, WechatShareManager.APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("DML", "微信请求: " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("DML", "微信回应: " + resp.getType() + " errCode:" + resp.errCode);
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxLogin.userinfo.put("code", ((SendAuth.Resp) resp).code);
        }
    }
}
