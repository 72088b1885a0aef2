/*
 * Checks the order in which WxLogin.getDeviceId picks an id: with a Wi-Fi MAC, a telephony device
 * id and ANDROID_ID all set but no phone-state permission it returns the MAC; once
 * READ_PHONE_STATE is granted the telephony id wins; when that id is null it falls back to
 * ANDROID_ID. The values are set through Robolectric shadows of the application's services and
 * secure settings.
 */
package com.daldaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void deviceIdIsTheMacWithoutPermissionElseTheTelephonyIdElseAndroidId() {
        // AppActivity is launched first, so its onCreate has run before WxLogin is used.
        Robolectric.buildActivity(AppActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");

        // Without READ_PHONE_STATE the telephony id is passed over even though it is set.
        assertEquals("02:11:22:33:44:55", WxLogin.getDeviceId());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", WxLogin.getDeviceId());

        // The permission is still granted, so only the null id sends the lookup on to ANDROID_ID.
        shadowOf(tm).setDeviceId(null);
        assertEquals("0123456789abcdef", WxLogin.getDeviceId());
    }
}
