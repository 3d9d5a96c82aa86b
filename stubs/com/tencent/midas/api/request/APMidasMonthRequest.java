/*
 * Stand-in for the payment service's monthly-service request (the real service is not to be had
 * here).
 */
package com.tencent.midas.api.request;

public class APMidasMonthRequest extends APMidasBaseRequest {
	public String serviceCode;
	public String serviceName;
	public String remark;
	public int serviceType;
	public boolean autoPay;
}
