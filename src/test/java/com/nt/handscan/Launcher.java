package com.nt.handscan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, doing a phone launcher's part: it resolves the launcher
 * activity from the manifest, creates it, lets splash's three seconds pass, opens the activity that
 * splash started and prints which screen is in front. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Whatever activity the manifest marks as launcher, so the start follows the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched: " + front.getLocalClassName());
        Intent next = null;
        // Splash starts the next screen only after real time passes; this polls every 100 ms for
        // up to 10 s.
        for (int waited = 0; next == null && waited < 100; waited++) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        // If nothing started within 10 s, next is null and this line throws.
        front = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("In front: " + front.getLocalClassName());
    }
}
