package com.nt.handscan;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings, reached from home; Rate us opens the store page and records it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void rateUsOpensTheStoreAndBackCloses() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.home_settings).performClick();
        settings screen = (settings) Screens.openStarted();

        screen.findViewById(R.id.settings_rate).performClick();
        assertEquals("market://details?id=com.nt.handscan", Screens.nextStarted().getDataString());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("History", Context.MODE_PRIVATE)
                .getBoolean("isApplicationRatedTrue", false));

        screen.findViewById(R.id.settings_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
