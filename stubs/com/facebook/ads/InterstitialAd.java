// Stand-in for the Facebook Audience Network SDK (ad service, not available here): loadAd answers
// at once, loaded when the SDK was initialized and a placement is given; show reports the ad shown
// and dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean isLoaded = false;

    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void loadAd()
    {
        isLoaded = AudienceNetworkAds.isInitialized && !placementId.equals("");
        if (isLoaded) listener.onAdLoaded(this);
        else listener.onError(this, new AdError("not initialized or no placement"));
    }

    public boolean isAdLoaded() { return isLoaded; }

    public boolean show()
    {
        if (!isLoaded) return false;
        isLoaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    public void destroy() { isLoaded = false; }
}
