/*
 * Adapts the MSDK platform library to the ApolloPlugin lifecycle: it loads the MsdkAdapter native
 * library, exposes a shared Instance, and forwards host activity events to WGPlatform.
 * OnInitialize configures WGPlatform once, and only when the incoming ApolloPlatformInfo carries
 * usable keys. HandleCallback inspects each incoming intent's extras for a platform identifier and
 * notifies native code through hasBeenWokenup before passing the intent on to WGPlatform.
 */
package com.elriren.apollo.plugin.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;
import com.elriren.apollo.ApolloPlugin;

/**
 * apollo plugin msdk
 */
public class ApolloPluginMsdk extends ApolloPlugin {

	static {
		// Runs at class initialization, so the native hasBeenWokenup is linked before any
		// instance, including Instance, can call it; a missing library fails class loading with an
		// UnsatisfiedLinkError.
		System.loadLibrary("MsdkAdapter");
	}

	/**
	 * 设置静态实例
	 */
	public static ApolloPluginMsdk Instance = new ApolloPluginMsdk();

	@Override
	public boolean OnInitialize(Activity activity, Object initInfo) {
		Log.i("ApolloPluginMsdk", "OnInitialize");

		// When WGPlatform reports a different activity, setup is skipped entirely and the caller
		// gets false.
		if (WGPlatform.IsDifferentActivity(activity)) {
			return false;
		}

		// initInfo must be an ApolloPlatformInfo; another type throws ClassCastException and null
		// throws NullPointerException at the field read below.
		ApolloPlatformInfo aPInfo = (ApolloPlatformInfo) initInfo;
		// Every one of the five keys must be non-null and not the literal "0"; empty strings still
		// pass this check.
		if (aPInfo.useMSDK && aPInfo.qqAppId != null && aPInfo.qqAppKey != null
				&& aPInfo.wxAppId != null && aPInfo.msdkKey != null
				&& aPInfo.offerId != null && !"0".equals(aPInfo.qqAppId)
				&& !"0".equals(aPInfo.qqAppKey) && !"0".equals(aPInfo.wxAppId)
				&& !"0".equals(aPInfo.msdkKey) && !"0".equals(aPInfo.offerId)) {
			Log.i("Apollo.Initialize", "MSDK Attached to Apollo init");
			MsdkBaseInfo msdkInfo = new MsdkBaseInfo();
			msdkInfo.qqAppId = aPInfo.qqAppId;
			msdkInfo.qqAppKey = aPInfo.qqAppKey;
			msdkInfo.wxAppId = aPInfo.wxAppId;
			msdkInfo.msdkKey = aPInfo.msdkKey;
			msdkInfo.offerId = aPInfo.offerId;
			// Initialized runs before the permission and callback calls, so the launch intent is
			// handled by an already configured platform.
			WGPlatform.Initialized(activity, msdkInfo);
			// all permission bits (0xFFFFFF)
			WGPlatform.WGSetPermission(16777215);
			Logger.d(activity.getIntent());
			WGPlatform.handleCallback(activity.getIntent());
		} else {
			Log.i("Apollo.Initialize", "MSDK Attached to Apollo not init");
		}

		// Returns true both when MSDK was set up and when it was skipped for missing keys.
		return true;
	}

	/**
	 * 辅助方法，用来判断ID是否为空
	 * */
	private boolean IsEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Tries the keys in a fixed order and keeps the first non-empty value: a bundle holding only
	 * wx_callback="x" yields "x". A null bundle gives "", and a bundle with none of the keys
	 * yields null from getString.
	 */
	private String getPlatformId(Bundle bundle) {
		String platformId = "";
		if (bundle == null) {
			return platformId;
		}
		platformId = bundle.getString("platformId");// qq
		if (IsEmpty(platformId)) {
			platformId = bundle.getString("platform");
		}
		if (IsEmpty(platformId)) {
			platformId = bundle.getString("current_uin");
		}
		if (IsEmpty(platformId)) {
			platformId = bundle.getString("wx_callback");// wx
		}
		if (IsEmpty(platformId)) {
			platformId = bundle.getString("KEY_REPORT_CHID");
		}
		Log.i("MsdkAdapter", "getPlatformId:" + platformId);
		return platformId;
	}

	@Override
	public void HandleCallback(Intent intent) {
		// getExtras may be null, so the wake-up check is skipped but the intent is still
		// forwarded.
		Bundle data = intent.getExtras();
		if (data != null) {
			String platformId = getPlatformId(data);
			if (!IsEmpty(platformId)) {
				// Native code is told about the wake-up before WGPlatform processes the same
				// intent.
				hasBeenWokenup();
			}
		}
		WGPlatform.handleCallback(intent);
	}

	@Override
	public void OnPause() {
		Log.i("MsdkAdapter", "Apollo onPause");
		WGPlatform.onPause();
	}

	@Override
	public void OnResume() {
		Log.i("MsdkAdapter", "Apollo onResume");
		WGPlatform.onResume();
	}

	@Override
	public void OnDestroy(Activity activity) {
		Log.i("MsdkAdapter", "Apollo onDestroy");
		WGPlatform.onDestory(activity);
	}

	@Override
	public void OnRestart(Activity activity) {
		Log.i("MsdkAdapter", "Apollo OnRestart");
		WGPlatform.onRestart();
	}

	@Override
	public void OnStart(Activity activity) {
		// Only logs; unlike the other lifecycle hooks, nothing is forwarded to WGPlatform.
		Log.i("MsdkAdapter", "Apollo OnStart");
	}

	@Override
	public void OnStop(Activity activity) {
		Log.i("MsdkAdapter", "Apollo OnStop");
		WGPlatform.onStop();
	}

	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("MsdkAdapter", "OnActivityResult");
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tells the native side that the game was woken up with platform data.
	 */
	private native void hasBeenWokenup();

}
