/*
 * Stand-in for the payment service's open-service callback (the real service is not to be had
 * here).
 */
package com.pay.api;

public interface IAPPayOpenServiceCallBack {
	void PayOpenServiceNeedLogin();

	void PayOpenServiceCallBack(APPayResponseInfo response);
}
