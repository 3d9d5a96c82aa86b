/*
 * Turns long flat argument lists into Midas SDK request objects and hands each one to
 * APMidasPayAPI. Init configures the SDK, and each launch method fills a fresh request of one kind
 * (game, goods, monthly, subscription or network) and starts it with launchPay or launchNet. Every
 * launch method copies the same shared block of account, session, display, mpInfo and extendInfo
 * arguments in the same order, then adds the fields its request kind needs. No method keeps state
 * between calls; results come back only through the callback object passed in, and CallbackHelper
 * can serve as that object since it implements both callback interfaces.
 */
package com.tencent.apollo.plugin.midas;

import android.app.Activity;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

/**
 * Holds only static methods, so callers never need an instance; every argument goes into the
 * request unchanged, with no null, empty or range checks anywhere in this class.
 */
public class APIHelper {

        /**
         * Gives env to the SDK before calling init with the activity, then turns SDK logging on or
         * off from logable. None of the launch methods below calls Init, so whatever setup it
         * performs has to be run by the caller beforehand.
         */
        public static void Init(Activity atv,String env,boolean logable)
        {
            APMidasPayAPI.setEnv(env);
            APMidasPayAPI.init(atv);
            APMidasPayAPI.setLogEnable(logable);
        }

        /**
         * Builds an APMidasGameRequest and starts payment through launchPay, with the result
         * reported to callback. The parameter list is positional and mostly String, so swapping
         * two neighbouring arguments still compiles and silently fills the wrong request field;
         * the other launch methods share this same leading order, so one call pattern carries
         * across them.
         */
        public static void Pay(Activity atv, IAPMidasPayCallBack callback,
                                String offerID,
                                String openID,
                                String openKey,
                                String sessionID,
                                String sessionType,
                                String zoneID,
                                String pf,
                                String pfKey,
                                String saveValue,
                                boolean isCanChange,
                                int resID,
                                byte[] resData,
                                String accType,
                                String reserv,
                                int mallType,
                                String h5URL,
                                String payChannel,
                                String discountType,
                                String discountURL,
                                String drmInfo,
                                String discountID,
                                String extras,
                                String unit,
                                boolean isShowNum,
                                boolean isShowListOtherNum)
        {
            // A new request is made on each call, so nothing from an earlier payment carries over
            // into this one.
            APMidasGameRequest request = new APMidasGameRequest();

            request.offerId = offerID;

            request.openId = openID;

            request.openKey = openKey;

            request.sessionId = sessionID;

            request.sessionType = sessionType;

            request.zoneId = zoneID;

            request.pf = pf;

            request.pfKey = pfKey;

            // saveValue is taken as a String, so no numeric parsing or limit is applied here.
            request.saveValue = saveValue;

            request.isCanChange = isCanChange;

            //图标资源
            request.resId = resID;

            //直接传byte数组
            request.resData = resData;

            // 用于向第三方app标示当前支付所用的用户账号类型
            request.acctType = accType;

            request.reserv = reserv;

            // mallType is an int copied without any range check.
            request.mallType = mallType;

            //拉起支付接口自定义跳转URL
            request.h5Url = h5URL;
            //透传自定义信息
            request.mpInfo.payChannel = payChannel;
            // Like the payChannel line above, these writes go through mpInfo without a null check,
            // so they rely on the request constructor having created it; otherwise a
            // NullPointerException is thrown before launchPay is reached.
            request.mpInfo.discountType = discountType;
            request.mpInfo.discountUrl = discountURL;
            request.mpInfo.drmInfo = drmInfo;
            request.mpInfo.discoutId = discountID;
            request.mpInfo.extras = extras;

            //道具的单位以及道具的拥有数量是否展示到支付Sdk里面
            request.extendInfo.unit = unit;
            // extendInfo is likewise dereferenced directly; unit is set just above and these two
            // display flags follow.
            request.extendInfo.isShowNum = isShowNum;
            request.extendInfo.isShowListOtherNum = isShowListOtherNum;

            // This method returns nothing; the outcome reaches the caller only through callback.
            APMidasPayAPI.launchPay(atv, request, callback);
        }

