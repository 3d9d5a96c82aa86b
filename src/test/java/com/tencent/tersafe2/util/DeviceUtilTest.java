/*
 * Checks DeviceUtil's network and Wi-Fi readings by setting Robolectric's connectivity, telephony
 * and Wi-Fi shadows and reading back the codes and strings. connect and radio change shared
 * service state, so each assertion depends on the most recent setting.
 */
package com.tencent.tersafe2.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void connect(int type) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network, so the connectivity manager then reports
        // null.
        shadowOf(connMgr).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    private void radio(int networkType) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(networkType);
    }

    @Test
    public void networkAndProviderTypes() {
        connect(ConnectivityManager.TYPE_MOBILE);
        // Network codes as the test expects them: mobile gives 1, Wi-Fi gives 2, and no network or
        // a null context gives 0.
        assertEquals(1, DeviceUtil.getNetworkType(context));
        radio(TelephonyManager.NETWORK_TYPE_LTE);
        // On mobile the radio technology maps to provider codes: LTE gives 5, HSDPA 2, EDGE 1,
        // EVDO_B 3 and NR 0.
        assertEquals(5, DeviceUtil.getProviderType(context));
        radio(TelephonyManager.NETWORK_TYPE_HSDPA);
        assertEquals(2, DeviceUtil.getProviderType(context));
        radio(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(1, DeviceUtil.getProviderType(context));
        radio(TelephonyManager.NETWORK_TYPE_EVDO_B);
        assertEquals(3, DeviceUtil.getProviderType(context));
        radio(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals(0, DeviceUtil.getProviderType(context));

        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals(2, DeviceUtil.getNetworkType(context));
        assertEquals(0, DeviceUtil.getProviderType(context));
        connect(-1);
        assertEquals(0, DeviceUtil.getNetworkType(context));
        assertEquals(0, DeviceUtil.getNetworkType(null));
    }

    @Test
    public void wifiAddressesAreSpaceSeparated() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setSSID("\"home\"");
        shadowOf(wifi).setConnectionInfo(info);
        // Colons in the MAC become spaces. The BSSID is formatted the same way and is followed by
        // the SSID in parentheses, without its quotes.
        assertEquals("0a 1b 2c 3d 4e 5f", DeviceUtil.getMacAddress(context));
        assertEquals("aa bb cc dd ee ff(home)", DeviceUtil.getWifiBssidAndSsid(context));
        // A null context gives null here, unlike getNetworkType, which gives 0.
        assertEquals(null, DeviceUtil.getWifiBssidAndSsid(null));
    }
}
