/*
 * Wraps one interstitial ad from the com.facebook.ads SDK. The constructor creates the ad for a
 * placement, attaches a listener and starts loading at once. The listener shows the first loaded
 * ad by itself when showOnLoad is true. After the first dismissal it notifies the caller's
 * OnInsAdsListener and loads one more ad, and it retries failed loads a limited number of times.
 * Callers can then show a ready ad now or after a delay, and should call onDestroy when done.
 */
package com.app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdUtil {

    private final String TAG = "InterstitialAd";
    public InterstitialAd mInterstitialAd;
    private OnInsAdsListener adsListener;
    private SharedPreferences preferences;
    private Context mContext;
    private boolean shouldLoadAd = true;
    private boolean showOnLoad = true;
    private static final int MAX_NUMBER_OF_RETRIES = 3;
    /**
     * This counter is never reset, so the retry budget spans the object's whole life. With a limit
     * of 3, an ad that keeps failing is requested 4 times: the initial load plus three retries.
     */
    private int retryCount = 0;

    public InterstitialAdUtil(Context context, String placementId, boolean showOnLoad) {
        super();
        this.mContext = context;
        this.showOnLoad = showOnLoad;
        mInterstitialAd = new InterstitialAd(mContext, placementId);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (adsListener != null) {
                    adsListener.onDismiss();
                }
                // Only the first dismissal triggers a reload. Later dismissals leave nothing
                // loaded.
                if (shouldLoadAd) {
                    shouldLoadAd = false;
                    mInterstitialAd.loadAd();
                }
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (retryCount < MAX_NUMBER_OF_RETRIES) {
                    retryCount += 1;
                    mInterstitialAd.loadAd();
                }
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                if (InterstitialAdUtil.this.showOnLoad) {
                    // The flag is cleared before showing, so the ad reloaded after a dismissal
                    // waits for displayAd instead of appearing by itself.
                    InterstitialAdUtil.this.showOnLoad = false;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        mInterstitialAd.loadAd();
    }

    public void setOnAdDismissListener(OnInsAdsListener listener) {
        this.adsListener = listener;
    }

    public interface OnInsAdsListener {
        void onDismiss();
    }

    public boolean isAdLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated();
    }

    public void displayAd() {
        if (isAdLoaded()) {
            mInterstitialAd.show();
        }
    }

    private Handler handler = null;

    public void showAdWithDelay(final long delayMillis) {
        // A pending show blocks further calls, and an ad that is not loaded yet is skipped, not
        // queued. new Handler() binds to the calling thread's Looper, so call this from a thread
        // that has one, such as the main thread.
        if (handler == null && isAdLoaded()) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // displayAd checks readiness again because the ad may have been invalidated
                    // during the delay.
                    displayAd();
                    handler = null;
                }
            }, delayMillis);
        }
    }


    public void onDestroy() {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
