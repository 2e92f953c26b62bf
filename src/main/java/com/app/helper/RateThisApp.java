/*
 * Counts launches and keeps the first-launch time in its own preferences file, then decides when
 * to show a rating prompt. onCreate should run once per launch to feed the counters.
 * showRateDialogIfNeeded reads them, and its buttons either set the opt-out flag for good or clear
 * the counters so the wait starts over.
 */
package com.app.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

/**
 * Asks for a rating once the app has been used for INSTALL_DAYS days and LAUNCH_TIMES launches,
 * until the user rates it or declines. "Later" starts both counts again.
 */
public class RateThisApp {

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final int INSTALL_DAYS = 7;
    private static final int LAUNCH_TIMES = 10;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts a launch, and keeps the time of the first one.
     */
    public static void onCreate(Context context) {
        SharedPreferences pref = preferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // 0 is the default for a missing key, so the time is stored only on the first launch, or
        // on the first launch after Later removed it.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences pref = preferences(context);
        // All three checks must pass: not opted out, at least 10 launches, and at least 7 ×
        // 86,400,000 = 604,800,000 ms since the stored time. The int times long product is
        // computed as a long, so it cannot overflow.
        if (pref.getBoolean(KEY_OPT_OUT, false)
                || pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES
                || System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, 0) < INSTALL_DAYS * DAY_MILLIS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rating also opts out, so the prompt never returns after the store opens.
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                        Utility.INSTANCE.rateUsApp(context);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing both keys makes the next onCreate store a new time and count
                        // from 1.
                        pref.edit().remove(KEY_INSTALL_DATE).remove(KEY_LAUNCH_TIMES).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
    }
}
