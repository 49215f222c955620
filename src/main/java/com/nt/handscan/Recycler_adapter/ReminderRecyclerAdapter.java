package com.nt.handscan.Recycler_adapter;

import android.content.Context;

import com.nt.handscan.Model_class.User;

import java.util.ArrayList;

/**
 * Rows of reminders: the same swipeable row as history's, showing the reminder's time.
 */
public class ReminderRecyclerAdapter extends HistoryRecyclerAdapter {

    /**
     * Binds exactly as history does, so a reminder's null percentage leaves that view empty.
     */
    public ReminderRecyclerAdapter(ArrayList<User> list, Context context) {
        super(list, context);
    }
}
