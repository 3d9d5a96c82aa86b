/*
 * Checks that CrashNotifyHandler's static crash hooks answer from the listener set on its single
 * instance, and that they give an empty message and null data when the listener is null.
 */
package com.elriren.apollo.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashNotifyHandlerTest {

    @Test
    public void crashInfoComesFromTheListenerSet() {
        CrashNotifyHandler.Instance().SetListener(new ICrashListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                return "level 3";
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                return new byte[] {1, 2};
            }
        });
        assertEquals("level 3", CrashNotifyHandler.OnCrashExtMessageNotify());
        assertArrayEquals(new byte[] {1, 2}, CrashNotifyHandler.OnCrashExtDataNotify());
    }

    @Test
    public void withoutListenerMessageIsEmptyAndDataNull() {
        // The handler instance is shared by both tests, so clearing the listener here keeps the
        // other test's listener from deciding this result.
        CrashNotifyHandler.Instance().SetListener(null);
        assertEquals("", CrashNotifyHandler.OnCrashExtMessageNotify());
        assertNull(CrashNotifyHandler.OnCrashExtDataNotify());
    }
}
