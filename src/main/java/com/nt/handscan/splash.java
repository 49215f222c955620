/*
 * Shows a splash screen whose progress bar fills in 100 steps of 30 ms on a background thread,
 * about three seconds in all. When the bar is done, or the thread is interrupted, it writes
 * default values to the "History" preferences and opens MainActivity.
 */
package com.nt.handscan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class splash extends AppCompatActivity {
    ProgressBar pb;

    /**
     * Static, so other classes can read these flags; they are reset to defaults each time this
     * splash is created.
     */
    public static boolean isAppRated;
    public static int advertiseCounter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pb = findViewById(R.id.splash_progressbar);
        isAppRated = false;
        advertiseCounter = 0;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    // Steps 0 to 99 at 30 ms each take about 3 seconds before moving on.
                    for (int i = 0; i < 100; i++) {
                        pb.setProgress(i);
                        Thread.sleep(30);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Not after the user left or the screen was recreated: that splash opens it.
                    if (!isFinishing() && !isDestroyed()) {
                        // Runs only when this splash is still current, so the "History" defaults
                        // are not written again by a splash that was left or replaced.
                        setCount();
                        startActivity(new Intent(splash.this, MainActivity.class));
                        finish();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Resets the stored "countRndm" counter to zero and stores "rateUs" as true on each start.
     */
    private void setCount() {
        SharedPreferences sharedPreferences = getSharedPreferences("History", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("countRndm", 0);
        editor.putBoolean("rateUs",true);
        editor.apply();

    }

}
