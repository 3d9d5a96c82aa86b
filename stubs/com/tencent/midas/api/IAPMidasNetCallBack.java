/*
 * Stand-in for the payment service's network-query callback (the real service is not to be had
 * here).
 */
package com.tencent.midas.api;

public interface IAPMidasNetCallBack {
	void MidasNetError(String message, int error_code, String detail_data);

	void MidasNetStop(String message);

	void MidasNetFinish(String token_id, String extends_data);
}