        /**
         * Same shared argument block as Pay, plus three trailing goods fields: tokenType,
         * productId and goodsTokenUrl. They come last in the parameter list but are written into
         * the request among the account fields, so assignment order here differs from parameter
         * order.
         */
        public static void launchPayGoods(Activity atv, IAPMidasPayCallBack callback,
                               String offerID,
                               String openID,
                               String openKey,
                               String sessionID,
                               String sessionType,
                               String zoneID,
                               String pf,
                               String pfKey,
                               String saveValue,
                               boolean isCanChange,
                               int resID,
                               byte[] resData,
                               String accType,
                               String reserv,
                               int mallType,
                               String h5URL,
                               String payChannel,
                               String discountType,
                               String discountURL,
                               String drmInfo,
                               String discountID,
                               String extras,
                               String unit,
                               boolean isShowNum,
                               boolean isShowListOtherNum,

                               int tokenType,
                               String productId,
                               String goodsTokenUrl)
        {
            APMidasGoodsRequest request = new APMidasGoodsRequest();

            request.offerId = offerID;

            request.openId = openID;

            request.openKey = openKey;

            request.sessionId = sessionID;

            request.sessionType = sessionType;

            request.zoneId = zoneID;

            request.pf = pf;

            request.pfKey = pfKey;

            // tokenType is an int passed straight through; no range is checked here.
            request.tokenType = tokenType;

            request.prodcutId = productId;

            request.saveValue = saveValue;

            request.goodsTokenUrl = goodsTokenUrl;

            request.isCanChange = isCanChange;

            //图标资源
            request.resId = resID;

            //直接传byte数组
            request.resData = resData;

            // 用于向第三方app标示当前支付所用的用户账号类型
            request.acctType = accType;

            request.reserv = reserv;

            request.mallType = mallType;

            //拉起支付接口自定义跳转URL
            request.h5Url = h5URL;
            //透传自定义信息
            request.mpInfo.payChannel = payChannel;
            request.mpInfo.discountType = discountType;
            request.mpInfo.discountUrl = discountURL;
            request.mpInfo.drmInfo = drmInfo;
            request.mpInfo.discoutId = discountID;
            request.mpInfo.extras = extras;

            //道具的单位以及道具的拥有数量是否展示到支付Sdk里面
            request.extendInfo.unit = unit;
            request.extendInfo.isShowNum = isShowNum;
            request.extendInfo.isShowListOtherNum = isShowListOtherNum;

            // Goods purchases use the same launchPay entry point as Pay; only the runtime type of
            // the request differs.
            APMidasPayAPI.launchPay(atv, request, callback);
        }

        /**
         * Builds an APMidasMonthRequest from the shared argument block plus five monthly-service
         * fields (serviceCode, serviceName, remark, serviceType, autoPay) and starts it through
         * launchPay.
         */
        public static void LauncPayMonth(
                                  Activity atv, IAPMidasPayCallBack callback,
                                  String offerID,
                                  String openID,
                                  String openKey,
                                  String sessionID,
                                  String sessionType,
                                  String zoneID,
                                  String pf,
                                  String pfKey,
                                  String saveValue,
                                  boolean isCanChange,
                                  int resID,
                                  byte[] resData,
                                  String accType,
                                  String reserv,
                                  int mallType,
                                  String h5URL,
                                  String payChannel,
                                  String discountType,
                                  String discountURL,
                                  String drmInfo,
                                  String discountID,
                                  String extras,
                                  String unit,
                                  boolean isShowNum,
                                  boolean isShowListOtherNum,
                                  String serviceCode,/* service_code(包月编码)*/
                                  String serviceName,/*服务名称*/
                                  String remark,/*备注*/
                                  int serviceType,/*包月类型*/
                                  boolean autoPay/*是否自动续费*/)
        {
            // Each call creates its own month request; none is reused.
            APMidasMonthRequest request = new APMidasMonthRequest();

            request.offerId = offerID;

            request.openId = openID;

            request.openKey = openKey;

            request.sessionId = sessionID;

            request.sessionType = sessionType;

            request.zoneId = zoneID;

            request.pf = pf;

            request.pfKey = pfKey;

            request.saveValue = saveValue;

            request.isCanChange = isCanChange;

            //图标资源
            request.resId = resID;

            //直接传byte数组
            request.resData = resData;

            // 用于向第三方app标示当前支付所用的用户账号类型
            request.acctType = accType;

            request.reserv = reserv;

            request.mallType = mallType;

            //拉起支付接口自定义跳转URL
            request.h5Url = h5URL;
            //透传自定义信息
            request.mpInfo.payChannel = payChannel;
            request.mpInfo.discountType = discountType;
            request.mpInfo.discountUrl = discountURL;
            request.mpInfo.drmInfo = drmInfo;
            request.mpInfo.discoutId = discountID;
            request.mpInfo.extras = extras;

            //道具的单位以及道具的拥有数量是否展示到支付Sdk里面
            request.extendInfo.unit = unit;
            request.extendInfo.isShowNum = isShowNum;
            request.extendInfo.isShowListOtherNum = isShowListOtherNum;

            // The monthly fields are written after the shared block; serviceType and autoPay are
            // passed through as given, with no check on their values.
            request.serviceCode = serviceCode;
            request.serviceName = serviceName;
            request.remark = remark;
            request.serviceType = serviceType;
            request.autoPay = autoPay;

            APMidasPayAPI.launchPay(atv, request, callback);
        }

