/*
 * Stand-in for the payment service's subscription request (the real service is not to be had
 * here): the monthly fields and a product ID.
 */
package com.tencent.midas.api.request;

public class APMidasSubscribeRequest extends APMidasMonthRequest {
	public String productId;
}
