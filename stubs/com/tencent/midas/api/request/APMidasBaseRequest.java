/*
 * Stand-in for the payment service's request fields shared by every request (the real service is
 * not to be had here).
 */
package com.tencent.midas.api.request;

public class APMidasBaseRequest {
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String zoneId;
	public String pf;
	public String pfKey;
	public String saveValue;
	public boolean isCanChange;
	public int resId;
	public byte[] resData;
	public String acctType;
	public String reserv;
	public int mallType;
	public String h5Url;
	public MpInfo mpInfo = new MpInfo();
	public ExtendInfo extendInfo = new ExtendInfo();

	public static class MpInfo {
		public String payChannel;
		public String discountType;
		public String discountUrl;
		public String drmInfo;
		public String discoutId;
		public String extras;
	}

	public static class ExtendInfo {
		public String unit;
		public boolean isShowNum;
		public boolean isShowListOtherNum;
	}
}
