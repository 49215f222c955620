/*
 * Keeps a list of daily repeating reminder alarms, stored in the "Remind_Time" preferences as two
 * parallel JSON arrays: "Reminder" holds formatted time strings and "code" holds the alarm request
 * codes, matched by index. Adding a reminder schedules an alarm and appends to both arrays.
 * createArrayList reads both arrays back, sorts them by parsed time and rewrites them in that
 * order, so a list position is also a valid index into both stored arrays. Swipe-delete and
 * reset-all cancel alarms by rebuilding a PendingIntent with the stored request code and then
 * update or clear the stored arrays.
 */
package com.nt.handscan;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.nt.handscan.Model_class.User;
import com.nt.handscan.Notification.AlertReminder;
import com.nt.handscan.Recycler_adapter.ReminderRecyclerAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class reminder extends AppCompatActivity implements RecyclerTouchListener.RecyclerTouchListenerHelper {
    ImageView addRemIv, ivResetRem, ivBack;
    RecyclerView recyclerViewReminder;
    ReminderRecyclerAdapter reminderTimeAdapter;
    private RecyclerTouchListener onTouchListener;
    private OnActivityTouchListener touchListener;
    /**
     * Carries the formatted time from the picker callback into addReminderToSharePrefrence, which
     * reads it back with getmReminderTime.
     */
    User user;
    SharedPreferences sp;
    /**
     * Always kept in the same sorted order as the stored arrays, because deleteReminder uses one
     * swipe position to index the list and both JSON arrays.
     */
    ArrayList<User> reminderTimeArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        addRemIv = findViewById(R.id.addReminderIv);
        ivResetRem = findViewById(R.id.resetReminderIv);
        ivBack = findViewById(R.id.remBack);
        recyclerViewReminder = findViewById(R.id.recyclerViewReminder);
        // Stays hidden until onResume finds at least one stored reminder.
        ivResetRem.setVisibility(View.INVISIBLE);

        user = new User();
        reminderTimeArrayList = createArrayList();
        setRecyclerView(reminderTimeArrayList);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addRemIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });

        ivResetRem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(reminder.this)
                        .setTitle("Reminder")
                        .setMessage("Do you really want to clear all reminders ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Must run before the preferences are cleared, since it reads the
                                // "code" array to know which alarms to cancel.
                                resetAllRem();
                                sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.clear();
                                editor.apply();
                                // With both keys removed, createArrayList fails to parse the
                                // missing arrays and returns an empty list.
                                reminderTimeArrayList=createArrayList();
                                setRecyclerView(reminderTimeArrayList);
                                ivResetRem.setVisibility(View.INVISIBLE);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });

        // Swiping a row's foreground view reveals the delete option, and tapping it passes that
        // row's adapter position to deleteReminder.
        onTouchListener = new RecyclerTouchListener(this, recyclerViewReminder);
        onTouchListener
                .setSwipeOptionViews(R.id.rem_delete_task)
                .setSwipeable(R.id.rem_rowFG, R.id.rem_rowBG, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        if (viewID == R.id.rem_delete_task) {
                            deleteReminder(position);
                        }
                    }
                });
    }

    private void showTimeDialog() {
        // Current time plus one minute
        final Calendar calendar = Calendar.getInstance();
        // The picker opens at one minute from now, so accepting the default time passes the
        // future-time check below.
        calendar.add(Calendar.MINUTE, 1);

        // Time Picker Dialog
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy  h:mm a", Locale.ENGLISH);
                Calendar now = Calendar.getInstance();
                // Only the hour and minute change, so the reminder keeps the calendar's date,
                // normally today, or tomorrow when the added minute crossed midnight.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                // A time earlier today is rejected rather than moved to tomorrow: at 14:30,
                // picking 14:00 shows the toast and stores nothing.
                if (calendar.getTimeInMillis() < now.getTimeInMillis()) {
                    Toast.makeText(reminder.this, "Choose reminder for future..", Toast.LENGTH_SHORT).show();
                } else {
                    String reminderTime = dateFormat.format(calendar.getTime());
                    user.setmReminderTime(reminderTime);
                    // The alarm call appends the request code and the next call appends the time
                    // string, both at the end of their arrays, so the two arrays stay aligned by
                    // index.
                    preferredNotificationAlarm(calendar);
                    addReminderToSharePrefrence();

                    reminderTimeArrayList = createArrayList();


                    // When this is the first reminder, the activity is restarted without
                    // animation, so the new instance's onResume runs and shows the reset icon.
                    if (reminderTimeArrayList.size() == 1) {
                        Intent intent = new Intent(reminder.this, reminder.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(intent, 0);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                    setRecyclerView(reminderTimeArrayList);
                }
            }
        };

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, onTimeSetListener, hour, minute, false);
        timePickerDialog.show();
    }

    private void addReminderToSharePrefrence() {
        JSONArray array;
        try {
            sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
            // A missing key returns the "Null" default, which starts a new array instead of
            // parsing.
            if (sp.getString("Reminder", "Null").equals("Null")) {
                array = new JSONArray();
                array.put(user.getmReminderTime());
            } else {
                array = new JSONArray(sp.getString("Reminder", "Null"));
                array.put(user.getmReminderTime());
            }
            sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("Reminder", String.valueOf(array));
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void preferredNotificationAlarm(Calendar calendar) {
        // The request code is stored so the alarm can be cancelled later
        int requestCode = (int) System.currentTimeMillis();
        requestCodeJsonArray(requestCode);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlertReminder.class);
        // The request code, together with the Intent targeting AlertReminder, identifies this
        // PendingIntent, and cancelAlarm and resetAllRem rebuild the same pair to find it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The alarm first fires at the chosen time and then repeats every day until it is
        // cancelled.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void requestCodeJsonArray(int requestCode) {
        JSONArray array;
        try {
            sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
            if (sp.getString("code", "Null").equals("Null")) {
                array = new JSONArray();
                array.put(requestCode);
            } else {
                array = new JSONArray(sp.getString("code", "Null"));
                array.put(requestCode);
            }
            sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("code", String.valueOf(array));
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resetAllRem() {
        ArrayList<Integer> resetRequestCode = new ArrayList<>();
        JSONArray array;
        SharedPreferences sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
        try {
            // When no codes were ever stored, parsing "Null" throws JSONException and the loop
            // below cancels nothing.
            array = new JSONArray(sp.getString("code", "Null"));
            for (int i = 0; i < array.length(); i++) {
                resetRequestCode.add(array.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        for (Integer requestCode : resetRequestCode) {
            Intent intent = new Intent(this, AlertReminder.class);
            // An Intent equal to the scheduling one with the same request code matches the
            // scheduled PendingIntent, which is what lets cancel remove that alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, 0);
            alarmManager.cancel(pendingIntent);
        }
    }

    private void deleteReminder(int position) {
        // The list is updated first so the row disappears at once, even if reading the stored
        // arrays then fails.
        reminderTimeArrayList.remove(position);
        reminderTimeAdapter.notifyItemRemoved(position);
        JSONArray array;
        JSONArray code;

        sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
        try {
            array = new JSONArray(sp.getString("Reminder", "Null"));
            code = new JSONArray(sp.getString("code", "Null"));
            // The position is only valid here because createArrayList stored both arrays in the
            // displayed sorted order.
            array.remove(position);
            // The request code is read before it is removed so the matching alarm can still be
            // cancelled.
            int requestCode = code.getInt(position);
            cancelAlarm(requestCode);
            code.remove(position);

            sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("Reminder", String.valueOf(array));
            editor.putString("code", String.valueOf(code));
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void cancelAlarm(int requestCode) {
        Intent intent = new Intent(reminder.this, AlertReminder.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(reminder.this, requestCode, intent, 0);
        alarmManager.cancel(pendingIntent);
        Toast.makeText(reminder.this, "Reminder Canceled", Toast.LENGTH_SHORT).show();
    }

    /**
     * A new adapter is created on each call, so the list passed in becomes the data the view
     * shows.
     */
    public void setRecyclerView(ArrayList<User> list) {
        recyclerViewReminder.setLayoutManager(new LinearLayoutManager(this));
        reminderTimeAdapter = new ReminderRecyclerAdapter(list, this);
        recyclerViewReminder.setAdapter(reminderTimeAdapter);
        reminderTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the display list from preferences and persists the sorted order back; if either key
     * is missing or unparsable, the JSONException is caught and whatever was built so far, usually
     * an empty list, is returned.
     */
    private ArrayList<User> createArrayList() {
        JSONArray array;
        JSONArray code;
        ArrayList<User> userList = new ArrayList<>();
        try {
            sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
            array = new JSONArray(sp.getString("Reminder", "Null"));
            code = new JSONArray(sp.getString("code", "Null"));
            for (int i = 0; i < array.length(); i++) {
                // Each User gets its time string, its index in the stored array and the request
                // code at that same index.
                User user = new User(array.getString(i), i, code.getInt(i));
                userList.add(user);
            }

            // The sort compares parsed times, not text, so an entry starting "Mon" can come after
            // one starting "Tue" when it falls later in time.
            sortDates(userList);

            // Writing the sorted values back over indexes 0..n-1 reorders both stored arrays in
            // step, keeping each time paired with its own request code.
            for (int i = 0; i < userList.size(); i++) {
                array.put(i, userList.get(i).getmReminderTime());
                code.put(i, userList.get(i).getmCode());
            }
            sp = getSharedPreferences("Remind_Time", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("Reminder", String.valueOf(array));
            editor.putString("code", String.valueOf(code));
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    private void sortDates(List<User> reminderTimeArrayList) {
        Collections.sort(reminderTimeArrayList, new Comparator<User>() {
            // The pattern and locale must match the ones used in showTimeDialog, including the two
            // spaces, or parsing fails.
            DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy  h:mm a", Locale.ENGLISH);

            @Override
            public int compare(User o1, User o2) {
                try {
                    return dateFormat.parse(o1.getmReminderTime()).compareTo(dateFormat.parse(o2.getmReminderTime()));
                } catch (ParseException e) {
                    // The ParseException is wrapped as an unchecked exception so it can leave
                    // compare; createArrayList only catches JSONException, so it does not catch
                    // this one.
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause so the swipe listener is registered once per visible
        // period and not stacked on repeated resumes.
        recyclerViewReminder.addOnItemTouchListener(onTouchListener);
        // Reloading on every resume picks up reminders changed while the activity was away and
        // resets the reset icon's visibility to match.
        reminderTimeArrayList = createArrayList();
        setRecyclerView(reminderTimeArrayList);
        if (reminderTimeArrayList.size() != 0) {
            ivResetRem.setVisibility(View.VISIBLE);
        } else {
            ivResetRem.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerViewReminder.removeOnItemTouchListener(onTouchListener);
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener listener) {
        this.touchListener = listener;
    }
}
