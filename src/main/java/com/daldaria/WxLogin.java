/*
 * Starts the login flow and builds a device identifier, both through the static cocos activity.
 * `send` and `getOpenid` only trigger `WxSDKLogin.loginWx` and return fixed strings at once,
 * without waiting for the login. `getDeviceId` walks a chain of fallbacks until it has a non-empty
 * value.
 */
package com.daldaria;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daldaria.gegecar.wxapi.WxSDKLogin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;

public class WxLogin {

    public static Map<String, String> userinfo = new HashMap<>();

    /**
     * `str` is only printed; the returned string is the same on every call.
     */
    public static String send(String str) {
        System.out.println("==================" + str);
        WxSDKLogin.loginWx();

        return "TestHello";
    }

    public static String getDeviceId() {
        String deviceId = "";

        try {
            TelephonyManager tm = (TelephonyManager) AppActivity.sCocos2dxActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // Without `READ_PHONE_STATE` the MAC address is returned directly. This skips the
            // other fallbacks and the final log, though any exception from it is still caught
            // below.
            if (ActivityCompat.checkSelfPermission(AppActivity.sCocos2dxActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return getWLANMACAddress();
            } else {
                //Android6.0需要动态获取权限
                if (tm.getDeviceId() != null) {
                    deviceId = tm.getDeviceId();
                } else {
                    //Settings.Secure.ANDROID_ID返回的是一个16位的十六进制字符串值
                    deviceId = Settings.Secure.getString(AppActivity.sCocos2dxActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                // From here each step runs only if the value is still null or empty: MAC address,
                // then `getDeviceId(0)` on API 23 and up, then a random UUID.
                if (deviceId == null || deviceId.equals("")) {
                    deviceId = getWLANMACAddress();
                }
                if ((deviceId == null || deviceId.equals("")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceId = tm.getDeviceId(0);

                }
                if (deviceId == null || deviceId.equals("")) {
                    // The UUID is 32 lowercase hex digits with the dashes removed, and a new one
                    // is made on each call, so this last fallback differs from call to call.
                    deviceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                }
            }

        } catch (Exception e) {
            // After an exception, whatever `deviceId` held at that point is returned, possibly the
            // empty string.
            e.printStackTrace();
            Log.e("DML", e.getMessage());
        }
        Log.d("DML", "===deviceId:  " + deviceId);
        return deviceId;
    }

    public static String getWLANMACAddress() {
        WifiManager wifiMgr = (WifiManager) AppActivity.sCocos2dxActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        return wifiInfo.getMacAddress();
    }

    /**
     * Works like `send` but returns an empty string.
     */
    public static String getOpenid() {
        System.out.println("==================");
        WxSDKLogin.loginWx();

        return "";
    }

}
