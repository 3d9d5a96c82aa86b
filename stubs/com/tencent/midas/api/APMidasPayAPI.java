/*
 * Stand-in for the payment service (billing is not rebuilt here): it keeps its settings and
 * answers every request, later on the main thread, as not paid.
 */
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasNetRequest;

public class APMidasPayAPI {
	static final String TAG = "APMidasPayAPI";
	private static String env;
	private static Activity activity;
	private static boolean logEnable;

	public static void setEnv(String newEnv) {
		env = newEnv;
		Log.i(TAG, "setEnv " + env);
	}

	public static void init(Activity newActivity) {
		activity = newActivity;
		Log.i(TAG, "init " + activity);
	}

	public static void setLogEnable(boolean enable) {
		logEnable = enable;
		Log.i(TAG, "setLogEnable " + logEnable);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static void launchPay(Activity caller, final APMidasBaseRequest request,
			final IAPMidasPayCallBack callback) {
		Log.i(TAG, "launchPay env=" + env + " offerId=" + request.offerId + " saveValue=" + request.saveValue);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isEmpty(request.openId) || isEmpty(request.openKey)) {
					callback.MidasPayNeedLogin();
					return;
				}
				APMidasResponse response = new APMidasResponse();
				response.resultCode = -1;
				response.payState = -1;
				response.provideState = -1;
				response.realSaveNum = 0;
				response.resultMsg = "not paid: no payment service for offerId " + request.offerId
						+ ", saveValue " + request.saveValue;
				callback.MidasPayCallBack(response);
			}
		});
	}

	public static void launchNet(Activity caller, final APMidasNetRequest request,
			final IAPMidasNetCallBack callback) {
		Log.i(TAG, "launchNet env=" + env + " reqType=" + request.reqType);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.MidasNetError("no payment service", -1, "reqType=" + request.reqType);
			}
		});
	}
}
