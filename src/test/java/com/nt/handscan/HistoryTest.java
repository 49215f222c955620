/*
 * Seeds the History preferences file with three scans, opens the history screen and checks its
 * list. One test swipe-deletes two rows and reads the remaining stored JSON back. The other
 * confirms clear-all through its dialog, then checks that the list, the stored history and the
 * clear button are gone while the rating flag stays.
 */
package com.nt.handscan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved scans, newest first; swipe-delete and clear all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("History", Context.MODE_PRIVATE);

    private RecyclerView openWithThreeScans() {
        // Scans are stored oldest first as [date, percentage] pairs; the rated flag is set
        // beforehand so the clear-all test can check that it survives.
        prefs.edit().putString("History", "[[\"scan 1\",\"55\"],[\"scan 2\",\"75\"],[\"scan 3\",\"95\"]]")
                .putBoolean("isApplicationRatedTrue", true).commit();
        history screen = Robolectric.buildActivity(history.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewHistory);
        // Lets the RecyclerView lay out its rows before its children are counted.
        Screens.settle();
        return list;
    }

    @Test
    public void listsNewestFirstAndDeletesTheSwipedScans() throws Exception {
        RecyclerView list = openWithThreeScans();
        assertEquals(3, list.getChildCount());
        // Child 0 is the top row, holding scan 3, the last stored entry.
        assertEquals("scan 3", ((TextView) list.getChildAt(0).findViewById(R.id.row_time)).getText().toString());
        assertEquals("95%", ((TextView) list.getChildAt(0).findViewById(R.id.row_percentage)).getText().toString());

        // The oldest, then the newest: the second delete must still find its stored scan.
        Screens.swipeDelete(list, 2);
        // Row 2 shows stored index 0, and row 0 shows stored index 2. Once index 0 is removed,
        // scan 3 has moved to stored index 1, so this delete must reach it there.
        Screens.swipeDelete(list, 0);
        JSONArray left = new JSONArray(prefs.getString("History", null));
        assertEquals(1, left.length());
        assertEquals("scan 2", left.getJSONArray(0).getString(0));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void clearAllEmptiesTheListAndKeepsTheRating() {
        RecyclerView list = openWithThreeScans();
        View clear = ((View) list.getParent()).findViewById(R.id.history_refresh);
        clear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the dialog's click posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("History"));
        assertEquals(0, ((RecyclerView) ((View) list.getParent()).findViewById(R.id.recyclerViewHistory)).getAdapter().getItemCount());
        // The clear button must hide itself once there is nothing left to clear.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        assertTrue(prefs.getBoolean("isApplicationRatedTrue", false));
    }
}
