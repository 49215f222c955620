/*
 * Tests the scan path in two pieces: DetectorActivity fed one fake preview frame, and MainActivity
 * opened with the Dialog extra 333 to produce the result dialog. It checks the shown percentage
 * against the advice text and the stored history, and the OK button's loader and rating dialog. It
 * also checks the store link and the rating flag, and that history stays at eleven entries by
 * dropping the oldest.
 */
package com.nt.handscan;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera frame opens the result dialog, which counts, advises, saves and rates. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    SharedPreferences prefs;

    @Before
    public void launched() {
        // As a phone with animations off, so the count ends at once; and as splash leaves it.
        ValueAnimator.setDurationScale(0);
        // Static fields persist between tests in one run, so each test starts from these values
        // rather than those a previous test left.
        splash.advertiseCounter = 0;
        splash.isAppRated = false;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("History", Context.MODE_PRIVATE);
    }

    private Dialog scanResult() {
        Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Dialog", 333)).setup();
        Screens.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cameraFrameOpensTheResult() {
        ActivityController<DetectorActivity> scan = Robolectric.buildActivity(DetectorActivity.class).setup();
        // A single byte is enough, because onPreviewFrame does not read the frame.
        shadowOf(scan.get().camera).invokePreviewCallback(new byte[]{0});
        Intent result = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(333, result.getIntExtra("Dialog", 0));
        assertTrue(scan.get().isFinishing());
    }

    @Test
    public void resultCountsAdvisesSavesAndAsksToRate() throws Exception {
        Dialog result = scanResult();
        String shown = ((TextView) result.findViewById(R.id.percentageTv)).getText().toString();
        int percentage = Integer.parseInt(shown);
        // Passing shown as the message puts the actual number in the failure report.
        assertTrue(shown, percentage >= 50 && percentage <= 70);
        assertEquals("Your hand is full of germs.\nWash it.", ((TextView) result.findViewById(R.id.adviceTv)).getText().toString());
        JSONArray saved = new JSONArray(prefs.getString("History", null));
        assertEquals(1, saved.length());
        assertEquals(shown, saved.getJSONArray(0).getString(1));

        result.findViewById(R.id.okBtn).performClick();
        // The loader shows as soon as OK is clicked; the idle below lets the ad load fail, which
        // closes it.
        assertTrue(MainActivity.loader.isShowing());
        // Read right after the click, while the rating dialog is still the latest dialog shown.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the loader closes on the ad's load failure", MainActivity.loader.isShowing());

        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rating opens the market URI for this package.
        assertEquals("market://details?id=com.nt.handscan", Screens.nextStarted().getDataString());
        assertTrue(prefs.getBoolean("isApplicationRatedTrue", false));
    }

    @Test
    public void historyKeepsTheElevenNewestScans() throws Exception {
        JSONArray full = new JSONArray();
        // Eleven entries, scan 0 the oldest, each at 60%.
        for (int i = 0; i < 11; i++) {
            full.put(new JSONArray().put("scan " + i).put("60"));
        }
        prefs.edit().putString("History", full.toString()).commit();
        String shown = ((TextView) scanResult().findViewById(R.id.percentageTv)).getText().toString();
        JSONArray saved = new JSONArray(prefs.getString("History", null));
        // Adding a twelfth drops scan 0: the list stays at 11, scan 1 becomes index 0 and the new
        // result sits at index 10.
        assertEquals(11, saved.length());
        assertEquals("scan 1", saved.getJSONArray(0).getString(0));
        assertEquals(shown, saved.getJSONArray(10).getString(1));
    }
}
