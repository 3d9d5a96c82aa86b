/*
 * Runs MainActivity, its plug-in chain and the chat-app entry screen under Robolectric, and checks
 * which sign-in platform calls were made by reading back the "WGPlatform" log tag. A shadow counts
 * the plug-in's native wake-up calls. platformCalls clears the log, so each read sees only calls
 * made since the previous read. The installed plug-in list and the platform's remembered game
 * activity are static, so tests destroy the activities they build.
 */
package com.tencent.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elriren.apollo.ApolloPlugin;
import com.elriren.apollo.plugin.msdk.ApolloPlatformInfo;
import com.elriren.apollo.plugin.msdk.ApolloPluginMsdk;
import com.tencent.bot.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Counts the plug-in's native wake-up calls. */
    @Implements(ApolloPluginMsdk.class)
    public static class ShadowApolloPluginMsdk {
        static int wokenUp;

        @Implementation
        protected void hasBeenWokenup() {
            wokenUp++;
        }
    }

    @Before
    public void setUp() {
        ShadowApolloPluginMsdk.wokenUp = 0;
    }

    private static List<String> platformCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WGPlatform")) {
            calls.add(item.msg);
        }
        ShadowLog.clear();
        return calls;
    }

    private static boolean has(List<String> calls, String start) {
        for (String call : calls) {
            if (call.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startInitialisesThePlatformWithTheFiveIdsAndAllPermissions() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> calls = platformCalls();
        assertTrue(calls.contains("Initialized qqAppId=YOUR_QQ_APP_ID qqAppKey=YOUR_QQ_APP_KEY"
                + " wxAppId=YOUR_WX_APP_ID msdkKey=YOUR_MSDK_KEY offerId=YOUR_OFFER_ID"));
        assertTrue(calls.contains("WGSetPermission 16777215"));
        assertTrue(has(calls, "handleCallback"));
        assertFalse(app.get().isFinishing());
        app.pause().stop().destroy();
    }

    @Test
    public void aFailedStartIsLogged() {
        new ApolloPlugin() {
            boolean failed;

            @Override
            public boolean OnInitialize(Activity activity, Object initInfo) {
                // The flag makes only the first call throw; the plug-in stays installed for later
                // tests, and from then on it returns true so it blocks none of them.
                if (failed) {
                    return true;
                }
                failed = true;
                throw new IllegalStateException("engine failed");
            }
        }.Install();
        // create() is enough because the exception is thrown in onCreate; the test expects
        // MainActivity to log it at error level under its own tag, with the throwable attached.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        ShadowLog.LogItem failure = ShadowLog.getLogsForTag("MainActivity").get(0);
        assertEquals(Log.ERROR, failure.type);
        assertEquals("engine failed", failure.throwable.getMessage());
        ShadowLog.clear();
    }

    @Test
    public void placeholderIdOrMsdkOffLeavesThePlatformUninitialised() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ApolloPlatformInfo placeholder = new ApolloPlatformInfo();
        placeholder.qqAppId = "q";
        placeholder.qqAppKey = "k";
        placeholder.wxAppId = "w";
        placeholder.msdkKey = "m";
        // The first info keeps offerId at its default "0", and the second sets every ID but turns
        // MSDK off. Both must still return true, and neither may produce an Initialized call.
        assertTrue(ApolloPluginMsdk.Instance.OnInitialize(host.get(), placeholder));
        ApolloPlatformInfo off = new ApolloPlatformInfo();
        off.qqAppId = off.qqAppKey = off.wxAppId = off.msdkKey = off.offerId = "1";
        off.useMSDK = false;
        assertTrue(ApolloPluginMsdk.Instance.OnInitialize(host.get(), off));
        assertFalse(has(platformCalls(), "Initialized"));
        // OnDestroy is called directly because a plain Activity does not forward its lifecycle to
        // the plug-ins.
        ApolloPluginMsdk.Instance.OnDestroy(host.get());
        host.destroy();
    }

    @Test
    public void wakeUpWithPlatformDataTellsTheNativeSideAndForwards() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        platformCalls();
        // An intent with the "wx_callback" extra causes one wake-up and is also passed on to
        // handleCallback.
        app.newIntent(new Intent().putExtra("wx_callback", "wx"));
        assertEquals(1, ShadowApolloPluginMsdk.wokenUp);
        assertTrue(has(platformCalls(), "handleCallback"));

        app.newIntent(new Intent().putExtra("other", "x"));
        app.newIntent(new Intent());
        // An intent with another extra and one with no extras cause no wake-up, yet both are still
        // passed on, which gives two handleCallback entries.
        assertEquals(1, ShadowApolloPluginMsdk.wokenUp);
        List<String> calls = platformCalls();
        assertEquals(2, calls.stream().filter(c -> c.startsWith("handleCallback")).count());
        app.pause().stop().destroy();
    }

    @Test
    public void lifecycleReachesThePlatform() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Intent request = new Intent("pick");
        app.get().startActivityForResult(request, 7);
        // The result travels through onActivityResult to the platform as request code 7, RESULT_OK
        // (-1) and the data intent.
        shadowOf(app.get()).receiveResult(request, Activity.RESULT_OK, new Intent("done"));
        app.pause().stop().restart().resume();
        List<String> calls = platformCalls();
        assertTrue(has(calls, "onActivityResult 7 -1 Intent { act=done }"));
        assertTrue(calls.containsAll(List.of("onPause", "onStop", "onRestart", "onResume")));
        app.pause().stop().destroy();
        assertTrue(has(platformCalls(), "onDestory"));
    }

    @Test
    public void aSecondGameActivityIsFinished() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        // The platform remembers the first game activity, so a second one created while the first
        // is alive counts as different and finishes itself.
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
        second.destroy();
        first.pause().stop().destroy();

        // Destroying the first activity clears the remembered one, so a new game activity starts
        // normally.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).create();
        assertFalse(next.get().isFinishing());
        next.destroy();
    }

    @Test
    public void chatAppEntryHandsItsIntentOnAndFinishes() {
        Intent intent = new Intent("wx.resp").putExtra("wx_callback", "x");
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        // The entry screen forwards the intent that started it, recognised here by its action, and
        // then finishes.
        assertTrue(has(platformCalls(), "handleCallback Intent { act=wx.resp"));
        assertTrue(entry.get().isFinishing());
        entry.destroy();
    }
}
