/*
 * Compares the installed version name with the one scraped from the store page, so the caller can
 * decide whether to prompt for an update. The caller builds the task, sets a listener and executes
 * it. doInBackground fetches and parses the page off the main thread, and onPostExecute hands back
 * a Result whose hasNewVersion compares the two versions part by part. showUpdateAlert and
 * showUpdateAppAlert share the update_later_day preference: pressing Later stores today's date,
 * which silences the alert until the date changes.
 */
package com.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.altarel.estate.property.R;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version that the store's page of this app shows, in the background, and hands the
 * result to the listener on the main thread. The store's address is R.string.store_url, unless
 * the system property store_url points it elsewhere. A fetch that fails means no new version.
 */
public class CheckNewAppVersion extends AsyncTask<Void, Void, CheckNewAppVersion.Result> {

    /**
     * DOTALL lets the lazy .*? run across line breaks, and matching stops at the first '>' that is
     * followed by a dotted number and then '<'. For "Current Version</div><span>1.4.2</span>", the
     * '>' of </div> is followed by '<', so matching moves on to the '>' of <span>, and group 1 is
     * 1.4.2.
     */
    private static final Pattern STORE_VERSION = Pattern.compile("Current Version.*?>\\s*(\\d+(\\.\\d+)*)\\s*<", Pattern.DOTALL);
    private static final String KEY_UPDATE_LATER_DAY = "update_later_day";

    private final Context context;
    private ITaskComplete listener;

    public CheckNewAppVersion(Context context) {
        this.context = context;
    }

    public CheckNewAppVersion setOnTaskCompleteListener(ITaskComplete listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        String installed = null;
        String store = null;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String storeUrl = System.getProperty("store_url", context.getString(R.string.store_url));
            // The package name is appended to the address as it stands, so the address must end
            // where the app id goes. Try-with-resources closes the stream even when reading or
            // matching throws.
            try (InputStream in = new URL(storeUrl + context.getPackageName()).openStream()) {
                // The \A delimiter makes the whole page one token. An empty response makes next()
                // throw, which lands in the catch below and leaves store null.
                Matcher matcher = STORE_VERSION.matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                if (matcher.find()) {
                    store = matcher.group(1);
                }
            }
        } catch (Exception e) {
            // Any failure here only leaves a field null. installed is set before the fetch, so a
            // failed fetch still reports it, with store null.
            e.printStackTrace();
        }
        return new Result(installed, store);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) {
            listener.onTaskComplete(result);
        }
    }

    public interface ITaskComplete {
        void onTaskComplete(Result result);
    }

    public static class Result {
        private final String installedVersion;
        private final String storeVersion;

        Result(String installedVersion, String storeVersion) {
            this.installedVersion = installedVersion;
            this.storeVersion = storeVersion;
        }

        /**
         * Whether the store's version is higher, compared number by number ("1.10" > "1.9").
         */
        public boolean hasNewVersion() {
            if (installedVersion == null || storeVersion == null) {
                return false;
            }
            String[] store = storeVersion.split("\\.");
            String[] installed = installedVersion.split("\\.");
            try {
                // Missing parts count as 0, so "2.0" and "2" are equal and give false. The first
                // differing part decides: for 1.10 against 1.9, the loop reaches i=1, where 10 >
                // 9.
                for (int i = 0; i < Math.max(store.length, installed.length); i++) {
                    int s = i < store.length ? Integer.parseInt(store[i]) : 0;
                    int n = i < installed.length ? Integer.parseInt(installed[i]) : 0;
                    if (s != n) {
                        return s > n;
                    }
                }
            } catch (NumberFormatException e) {
                // A part that is not a number, such as "0-beta" in "1.0-beta", makes parseInt
                // throw, and the pair counts as no update.
                return false;
            }
            return false;
        }
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device language, and the day follows the
        // device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * False for the rest of the day once the user put the update off.
     */
    public static boolean showUpdateAlert(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return !today().equals(preferences.getString(KEY_UPDATE_LATER_DAY, ""));
    }

    public static void showUpdateAppAlert(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of " + activity.getString(R.string.app_name) + " is available. Please update to the latest version.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page built from R.string.store_url alone; the store_url
                        // system property is not applied here.
                        Utility.INSTANCE.rateUsApp(activity);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is stored for Update or for dismissing the dialog, so only Later
                        // silences showUpdateAlert for the day.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putString(KEY_UPDATE_LATER_DAY, today()).apply();
                    }
                })
                .show();
    }
}
