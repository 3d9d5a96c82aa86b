/*
 * Stand-in for the payment service's network query (the real service is not to be had here).
 */
package com.tencent.midas.api.request;

public class APMidasNetRequest extends APMidasBaseRequest {
	public String reqType;
}
