/*
 * Drives APIHelper against APMidasPayAPI, with CallbackHelper's native callbacks shadowed so that
 * each one adds a line to a list. Each test makes a request, idles the main looper so the posted
 * answer is delivered, and checks the lines recorded.
 */
package com.tencent.apollo.plugin.midas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class APIHelperTest {

    /** Records what CallbackHelper hands to the native side. */
    @Implements(CallbackHelper.class)
    public static class ShadowCallbackHelper {
        /**
         * This list is static and shared by every test, so setUp clears it first.
         */
        static final List<String> nativeCalls = new ArrayList<>();

        @Implementation
        protected void cbMidasPayCallback(int ptr, int resultCode, int resultInerCode, int realSaveNum,
                int payChannel, int payState, int provideState, String resultMsg, String extendInfo,
                String payReserve1, String payReserve2, String payReserve3) {
            // Only some fields are recorded; the first test expects a line starting "pay 42 -1 0 "
            // whose message names the offer and the amount.
            nativeCalls.add("pay " + ptr + " " + resultCode + " " + realSaveNum + " " + resultMsg);
        }

        @Implementation
        protected void cbMidasNetCallback(int ptr, int status, String message, int error_code, String detail_data) {
            nativeCalls.add("net " + ptr + " " + status + " " + detail_data);
        }

        @Implementation
        protected void cbMidasPayNeedLogin(int ptr) {
            nativeCalls.add("login " + ptr);
        }
    }

    private Activity game;

    @Before
    public void setUp() {
        ShadowCallbackHelper.nativeCalls.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        APIHelper.Init(game, "test", true);
    }

    private void pay(CallbackHelper callback, String openKey) {
        // Of these values, the tests look only for the offer "offer1", the open key passed in and
        // the amount "60".
        APIHelper.Pay(game, callback, "offer1", "open1", openKey, "sid", "stype", "1", "pf", "pfkey",
                "60", true, 0, null, "common", "", 0, "", "", "", "", "", "", "", "gem", true, false);
    }

    @Test
    public void payBringsTheUnpaidResultToTheNativeSide() {
        pay(new CallbackHelper(42), "key1");
        // Nothing is recorded yet because the answer is posted to the main thread, not given
        // during Pay.
        assertTrue(ShadowCallbackHelper.nativeCalls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowCallbackHelper.nativeCalls.size());
        String result = ShadowCallbackHelper.nativeCalls.get(0);
        assertTrue(result, result.startsWith("pay 42 -1 0 "));
        assertTrue(result, result.contains("offer1") && result.contains("60"));
    }

    @Test
    public void payWithoutOpenKeyAsksForLogin() {
        CallbackHelper callback = new CallbackHelper();
        callback.SetPtr(7);
        // An empty open key gets a login request instead of a result, recorded with the pointer 7
        // that was set through SetPtr.
        pay(callback, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("login 7"), ShadowCallbackHelper.nativeCalls);
    }

    @Test
    public void launchNetBringsErrorStatus() {
        APIHelper.LaunchNet(game, new CallbackHelper(5), "offer1", "open1", "key1", "sid", "stype", "1", "pf",
                "pfkey", "60", true, 0, null, "common", "", 0, "", "", "", "", "", "", "", "gem", true, false,
                "mp");
        shadowOf(Looper.getMainLooper()).idle();
        // The network error arrives with status 1 and the detail built from the last argument,
        // "mp".
        assertEquals(List.of("net 5 1 reqType=mp"), ShadowCallbackHelper.nativeCalls);
    }
}
