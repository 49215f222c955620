/*
 * Home screen that routes taps to the advice, history, reminder, settings and detector screens,
 * and shows a scan result dialog when it is opened with a result flag. The result dialog draws a
 * percentage at random from a range picked by a counter kept in SharedPreferences. It animates
 * that number, writes the matching advice, and appends a time and percentage row to the JSON
 * "History" list that the history screen reads. The static sp, editor and ad helpers are shared
 * with other screens, but sp is only assigned in initial(), so isApplicationRated and
 * setApplicationRatedToTrue need this activity to have been created first. A banner ad is loaded
 * on every create, and dismissing the result dialog may show an interstitial.
 */
package com.nt.handscan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.daasuu.cat.CountAnimationTextView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nt.handscan.Model_class.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so the static rating helpers can reach the same "History" preferences file; it is
     * reassigned on every creation of this activity.
     */
    static SharedPreferences sp;
    static SharedPreferences.Editor editor;
    ImageView home_reminder, home_settings;
    TextView detect_hand_button;
    AppCompatButton home_history, home_advice;
    User user;
    /**
     * Holds the "Dialog" intent extra; only the value 333 opens the result dialog.
     */
    int dialog = 0;
    int cond = 0;

    FrameLayout bannerContainer;
    /**
     * The most recently created banner, replaced on each call to bannerAdvertise.
     */
    public static IronSourceBannerLayout bannerLayout;
    /**
     * The waiting dialog shown while an interstitial loads; the listener callbacks dismiss this
     * shared instance.
     */
    public static loader loader;
    /**
     * App key passed to every IronSource.init call in this class.
     */
    public static String KEY = "YOUR_IRONSOURCE_APP_KEY";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initial();
    }

    private void initial() {
        home_reminder = findViewById(R.id.home_reminder);
        home_settings = findViewById(R.id.home_settings);
        detect_hand_button = findViewById(R.id.home_hand_detect_button);
        home_history = findViewById(R.id.home_history_button);
        home_advice = findViewById(R.id.home_advice_button);

        //setting listener
        home_advice.setOnClickListener(this);
        home_settings.setOnClickListener(this);
        detect_hand_button.setOnClickListener(this);
        home_history.setOnClickListener(this);
        home_reminder.setOnClickListener(this);

        //for SharedPreference
        sp = getSharedPreferences("History", MODE_PRIVATE);

        // Read after sp is assigned, because resultDialog uses sp through countRndm and
        // addSharedPref.
        dialog = getIntent().getIntExtra("Dialog", 0);
        if (dialog == 333) {
            resultDialog();
        }
        bannerContainer = findViewById(R.id.bannerContainerLayout);
        bannerAdvertise(MainActivity.this, bannerContainer);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each clickable view registered in initial() has a case here; a click from any other view
        // throws.
        switch (view.getId()) {
            case R.id.home_advice_button:
                moveToAdviceScreen();
                break;
            case R.id.home_hand_detect_button:
                moveToDetectHand();
                break;
            case R.id.home_history_button:
                moveToHistoryScreen();
                break;
            case R.id.home_reminder:
                moveToReminderScreen();
                break;
            case R.id.home_settings:
                moveToSettingsScreen();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    private void moveToSettingsScreen() {
        //changing Activity
        Intent settings = new Intent(MainActivity.this, settings.class);
        startActivity(settings);
    }

    private void moveToHistoryScreen() {
        //changing Activity
        Intent history = new Intent(MainActivity.this, history.class);
        startActivity(history);
    }

    private void moveToDetectHand() {
        //changing Activity
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The detector screen is started whatever the report says, without
                        // checking whether each permission was granted.
                        Intent intentDetectorActivity = new Intent(MainActivity.this, DetectorActivity.class);
                        startActivity(intentDetectorActivity);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system permission prompt appear again
                        // instead of stalling the check.
                        token.continuePermissionRequest();
                    }
                }).check();



    }

    private void moveToReminderScreen() {
        Intent reminder = new Intent(MainActivity.this, reminder.class);
        startActivity(reminder);
    }

    private void moveToAdviceScreen() {
        Intent advice = new Intent(MainActivity.this, advice.class);
        startActivity(advice);
    }


    /**
     * Builds the result dialog, stores the drawn result in history and shows the dialog; the OK
     * button closes it and may show an ad and a rating prompt.
     */
    private void resultDialog() {
        cond = cond + 1;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.resultdialog);
        Button okBtn = dialog.findViewById(R.id.okBtn);
        final CountAnimationTextView tvPer = dialog.findViewById(R.id.percentageTv);
        final TextView tvAdv = dialog.findViewById(R.id.adviceTv);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialAdvertise(MainActivity.this);
                // The prompt is skipped if the persisted rated flag is set or if the in-memory
                // splash flag was set by "Rate", "Later" or an earlier rating in this process.
                if (!isApplicationRated() && !splash.isAppRated) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Rate Us")
                            .setMessage("If you like our creativity then kindly support us to make more such apps. \uD83D\uDE4F")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    rateApplication(MainActivity.this);
                                }
                            }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Later" sets only the in-memory flag, so the prompt can return after
                            // the process restarts; "Yes" persists the flag through
                            // rateApplication.
                            splash.isAppRated = true;
                            dialog.dismiss();
                        }
                    }).create().show();
                }
                // Refers to the outer result dialog, which is closed right after the rating prompt
                // is shown.
                dialog.cancel();
            }
        });
        Random rnd = new Random();
        // countRndm cycles 1 to 6 across calls, so successive scans walk through the six ranges
        // below in order.
        int i = countRndm();
        int min = 80;
        int max = 98;
        // Ranges by counter value: 1 gives 50–70, 2 gives 70–80, 3 gives 80–92, 4 gives 68–85, 5
        // gives 84–98 and 6 gives 65–98.
        switch (i) {
            case 1:
                min = 50;
                max = 70;
                break;
            case 2:
                min = 70;
                max = 80;
                break;
            case 3:
                max = 92;
                break;
            case 4:
                min = 68;
                max = 85;
                break;
            case 5:
                min = 84;
                break;
            // Any other value gets max 100 and then, by falling into case 6, min 65.
            default:
                max = 100;
                // falls through to case 6
            case 6:
                min = 65;
                break;
        }
        // nextInt's bound is exclusive, so the +1 includes max; for example min 70 and max 80 give
        // nextInt(11) + 70, which is 70 to 80.
        int rndmNum = rnd.nextInt(max - min + 1) + min;
        tvPer.setAnimationDuration(2000).countAnimation(0, rndmNum);
        // Polls the animated view until it shows the final number, so the advice text appears only
        // after the count-up ends.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvPer.getText().toString().equals(String.valueOf(rndmNum))) {
                    // Bands are 70 and below (germs), 71–85 (still some germs) and 86–100 (clean);
                    // every number drawn above falls in one of them.
                    if (rndmNum < 71) {
                        tvAdv.setText("Your hand is full of germs.\nWash it.");
                    } else if (rndmNum > 70 && rndmNum < 86) {
                        tvAdv.setText("Your hand still have germs.\nClean it.");
                    } else if (rndmNum > 85 && rndmNum < 101) {
                        tvAdv.setText("Your hand is fully cleaned.\nNice.");
                    }
                } else {
                    // Re-posts without a delay, so the check repeats on the main thread until the
                    // text matches.
                    handler.post(this);
                }
            }
        }, 100);
        // Formats the time as weekday, day, month, year, two spaces, then the 12-hour time with
        // AM/PM, in English whatever the device locale.
        @SuppressLint("SimpleDateFormat")
        String dateAndTime = new SimpleDateFormat("EEE, d MMM yyyy  h:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        user = new User();
        user.setmReminderTime(dateAndTime);
        user.setmPercentage(String.valueOf(rndmNum));
        // The row is saved before the dialog is shown, so the result is kept even if the dialog is
        // never dismissed through OK.
        addSharedPref();
        dialog.show();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Appends a [time, percentage] pair to the JSON array stored under "History" in the "History"
     * preferences file.
     */
    private void addSharedPref() {
        JSONArray scanROW = new JSONArray();
        scanROW.put(user.getmReminderTime());
        scanROW.put(user.getmPercentage());
        JSONArray jsonArray;
        // "Null" is the default that marks an absent list; the history screen treats it the same
        // way.
        if (sp.getString("History", "Null").equals("Null")) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(sp.getString("History", "Null"));
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable list is started again, so this scan is still stored.
                jsonArray = new JSONArray();
            }
        }
        // Runs before the append, so the list peaks at 11 rows: at 10 nothing is removed and the
        // 11th is added, while at 11 the oldest is dropped first.
        if (jsonArray.length() > 10) {
            jsonArray.remove(0);
        }
        jsonArray.put(scanROW);
        editor = sp.edit();
        // Stored as the array's JSON text; apply() writes in the background.
        editor.putString("History", String.valueOf(jsonArray));
        editor.apply();
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Advances a stored counter: 0 becomes 1, values 1–5 go up by one, and 6 or more wraps to 1,
     * so the result is always 1 to 6.
     */
    private int countRndm() {
        int i = sp.getInt("countRndm", 0);
        if (i <= 5) {
            i = i + 1;
        } else {
            i = 1;
        }
        editor = sp.edit();
        editor.putInt("countRndm", i);
        editor.apply();
        return i;
    }

    /**
     * Creates a standard banner, puts it in the given container, logs load results, then
     * initializes the banner unit with KEY and requests an ad.
     */
    public static void bannerAdvertise(Activity activity, FrameLayout bannerContainer) {
        bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
        bannerContainer.addView(bannerLayout);

        if (bannerLayout != null) {
            bannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    Log.d("Banner", "onBannerAdLoaded");
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    Log.d("Banner", "onBannerAdLoadFailed: " + ironSourceError.getErrorMessage());

                }

                @Override
                public void onBannerAdClicked() {

                }

                @Override
                public void onBannerAdScreenPresented() {

                }

                @Override
                public void onBannerAdScreenDismissed() {

                }

                @Override
                public void onBannerAdLeftApplication() {

                }
            });
        }
        // Initialization comes after the banner exists and before loadBanner, which loads into
        // that layout.
        IronSource.init(activity, KEY, IronSource.AD_UNIT.BANNER);
        IronSource.loadBanner(bannerLayout);

    }

    /**
     * Shows an ad only on every third call, counted by the shared splash.advertiseCounter; counter
     * values 0, 3, 6 and so on trigger a load.
     */
    public static void interstitialAdvertise(Activity activity) {
        if (splash.advertiseCounter % 3 == 0) {
            loader = new loader(activity);
            loader.setCancelable(false);
            if (loader.getWindow() != null) {
                loader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The non-cancelable waiting dialog stays up until a load failure, a show success or a
            // show failure dismisses it.
            loader.show();
            InterstitialListener interstitialListener = new InterstitialListener() {

                @Override
                public void onInterstitialAdReady() {
                    // The ad is shown as soon as it has loaded, since this listener is only set
                    // for this one request.
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                }

                @Override
                public void onInterstitialAdClicked() {

                }
            };
            // Init, validation and the listener are set before loadInterstitial, so the ready
            // callback reaches this listener.
            IronSource.init(activity, KEY, IronSource.AD_UNIT.INTERSTITIAL);
            IntegrationHelper.validateIntegration(activity);
            IronSource.setInterstitialListener(interstitialListener);
            IronSource.loadInterstitial();
        }
        // Incremented on every call, shown or not, so the gap between ads counts all OK taps.
        splash.advertiseCounter++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is told about resume and pause so its ad views follow this activity's
        // lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Reads the persisted flag; sp must already have been set by an onCreate of this activity.
     */
    public static boolean isApplicationRated() {
        return sp.getBoolean("isApplicationRatedTrue", false);
    }

    /**
     * Opens the store page and records the rating; shared with the settings screen.
     */
    public static void rateApplication(Activity activity) {
        try {
            // Tries the store app link first and falls back to the web page when no app handles
            // the market scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException act) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        // Both the in-memory and the stored flag are set, so neither check in resultDialog prompts
        // again.
        splash.isAppRated = true;
        setApplicationRatedToTrue();
    }

    @SuppressLint("CommitPrefEdits")
    public static void setApplicationRatedToTrue() {
        editor = sp.edit();
        editor.putBoolean("isApplicationRatedTrue", true);
        editor.apply();
    }

}
