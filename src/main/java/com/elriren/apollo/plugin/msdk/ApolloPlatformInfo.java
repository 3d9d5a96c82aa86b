package com.elriren.apollo.plugin.msdk;

/**
 * What the game gives ApolloPluginMsdk.OnInitialize; "0" marks an ID that is not set.
 */
public class ApolloPlatformInfo {
	/**
	 * With this off, or with offerId left at "0", the platform is not initialised.
	 */
	public boolean useMSDK = true;
	public String qqAppId = "0";
	public String qqAppKey = "0";
	public String wxAppId = "0";
	public String msdkKey = "0";
	public String offerId = "0";
}
