/*
 * Stand-in for the sign-in platform's chat-app entry screen (the real SDK is not to be had here):
 * it hands the intent that started it to WGPlatform and finishes.
 */
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.msdk.api.WGPlatform;

public class BaseWXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WGPlatform.handleCallback(getIntent());
		finish();
	}
}
