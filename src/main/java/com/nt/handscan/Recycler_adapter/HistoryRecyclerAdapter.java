package com.nt.handscan.Recycler_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nt.handscan.Model_class.User;
import com.nt.handscan.R;

import java.util.ArrayList;

/**
 * Rows of saved scans: the date and the percentage on a foreground (rem_rowFG) that swipes aside
 * to uncover the delete option on its background (rem_rowBG).
 */
public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder> {
    /**
     * This is the caller's own list, kept by reference. The caller changes it and then notifies
     * the adapter.
     */
    private final ArrayList<User> list;
    private final Context context;

    public HistoryRecyclerAdapter(ArrayList<User> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User user = list.get(position);
        // A scan's date, or a reminder's time.
        holder.time.setText(user.getmReminderTime());
        // Reminders have no percentage, so their rows show the time alone.
        holder.percentage.setText(user.getmPercentage() == null ? "" : user.getmPercentage() + "%");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The two TextViews are looked up once per row view, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time, percentage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.row_time);
            percentage = itemView.findViewById(R.id.row_percentage);
        }
    }
}
