/*
 * Wires the settings screen's two controls. The back image finishes the activity, returning to
 * whatever opened it, and the rate text hands this activity to MainActivity.rateApplication.
 */
package com.nt.handscan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen: back closes it, and "Rate us" opens the store page and records the rating.
 */
public class settings extends AppCompatActivity {
    ImageView settings_back;
    TextView settings_rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        settings_back = findViewById(R.id.settings_back);
        settings_rate = findViewById(R.id.settings_rate);

        settings_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        settings_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses settings.this, not this, because inside the anonymous listener this refers
                // to the OnClickListener.
                MainActivity.rateApplication(settings.this);
            }
        });
    }
}
