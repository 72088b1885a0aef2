/*
 * Tests the WeChat paths reached through WXManagerAction, WxLogin and WXEntryActivity. Before each
 * test AppActivity is launched, which creates WechatShareManager.mInstance, and its api field is
 * replaced by a dynamic proxy that records each sendReq argument in sent and passes every other
 * call to the real API. Share tests read back the single recorded request and check its message
 * and scene; the login test counts requests; the entry test delivers an auth answer as an intent.
 */
package com.daldaria.gegecar.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.daldaria.WXManagerAction;
import com.daldaria.WxLogin;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's share and login calls. With no WeChat app here the real API refuses to send, so the
 * requests that reach it are recorded on the way in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatTest {

    /**
     * Requests in the order they were sent; JUnit makes a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<BaseReq> sent = new ArrayList<>();

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
        IWXAPI real = WechatShareManager.mInstance.api;
        // sendReq answers with sent.add's result, true, so callers see a successful send; all
        // other methods go to the real object.
        WechatShareManager.mInstance.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add((BaseReq) args[0]) : method.invoke(real, args));
    }

    private SendMessageToWX.Req onlyShare() {
        assertEquals(1, sent.size());
        // Asserts exactly one request, then removes it, so a later onlyShare in the same test
        // starts from an empty list.
        return (SendMessageToWX.Req) sent.remove(0);
    }

    private static Bitmap picture(SendMessageToWX.Req req) {
        // The image object holds the picture as bytes; decoding them gives back its width and
        // height.
        byte[] data = ((WXImageObject) req.message.mediaObject).imageData;
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Test
    public void shareTextSendsATextMessageToAChat() {
        // The text goes into a WXTextObject and, from shareText, to the chat scene.
        WXManagerAction.WXShareText("来玩");

        SendMessageToWX.Req req = onlyShare();
        assertEquals("来玩", ((WXTextObject) req.message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void shareImageSendsThatPictureWithAThumbnailAndSkipsWhatIsNoPicture() throws Exception {
        File file = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 by 32 PNG written to a temp file, so the shared picture's size can be checked.
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WXManagerAction.SharePhotoToWX(file.getPath());

        SendMessageToWX.Req req = onlyShare();
        assertEquals(64, picture(req).getWidth());
        assertEquals(32, picture(req).getHeight());
        // The thumbnail comes from pictureMessage's scaling to THUMB_SIZE and decodes 150 px wide.
        assertEquals(150, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        // Bytes that are no image make decodeFile return null, as does a missing file, so neither
        // call sends anything.
        Files.write(file.toPath(), "not a picture".getBytes());
        WXManagerAction.SharePhotoToWX(file.getPath());
        WXManagerAction.SharePhotoToWX(file.getPath() + ".missing");
        assertTrue(sent.isEmpty());
    }

    @Test
    public void pictureZeroGoesToMomentsOrToAChat() {
        // Both calls get an empty argument and share picture 0, one to moments and one to a chat.
        WXManagerAction.shareWXFirends("");
        SendMessageToWX.Req moments = onlyShare();
        WXManagerAction.shareWXChat("");
        SendMessageToWX.Req chat = onlyShare();

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(240, picture(moments).getWidth());
        assertEquals(240, picture(chat).getWidth());
    }

    @Test
    public void loginSendAndGetOpenidEachAskForUserInfo() {
        // Login, send and getOpenid each send one auth request, three in all, whatever they
        // return.
        WXManagerAction.login();
        assertEquals("TestHello", WxLogin.send("hi"));
        assertEquals("", WxLogin.getOpenid());

        assertEquals(3, sent.size());
        for (BaseReq req : sent) {
            assertEquals("snsapi_userinfo", ((SendAuth.Req) req).scope);
        }
    }

    @Test
    public void entryActivityStoresTheCodeOfASuccessfulLoginOnly() {
        // userinfo is static, so it is cleared first to keep a code from another test out of the
        // check.
        WxLogin.userinfo.clear();

        // A cancelled login leaves no code behind.
        answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL, "refused");
        assertFalse(WxLogin.userinfo.containsKey("code"));

        answerLogin(BaseResp.ErrCode.ERR_OK, "c0de");
        assertEquals("c0de", WxLogin.userinfo.get("code"));
    }

    /**
     * Sends an auth answer to this app the way WeChat does, and lets WXEntryActivity take it.
     */
    private static void answerLogin(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The answer names this app's WeChat app id; MMessageActV2.send then starts an activity
        // carrying the bundle.
        args.content = "weixin://sendresp?appid=" + WechatShareManager.APP_ID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // The started intent gets the token extra before it is handed to WXEntryActivity.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // onCreate handles the intent and finishes at once.
        assertTrue(entry.isFinishing());
    }
}
