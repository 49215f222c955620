package com.nt.handscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the phone or its user: open the screen an app started, swipe a row. */
final class Screens {
    private Screens() {
    }

    /**
     * Takes the intent off Robolectric's queue; the next call returns the one after it, or null.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the app started last, as the system would. */
    static Activity openStarted() throws ClassNotFoundException {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static void settle() {
        // Runs main-looper tasks due within the next second of fake time, such as layout,
        // animations and delayed dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drags a row to the left to uncover its delete option, then taps that option. */
    static void swipeDelete(RecyclerView list, int position) {
        settle();
        View row = list.getChildAt(position);
        // The row's vertical centre, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 px inside the right edge.
        float right = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        // A short move first, then the long one, 200 px left in all.
        touch(list, MotionEvent.ACTION_MOVE, right - 40, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 200, y);
        touch(list, MotionEvent.ACTION_UP, right - 200, y);
        // A tap at the start point, on the right, where the uncovered delete option now sits.
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_UP, right, y);
        // Lets the removal and its stored update finish.
        settle();
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool.
        event.recycle();
    }
}
