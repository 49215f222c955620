/*
 * Covers the two ways into the home screen. The first is launching splash, which the test waits
 * for on the real clock until it starts MainActivity. The second is MainActivity's buttons, each
 * of which must start its own screen. It also checks that the banner ad view is placed and that
 * the first interstitial call after launch shows the loader.
 */
package com.nt.handscan;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch through splash, and the home screen's routing. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashResetsTheCountersAndOpensHome() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("History", Context.MODE_PRIVATE);
        // Starts from non-default values, so the assertions below can pass only if splash
        // overwrote them.
        prefs.edit().putInt("countRndm", 4).putBoolean("rateUs", false).commit();
        ActivityController<splash> launch = Robolectric.buildActivity(splash.class).setup();
        // Polls every 100 ms and gives up after 100 polls, about ten seconds, unless splash has
        // finished.
        for (int waited = 0; !launch.get().isFinishing() && waited < 100; waited++) {
            Thread.sleep(100);
        }
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(launch.get().isFinishing());
        assertEquals(0, prefs.getInt("countRndm", -1));
        assertTrue(prefs.getBoolean("rateUs", false));
        // Clears the static loader so the assertion sees the one this call creates, not one left
        // by an earlier test.
        MainActivity.loader = null;
        MainActivity.interstitialAdvertise(launch.get());
        assertTrue("the first interstitial call after launch shows one", MainActivity.loader.isShowing());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndTheBannerIsPlaced() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout banner = home.findViewById(R.id.bannerContainerLayout);
        assertTrue(banner.getChildAt(0) instanceof IronSourceBannerLayout);

        int[] buttons = {R.id.home_advice_button, R.id.home_history_button, R.id.home_reminder, R.id.home_settings};
        Class<?>[] screens = {advice.class, history.class, reminder.class, settings.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // nextStarted removes the intent it returns, so each iteration sees only the screen
            // its own click started.
            assertEquals(screens[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }

        // Grants the permissions beforehand so no system permission request stands between the
        // click and the started screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.home_hand_detect_button).performClick();
        // Dexter finds the permissions granted and calls the listener without asking.
        assertEquals(DetectorActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
