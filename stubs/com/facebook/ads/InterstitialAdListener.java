// Stand-in for the Facebook Audience Network SDK (ad service, not available here).
package com.facebook.ads;

public interface InterstitialAdListener
{
    void onAdLoaded(Ad ad);
    void onError(Ad ad, AdError error);
    void onInterstitialDisplayed(Ad ad);
    void onInterstitialDismissed(Ad ad);
}
