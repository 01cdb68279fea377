// Stand-in for the Facebook Audience Network SDK (ad service, not available here): only the members
// MainApp and ArbFacebook call. Loading and showing answer at once through the listener; no ad is
// fetched or drawn.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds
{
    static boolean isInitialized = false;

    public static void initialize(Context context) { isInitialized = true; }
}
