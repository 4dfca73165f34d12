/*
 * Runs the launch path without AppCase. The launcher intent has to name SplashActivity, and the
 * progress view shows after create and hides once the looper runs. After a real-time wait the
 * splash starts MainActivity, whose list then holds the two bundled categories.
 */
package com.selnelia.coldasyousong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Starts the app as the launcher does, with no ads server to reach, and prints what the main screen lists
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithoutAdsConfigOpensTheContentListAfterItsWait() throws Exception {
        // Set here because this class does not inherit AppCase's setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selnelia.coldasyousong");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).create();
        // Checked after create alone, before the looper has run the loading work that hides it.
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.linearProgress).getVisibility());
        splash.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.get().findViewById(R.id.linearProgress).getVisibility());

        // No screen is started after 1.5 seconds, showing the splash waits; the loop then polls up
        // to about 5 seconds more.
        Thread.sleep(1500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intent the splash started is used to open the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lsv_content);
        System.out.println("Main screen of " + main.getString(R.string.app_name) + ":");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + AppCase.name(list, i));
        }
        assertEquals(2, list.getCount());
    }
}
