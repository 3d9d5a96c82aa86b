/*
 * Static device probes that return identifiers and network facts as strings or small integer
 * codes. Each method wraps its work in a catch of Throwable and falls back to a default (null, the
 * string "null", or 0) instead of throwing, so callers only need to test the return value. The
 * Wi-Fi and connectivity methods query system services from the given Context, and null checks
 * guard each step.
 */
package com.tencent.tersafe2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceUtil {

    public static String getModel() {
        String model = null;
        try {
            model = Build.MODEL;
        } catch (Throwable e) {}
        return model;
    }

    /**
     * Returns null for a null context or when the telephony call throws.
     */
    public static String getImei(final Context context) {
        String imei = null;
        try {
            if (context != null)
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {}
        return imei;
    }

    @SuppressWarnings("deprecation")
    public static String getMacAddress(final Context context) {
        String mac_addr = null;
        try {
            if (context != null) {
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo != null) {
                        mac_addr = wifiInfo.getMacAddress();
                        if (mac_addr != null) {
                            // Colons become spaces, so "aa:bb:cc:dd:ee:ff" is returned as "aa bb
                            // cc dd ee ff".
                            mac_addr = mac_addr.replace(":", " ");
                        }
                    }
                }
            }
        } catch (Throwable e) {}
        return mac_addr;
    }

    @SuppressWarnings("deprecation")
    public static String getWifiBssidAndSsid(final Context context) {
        String wifimac_addr = null;
        try {
            if (context != null) {
                // With a context present, the result is the string "null" rather than null
                // whenever no connection info is reached.
                wifimac_addr = "null";
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo != null) {

                        String bssid = wifiInfo.getBSSID();
                        if (bssid != null) {
                            bssid = bssid.replace(":", " ");
                        }

                        String ssid = wifiInfo.getSSID();
                        // Strips the quotes Android puts around SSIDs: BSSID "00:11:22:33:44:55"
                        // with SSID "\"home\"" gives "00 11 22 33 44 55(home)". Any Throwable here
                        // leaves the earlier "null" in place.
                        ssid = ssid.replace("\"", "");
                        wifimac_addr = bssid + "(" + ssid + ")";
                    }
                }
            }
        } catch (Throwable e) {}
        return wifimac_addr;
    }

    @SuppressWarnings("deprecation")
    public static String getWifiSsid(final Context context) {
        String ssid = null;
        try {
            if (context != null) {
                ssid = "null";
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo != null) {

                        // The raw SSID is returned, surrounding quotes included.
                        ssid = wifiInfo.getSSID();
                    }
                }
            }
        } catch (Throwable e) {}
        return ssid;
    }

    /**
     * Codes: 0 for no context, no active network, other types or any failure; 1 for mobile; 2 for
     * Wi-Fi.
     */
    public static int getNetworkType(final Context context) {
        int networkType = 0;
        try {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null ConnectivityManager throws here, which the catch turns into 0.
                NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
                if (netInfo != null) {
                    switch (netInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            networkType = 1;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            networkType = 2;
                            break;
                    }
                }
            }
        } catch (Throwable e) {}
        return networkType;
    }

    public static int getProviderType(final Context context) {
        int provider = 0;
        try {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
                // Only mobile connections are classified; Wi-Fi or no network returns 0.
                if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telMgr == null) {
                        return provider;
                    }
                    int networkType = telMgr.getNetworkType();
                    // Codes: 5 for LTE; 2 for GPRS, UMTS and HSDPA; 1 for EDGE; 3 for CDMA, EVDO
                    // 0/A/B and 1xRTT; 0 for every other type.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            provider = 5;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            provider = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            provider = 1;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            provider = 3;
                            break;
                    }
                }
            }
        } catch (Throwable e) {}
        return provider;
    }
}
