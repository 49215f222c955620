/*
 * Drives the reminder screen under Robolectric. Each test adds reminders through the time picker,
 * then inspects the scheduled alarms, the Remind_Time preferences and the relisted screen. One
 * test saves the picker's default time, a minute ahead, with a daily RTC_WAKEUP alarm whose
 * broadcast posts a notification that opens splash. The others check that reminders still list
 * after the default locale changes, that a past time is refused with a toast, and that
 * swipe-delete and reset cancel the matching alarms.
 */
package com.nt.handscan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily reminders set through the time picker, and the notification they post. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Remind_Time", Context.MODE_PRIVATE);
    /**
     * Robolectric's record of the alarms set and cancelled through AlarmManager, read by every
     * alarm assertion.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Taps + and sets the picker's time; without a time it keeps the picker's own (a minute ahead). */
    private static void addReminder(reminder screen, int... hourAndMinute) {
        screen.findViewById(R.id.addReminderIv).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Exactly two values are taken as hour and minute; any other count keeps the picker's
        // initial time.
        if (hourAndMinute.length == 2) {
            picker.updateTime(hourAndMinute[0], hourAndMinute[1]);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted, so the alarm and the stored time exist before the
        // clock moves.
        shadowOf(Looper.getMainLooper()).idle();
        // A new alarm's request code comes from the clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
    }

    @Test
    public void aFutureTimeIsListedWithADailyAlarmThatPostsTheNotification() throws Exception {
        addReminder(Robolectric.buildActivity(reminder.class).setup().get());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The default time is a minute ahead, so the trigger must fall between 0 and 60 000 ms
        // from now.
        long ahead = alarm.triggerAtTime - Calendar.getInstance().getTimeInMillis();
        assertTrue(ahead > 0 && ahead <= 60_000);
        // Stored times use this English pattern, with two spaces before the hour, so the trigger
        // time is formatted the same way to compare.
        String time = new SimpleDateFormat("EEE, d MMM yyyy  h:mm a", Locale.ENGLISH).format(new Date(alarm.triggerAtTime));
        assertEquals(time, new JSONArray(prefs.getString("Reminder", null)).getString(0));
        // The first reminder reopens the screen, which lists it and offers to reset.
        reminder relisted = (reminder) Screens.openStarted();
        RecyclerView list = relisted.findViewById(R.id.recyclerViewReminder);
        Screens.settle();
        assertEquals(time, ((TextView) list.getChildAt(0).findViewById(R.id.row_time)).getText().toString());
        assertEquals(View.VISIBLE, relisted.findViewById(R.id.resetReminderIv).getVisibility());

        // Fires the alarm's PendingIntent as AlarmManager would, delivering the broadcast to the
        // receiver.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(splash.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void savedRemindersStillListAfterTheLanguageChanges() throws Exception {
        addReminder(Robolectric.buildActivity(reminder.class).setup().get());
        addReminder((reminder) Screens.openStarted());
        Locale before = Locale.getDefault();
        // Both stored times were written in English; the reopened screen must still list both
        // while French is the default locale.
        Locale.setDefault(Locale.FRENCH);
        try {
            reminder reopened = Robolectric.buildActivity(reminder.class).setup().get();
            assertEquals(2, ((RecyclerView) reopened.findViewById(R.id.recyclerViewReminder)).getAdapter().getItemCount());
        } finally {
            // Restored in finally so that a failed assertion does not leave French as the default
            // for later tests in the same JVM.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aPastTimeIsRefused() {
        // Midnight today has already passed at almost any moment the test runs, so the screen must
        // refuse it.
        addReminder(Robolectric.buildActivity(reminder.class).setup().get(), 0, 0);
        assertEquals("Choose reminder for future..", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("Reminder"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void swipeDeleteAndResetCancelTheAlarms() throws Exception {
        addReminder(Robolectric.buildActivity(reminder.class).setup().get());
        reminder screen = (reminder) Screens.openStarted();
        // The one-second clock step inside addReminder gives each of the three alarms a different
        // request code, so the cancel checks below can tell them apart.
        addReminder(screen);
        addReminder(screen);
        assertEquals(3, alarms.getScheduledAlarms().size());
        // With three reminders, index 1 is the middle one whichever way the list is ordered, so it
        // matches row 1, which is swiped next.
        int deletedCode = new JSONArray(prefs.getString("code", null)).getInt(1);

        RecyclerView list = screen.findViewById(R.id.recyclerViewReminder);
        Screens.swipeDelete(list, 1);
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm left : alarms.getScheduledAlarms()) {
            // A PendingIntent's request code identifies its alarm, so none of the remaining alarms
            // may carry the deleted code.
            assertTrue(shadowOf(left.operation).getRequestCode() != deletedCode);
        }
        assertEquals(2, new JSONArray(prefs.getString("code", null)).length());

        screen.findViewById(R.id.resetReminderIv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Reset must empty the same list in place, without a reopened screen.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
