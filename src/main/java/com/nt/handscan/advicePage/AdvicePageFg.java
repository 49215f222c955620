/*
 * Builds one advice page as a plain padded TextView. The page's string resource id travels in the
 * fragment's arguments, so the fragment manager can recreate the page from them after a
 * configuration change.
 */
package com.nt.handscan.advicePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One page of hand-hygiene advice: the text whose string resource it is given.
 */
public class AdvicePageFg extends Fragment {
    private static final String TEXT = "text";

    static AdvicePageFg newInstance(int textRes) {
        AdvicePageFg page = new AdvicePageFg();
        Bundle args = new Bundle();
        args.putInt(TEXT, textRes);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // Converts 24 dp to pixels: a density of 2.0 gives 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // With a single argument, setTextSize takes sp.
        text.setTextSize(18);
        text.setText(requireArguments().getInt(TEXT));
        return text;
    }
}
