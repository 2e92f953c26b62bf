/* Stand-in for the ad SDK (see AudienceNetworkAds): banner sizes. */
package com.facebook.ads;

/**
 * Only BANNER_HEIGHT_50 exists in this stub; the SDK's AdSize also offers other sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
