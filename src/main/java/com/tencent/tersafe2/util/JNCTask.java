/*
 * Background task that gathers app, device and network details and streams each one to native code
 * as a "key:value" string through TssNativeMethod.sendStr, one call per item. collectInfo sends
 * items in a fixed order, leaving out any whose value came back absent, null or zero, and ends by
 * writing a data file. doInBackground shields the collection with a catch and then sends
 * "java_cmd:done" before running the bugtrace setup.
 */
package com.tencent.tersafe2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.tencent.tersafe2.DirtyFileWriter;
import com.tencent.tersafe2.TssNativeMethod;
import com.tencent.tersafe2.TssSdkRuntime;
import com.tencent.tersafe2.bugtrace.SetupBugtrace;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class JNCTask extends AsyncTask<Context, Void, Void> {
    private void collectInfo(Context context) {
        TssNativeMethod.sendStr("jar_ver:1.3.1");
        // The "!!" prefix precedes this class's fully qualified name.
        TssNativeMethod.sendStr("jar_ns:!!" + JNCTask.class.getName());

        PackageManager packageManager = context.getPackageManager();
        String packName = context.getPackageName();
        PackageInfo packInfo = null;
        String appName = null;

        // If the package lookup fails, packInfo and appName stay null and their items are skipped
        // below.
        try {
            packInfo = packageManager.getPackageInfo(packName, 0);
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (packInfo != null) {
            TssNativeMethod.sendStr("app_ver:" + packInfo.versionName);
            TssNativeMethod.sendStr("data_path:" + packInfo.applicationInfo.dataDir);
            // The certificate is only looked up once the package info has been read.
            String cert = new CertHelper().getCert();
            if (cert != null) {
                TssNativeMethod.sendStr("cert2:" + cert);
            }
        }
        if (appName != null) {
            TssNativeMethod.sendStr("app_name:" + appName);
        }

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Sent even when the lookup returns null, in which case the text is "android_id:null".
        TssNativeMethod.sendStr("android_id:" + android_id);

        TssNativeMethod.sendStr("package_name:" + packName);
        // Built as the APK data directory plus a separator and "files", not from the platform
        // cache directory.
        TssNativeMethod.sendStr("cache_dir:" + TssSdkRuntime.getApkDataDir(context) + File.separatorChar + "files");
        TssNativeMethod.sendStr("files_dir:" + TssSdkRuntime.getFilesDir(context));

        // A null result would throw below and end the rest of collection. The outer catch in
        // doInBackground absorbs it.
        List<String> listAppsName = TssSdkRuntime.getInstalledAppsName(packageManager);
        for (int ix = 0; ix < listAppsName.size(); ix++) {
            TssNativeMethod.sendStr("installed_app:" + listAppsName.get(ix));
        }

        int network = DeviceUtil.getNetworkType(context);
        // Zero means no classified network, so the item is omitted.
        if (network != 0) {
            TssNativeMethod.sendStr("network:" + network);
        }

        int provider = DeviceUtil.getProviderType(context);
        if (provider != 0) {
            TssNativeMethod.sendStr("provider:" + provider);
        }

        String model = DeviceUtil.getModel();
        if (model != null) {
            TssNativeMethod.sendStr("model:" + model);
        }

        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            TssNativeMethod.sendStr("fingerprint:" + fingerprint);
        }

        String imei = DeviceUtil.getImei(context);
        if (imei != null) {
            TssNativeMethod.sendStr("imei:" + imei);
        }

        // Joins both ABIs with a bar, for example "arm64-v8a|armeabi-v7a".
        String cpuabi = Build.CPU_ABI + "|" + Build.CPU_ABI2;
        TssNativeMethod.sendStr("cpuabi:" + cpuabi);

        String mac_addr = DeviceUtil.getMacAddress(context);
        if (mac_addr != null) {
            TssNativeMethod.sendStr("mac_addr:" + mac_addr);
        }
        String wifimac_addr = DeviceUtil.getWifiBssidAndSsid(context);
        // A non-null result can be the literal "null" when Wi-Fi details are unavailable, and it
        // is sent as is.
        if (wifimac_addr != null) {
            TssNativeMethod.sendStr("wifi_mac_addr:" + wifimac_addr);
        }
        String ssid = DeviceUtil.getWifiSsid(context);
        if (ssid != null) {
            TssNativeMethod.sendStr("wifi_ssid:" + ssid);
        }

        String android_rom = Build.VERSION.RELEASE;
        if (android_rom != null) {
            TssNativeMethod.sendStr("rom:" + android_rom);
        }

        TssNativeMethod.sendStr("android_ver:" + Build.VERSION.SDK_INT);

        try {
            // A write failure is only printed and does not stop the task.
            DirtyFileWriter.write("tss_dirty.dat");
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Context... params) {
        try {
            collectInfo(params[0]);
        } catch (Exception e) {
        }

        // Sent after collectInfo returns or throws an Exception, so the native side sees
        // completion even when collection stopped part way.
        TssNativeMethod.sendStr("java_cmd:done");
        SetupBugtrace.setupBugtrace(params[0]);

        return null;
    }
}
