/*
 * Opens the advice screen under Robolectric and checks four things: its TabLayout has three tabs,
 * the resumed page shows the first advice text, selecting the second tab resumes the drying page,
 * and clicking the view with id home_reminder finishes the screen.
 */
package com.nt.handscan;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tabs over the pager of advice pages. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    private static String shownPage(advice screen) {
        Screens.settle();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // The pager resumes only the current page, so the one resumed fragment is the page on
            // screen; neighbours the pager keeps loaded are not resumed.
            if (page.isResumed()) {
                return ((TextView) page.getView()).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void tabsShowTheirPagesAndBackCloses() {
        advice screen = Robolectric.buildActivity(advice.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Dry", tabs.getTabAt(1).getText().toString());
        assertEquals(screen.getString(R.string.advice_wash), shownPage(screen));

        tabs.getTabAt(1).select();
        assertEquals(screen.getString(R.string.advice_dry), shownPage(screen));

        screen.findViewById(R.id.home_reminder).performClick();
        assertTrue(screen.isFinishing());
    }
}
