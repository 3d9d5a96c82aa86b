/*
 * Stand-in for the payment service's goods request (the real service is not to be had here).
 */
package com.tencent.midas.api.request;

public class APMidasGoodsRequest extends APMidasBaseRequest {
	public int tokenType;
	public String prodcutId;
	public String goodsTokenUrl;
}
