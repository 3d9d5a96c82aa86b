/*
 * Receives results from the Midas SDK and forwards them to native code through three native
 * methods, tagging each call with the int held in _serviceptr. Pay results are unpacked field by
 * field into cbMidasPayCallback, network results are mapped onto cbMidasNetCallback with a status
 * of 0, 1 or 2, and both need-login events go to cbMidasPayNeedLogin.
 */
package com.tencent.apollo.plugin.midas;

import android.app.Activity;
import android.util.Log;

import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;

public class CallbackHelper extends Activity implements  IAPPayOpenServiceCallBack, IAPMidasNetCallBack, IAPMidasPayCallBack  {
    private String _tag = "[CallbackHelper]";

    /**
     * Passed unchanged as the first argument of every native callback; stays 0 after the
     * no-argument constructor until SetPtr is called, so set it before handing this object to the
     * SDK.
     */
    private int _serviceptr;
    public CallbackHelper()
    {

    }
    public CallbackHelper(int ptr)
    {
        _serviceptr = ptr;
    }

    public void SetPtr(int ptr)
    {
        _serviceptr = ptr;
    }

    @Override
    public void MidasPayNeedLogin(){
        cbMidasPayNeedLogin(_serviceptr);
    }
    @Override
    public void MidasPayCallBack( APMidasResponse response) {
        // Every response field is read here, so a null response would throw before native code is
        // reached.
        cbMidasPayCallback(_serviceptr,
                    response.resultCode,
                    response.resultInerCode,
                    response.realSaveNum,
                    response.payChannel,
                    response.payState,
                    response.provideState,
                    response.resultMsg,
                    response.extendInfo,
                    response.payReserve1,
                    response.payReserve2,
                    response.payReserve3);
    }

    @Override
    public void MidasNetError(String message, int error_code, String detail_data){
        Log.i(this._tag,"[MidasNetError]" + message + " " + error_code + " " +detail_data);
        cbMidasNetCallback(_serviceptr, APO_PAY_MP_STATUS_ERR,message,error_code,detail_data);
    }
    @Override
    public void MidasNetStop(String message){
        Log.i(this._tag,"[MidasNetStop]:" + message);
        // A stop carries no error code or detail, so 0 and an empty string fill those slots.
        cbMidasNetCallback(_serviceptr, APO_PAY_MP_STATUS_STOP,message,0,"");
    }
    @Override
    public void MidasNetFinish(String token_id, String extends_data){
        Log.i(this._tag,"[MidasNetFinish]:" + token_id + " " + extends_data);
        // Success puts token_id in the message slot and extends_data in the detail slot, with
        // error code 0, so what message and detail_data mean depends on status.
        cbMidasNetCallback(_serviceptr, APO_PAY_MP_STATUS_SUCC,token_id,0,extends_data);
    }
    @Override
    public void PayOpenServiceNeedLogin()
    {
        Log.i(this._tag,"[PayOpenServiceNeedLogin]");
        // Goes to the same native need-login callback as MidasPayNeedLogin, so native code cannot
        // tell the two sources apart.
        cbMidasPayNeedLogin(_serviceptr);
    }
    @Override
    public void PayOpenServiceCallBack( APPayResponseInfo response)
    {
        // Only logs; the response is not forwarded to native code.
        Log.i(this._tag,"[PayOpenServiceCallBack]");
    }



    /**
     * Status values passed as the second argument of cbMidasNetCallback: 0 for finish, 1 for
     * error, 2 for stop.
     */
    private final int APO_PAY_MP_STATUS_SUCC = 0;
    private final int APO_PAY_MP_STATUS_ERR  = 1;
    private final int APO_PAY_MP_STATUS_STOP = 2;

    private native void cbMidasPayCallback(int ptr,
                                          int resultCode,
                                          int resultInerCode,
                                          int realSaveNum,
                                          int payChannel,
                                          int payState,
                                          int provideState,
                                          String resultMsg,
                                          String extendInfo,
                                          String payReserve1,
                                          String payReserve2,
                                          String payReserve3);
    private native void cbMidasNetCallback(int ptr,
                                          int status,
                                          String message,
                                          int error_code,
                                          String detail_data);
    private native void cbMidasPayNeedLogin(int ptr);

}
