/*
 * Lists saved scan results newest first from the JSON "History" preference that MainActivity
 * appends to, and lets the user delete one row by swiping or clear them all. onResume rebuilds the
 * list and adapter from storage and attaches the swipe listener, which onPause detaches again.
 * Deletes write the changed JSON back at once, so the stored array and the shown list stay in
 * step. The clear icon is shown only when the list is non-empty at resume.
 */
package com.nt.handscan;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.nt.handscan.Model_class.User;
import com.nt.handscan.Recycler_adapter.HistoryRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class history extends AppCompatActivity implements RecyclerTouchListener.RecyclerTouchListenerHelper {

    HistoryRecyclerAdapter historyRecyclerAdapter;
    ArrayList<User> historyArrayList;
    ImageView history_refresh, history_back;
    RecyclerView recyclerViewHistory;
    SharedPreferences sp;
    User user;


    /**
     * Kept for the RecyclerTouchListenerHelper contract; the swipe library hands its listener in
     * through setOnActivityTouchListener.
     */
    private OnActivityTouchListener touchListener;
    private RecyclerTouchListener onTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        history_back = findViewById(R.id.history_back);
        history_refresh = findViewById(R.id.history_refresh);
        recyclerViewHistory = findViewById(R.id.recyclerViewHistory);

        // Hidden until onResume finds stored rows.
        history_refresh.setVisibility(View.INVISIBLE);

        history_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        history_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(history.this)
                        .setTitle("History")
                        .setMessage("Do you really want to clear history ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                sp = getSharedPreferences("History", MODE_PRIVATE);
                                SharedPreferences.Editor  editor = sp.edit();
                                // Only the scan list: the countRndm counter and the rating flag stay.
                                editor.remove("History");
                                editor.apply();
                                historyArrayList = createArrayList();
                                setRecyclerView(historyArrayList);
                                history_refresh.setVisibility(View.INVISIBLE);
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        sp = getSharedPreferences("History",MODE_PRIVATE);


        // Rows swipe their foreground away to expose a delete option; tapping that option removes
        // the row at that adapter position.
        onTouchListener = new RecyclerTouchListener(this, recyclerViewHistory);
        onTouchListener
                .setSwipeOptionViews(R.id.rem_delete_task)
                .setSwipeable(R.id.rem_rowFG, R.id.rem_rowBG, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        if (viewID == R.id.rem_delete_task) {
                            deleteHistory(position);
                        }
                    }
                });
    }

    /**
     * Removes one row both from storage and from the shown list, then animates its removal.
     */
    private void deleteHistory(int position) {
        // The list is the stored array reversed, so the entry's index there is counted from the end.
        int tag = historyArrayList.size() - 1 - position;
        if (!sp.getString("History","Null").equals("Null"))
        {
            try {
                JSONArray jsonArray = new JSONArray(sp.getString("History","Null"));
                // The removal is persisted before the in-memory list changes, so a later resume
                // reloads the same state.
                jsonArray.remove(tag);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("History", String.valueOf(jsonArray));
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.historyArrayList.remove(position);
        historyRecyclerAdapter.notifyItemRemoved(position);
    }

    /**
     * Builds a new layout manager and adapter on every call, so the view always shows the given
     * list.
     */
    public void setRecyclerView(ArrayList<User> arrayList) {
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerAdapter = new HistoryRecyclerAdapter(arrayList, this);
        recyclerViewHistory.setAdapter(historyRecyclerAdapter);
        historyRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Turns each stored [time, percentage] pair into a User, passing the pair's stored index, then
     * reverses the list so the newest row comes first.
     */
    private ArrayList<User> createArrayList() {
        ArrayList<User> dateTime = new ArrayList<>();
        try {
            // When nothing is stored the text is "Null", which is not a JSON array, so parsing
            // throws and an empty list is returned.
            JSONArray jsonArray = new JSONArray(sp.getString("History", "Null"));
            for (int i = 0; i < jsonArray.length(); i++) {
                dateTime.add(new User(i, jsonArray.getJSONArray(i).getString(0), jsonArray.getJSONArray(i).getString(1)));
            }
            Collections.reverse(dateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    private void toast(String myString) {
        Toast.makeText(this, myString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached here and removed in onPause, so the swipe listener is registered only while the
        // screen is in front.
        recyclerViewHistory.addOnItemTouchListener(onTouchListener);
        historyArrayList = createArrayList();
        setRecyclerView(historyArrayList);
        // The clear icon depends on the freshly loaded list, so it hides after everything was
        // cleared elsewhere.
        if (historyArrayList.size() != 0) {
            history_refresh.setVisibility(View.VISIBLE);
        } else {
            history_refresh.setVisibility(View.INVISIBLE);
        }
        historyRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerViewHistory.removeOnItemTouchListener(onTouchListener);
    }
}
