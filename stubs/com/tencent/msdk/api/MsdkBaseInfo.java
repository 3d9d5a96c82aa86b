/*
 * Stand-in for the sign-in platform's app IDs (the real SDK is not to be had here).
 */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String msdkKey;
	public String offerId;
}
