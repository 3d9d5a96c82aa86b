package com.tencent.bot;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its Android host would: MainActivity from the launcher, with the log on the
 * console. Not a test: run it with mvn -q test -Dtest=RunMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RunMainActivity {
    @Test
    public void run() {
        // Prints the log to the console instead of only keeping it in memory.
        ShadowLog.stream = System.out;
        // The same intent a launcher sends, aimed at MainActivity in the com.tencent.bot package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tencent.bot", MainActivity.class.getName());
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launch);
        // A full start and shutdown, so every lifecycle call shows in the log. Destroying also
        // frees the platform's game activity.
        app.create().start().resume();
        app.pause().stop().destroy();
    }
}
