/* Stand-in for the ad SDK (see AudienceNetworkAds): what the listeners are told about. */
package com.facebook.ads;

/**
 * Empty in this stub, unlike the SDK's Ad, which declares methods such as loadAd and destroy.
 */
public interface Ad {
}
