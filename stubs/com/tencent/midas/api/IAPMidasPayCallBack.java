/*
 * Stand-in for the payment service's purchase callback (the real service is not to be had here).
 */
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);

	void MidasPayNeedLogin();
}
