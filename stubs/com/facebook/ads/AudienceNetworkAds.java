/*
 * Stand-in for the ad SDK, not the SDK itself: no network, and nothing is drawn. A load answers
 * "no fill" unless a test's own call to setFill(true) makes it fill.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;
    static boolean fill;

    /**
     * Only sets a flag in this stub, unlike the SDK, whose initialize starts the SDK itself.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** For tests only: whether loads that follow fill. */
    public static void setFill(boolean fill) {
        AudienceNetworkAds.fill = fill;
    }
}