        /**
         * Same as LauncPayMonth but builds an APMidasSubscribeRequest and appends productId as the
         * final argument, giving six extra fields after the shared block; the month fields are set
         * in the same order as there.
         */
        public static void LaunchMC(
                                     Activity atv, IAPMidasPayCallBack callback,
                                     String offerID,
                                     String openID,
                                     String openKey,
                                     String sessionID,
                                     String sessionType,
                                     String zoneID,
                                     String pf,
                                     String pfKey,
                                     String saveValue,
                                     boolean isCanChange,
                                     int resID,
                                     byte[] resData,
                                     String accType,
                                     String reserv,
                                     int mallType,
                                     String h5URL,
                                     String payChannel,
                                     String discountType,
                                     String discountURL,
                                     String drmInfo,
                                     String discountID,
                                     String extras,
                                     String unit,
                                     boolean isShowNum,
                                     boolean isShowListOtherNum,
                                     String serviceCode,/*service_code(包月编码)*/
                                     String serviceName,/*服务名称*/
                                     String remark,/*备注*/
                                     int serviceType,/*包月类型*/
                                     boolean autoPay,/*是否自动续费*/
                                     String productId/*高级版月卡编号*/)
        {
            APMidasSubscribeRequest request = new APMidasSubscribeRequest();

            request.offerId = offerID;

            request.openId = openID;

            request.openKey = openKey;

            request.sessionId = sessionID;

            request.sessionType = sessionType;

            request.zoneId = zoneID;

            request.pf = pf;

            request.pfKey = pfKey;

            request.saveValue = saveValue;

            request.isCanChange = isCanChange;

            //图标资源
            request.resId = resID;

            //直接传byte数组
            request.resData = resData;

            // 用于向第三方app标示当前支付所用的用户账号类型
            request.acctType = accType;

            request.reserv = reserv;

            request.mallType = mallType;

            //拉起支付接口自定义跳转URL
            request.h5Url = h5URL;
            //透传自定义信息
            request.mpInfo.payChannel = payChannel;
            request.mpInfo.discountType = discountType;
            request.mpInfo.discountUrl = discountURL;
            request.mpInfo.drmInfo = drmInfo;
            request.mpInfo.discoutId = discountID;
            request.mpInfo.extras = extras;

            //道具的单位以及道具的拥有数量是否展示到支付Sdk里面
            request.extendInfo.unit = unit;
            request.extendInfo.isShowNum = isShowNum;
            request.extendInfo.isShowListOtherNum = isShowListOtherNum;

            // Written in the same order as in LauncPayMonth, so the two methods can be compared
            // line by line when one of them changes.
            request.serviceCode = serviceCode;
            request.serviceName = serviceName;
            request.remark = remark;
            request.serviceType = serviceType;
            request.autoPay = autoPay;
            //高级版月卡编号
            request.productId = productId;

            // productId here is a separate argument from the goods request's productId and is
            // written only into this subscribe request.
            APMidasPayAPI.launchPay(atv, request, callback);
        }

        public static void Uninit()
        {
        }

    /**
     * Unlike the pay methods, takes an IAPMidasNetCallBack and starts the request with launchNet,
     * so results arrive through MidasNetError, MidasNetStop and MidasNetFinish on the callback
     * rather than MidasPayCallBack. The shared argument block is the same; reqType is the one
     * extra field.
     */
    public static void LaunchNet (
             Activity atv, IAPMidasNetCallBack callback,
             String offerID,
            String openID,
            String openKey,
            String sessionID,
            String sessionType,
            String zoneID,
            String pf,
            String pfKey,
            String saveValue,
            boolean isCanChange,
            int resID,
            byte[] resData,
            String accType,
            String reserv,
            int mallType,
            String h5URL,
            String payChannel,
            String discountType,
            String discountURL,
            String drmInfo,
            String discountID,
            String extras,
            String unit,
            boolean isShowNum,
            boolean isShowListOtherNum,
            String reqType) {
        final APMidasNetRequest request = new APMidasNetRequest();

        // Assignments are packed without blank lines here but follow the same order as in the pay
        // methods.
        request.offerId = offerID;
        request.openId = openID;
        request.openKey = openKey;
        request.sessionId = sessionID;
        request.sessionType = sessionType;
        request.zoneId = zoneID;
        request.pf = pf;
        request.pfKey = pfKey;
        request.saveValue = saveValue;
        request.isCanChange = isCanChange;
        //图标资源
        request.resId = resID;
        //直接传byte数组
        request.resData = resData;
        // 用于向第三方app标示当前支付所用的用户账号类型
        request.acctType = accType;
        request.reserv = reserv;
        request.mallType = mallType;

        //拉起支付接口自定义跳转URL
        request.h5Url = h5URL;
        //透传自定义信息
        request.mpInfo.payChannel = payChannel;
        request.mpInfo.discountType = discountType;
        request.mpInfo.discountUrl = discountURL;
        request.mpInfo.drmInfo = drmInfo;
        request.mpInfo.discoutId = discountID;
        request.mpInfo.extras = extras;

        //道具的单位以及道具的拥有数量是否展示到支付Sdk里面
        request.extendInfo.unit = unit;
        request.extendInfo.isShowNum = isShowNum;
        request.extendInfo.isShowListOtherNum = isShowListOtherNum;

        // reqType is copied as given; nothing in this method branches on it.
        request.reqType = reqType;

        // The only launch method that uses launchNet; passing a pay-only callback here would not
        // compile, since the parameter type is IAPMidasNetCallBack.
        APMidasPayAPI.launchNet(atv, request, callback);
    }
}
