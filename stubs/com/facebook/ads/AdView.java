/* Stand-in for the ad SDK (see AudienceNetworkAds): a banner with no fill, an empty layout. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing in this stub, so no banner is ever fetched or drawn, unlike the SDK's AdView.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
