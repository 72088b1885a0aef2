/*
 * The game's activity: after the engine's own setup it publishes itself to the static holders,
 * creates the WeChat share manager, starts the ad SDK and then hands the engine's frame layout to
 * the ad placements. The ad SDK is started before TTAdManagerAction.init gets the layout, because
 * placements such as SignAdExpress ask TTAdManagerHolder.get for the manager in their init.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.daldaria.TTAdManagerAction;
import com.daldaria.WXManagerAction;
import com.daldaria.ad.TTAdManagerHolder;
import com.daldaria.gegecar.wxapi.WechatShareManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine's view, with WeChat and the ad placements joined to it.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Static reference to the running activity for code that has no instance at hand.
     */
    public static AppActivity sCocos2dxActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine's setup in super.onCreate builds mFrameLayout, which is passed to the ad
        // placements below.
        super.onCreate(savedInstanceState);
        sCocos2dxActivity = this;
        WXManagerAction.activity = this;
        WechatShareManager.mInstance = new WechatShareManager(this);
        TTAdManagerHolder.init(this);
        TTAdManagerAction.init(this, mFrameLayout);
        Log.d("DML", "广告位初始化完成");
    }
}
