// Stand-in for the Unity Ads SDK (ad service, not available here): only the members ArbUnity calls.
// initialize, load and show answer at once through the listeners; no ad is fetched or drawn.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

/**
 * Keeps static state: an initialization flag and a set of loaded placements, which show consumes,
 * so each load allows one show.
 */
public class UnityAds
{
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }
    public enum UnityAdsLoadError { INITIALIZE_FAILED }
    public enum UnityAdsShowError { NOT_READY }
    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean isInitialized = false;
    private static final HashSet<String> loaded = new HashSet<String>();

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener)
    {
        // Only an empty game id fails here, and context and testMode are ignored, unlike Unity
        // Ads, which uses testMode to serve test ads.
        isInitialized = !gameId.equals("");
        if (isInitialized) listener.onInitializationComplete();
        else listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
    }

    public static void load(String placementId, IUnityAdsLoadListener listener)
    {
        if (!isInitialized)
        {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            return;
        }
        loaded.add(placementId);
        listener.onUnityAdsAdLoaded(placementId);
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener)
    {
        if (!loaded.remove(placementId))
        {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
