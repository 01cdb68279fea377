/*
 * Only one ad is held at a time, because each executeInterstitial replaces both interstitialAd and
 * the reload flag. The single listener reads those fields when an ad is dismissed. Load events and
 * errors only go to the message log, so callers poll isLoadInterstitial or simply call
 * showFaceInterstitialThread.
 */
package arb.mhm.arbfacebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbstandard.ArbGlobal;

/**
 * Wraps one Facebook Audience Network interstitial for one activity: executeInterstitial loads it,
 * showFaceInterstitialThread shows it on the UI thread once loaded. With Reload, a dismissed ad is
 * loaded again.
 */
public class ArbFacebook
{
    public ArbCompatActivity act;
    private InterstitialAd interstitialAd;
    /**
     * Read by the listener when an ad is dismissed, and overwritten by every executeInterstitial
     * call.
     */
    private boolean isReloadInterstitial = false;

    public ArbFacebook(ArbCompatActivity act)
    {
        this.act = act;
    }

    /**
     * One listener object serves every ad this wrapper creates, so it acts on the fields rather
     * than on the Ad passed to it.
     */
    private final InterstitialAdListener interstitialListener = new InterstitialAdListener()
    {
        @Override
        public void onAdLoaded(Ad ad) { ArbGlobal.addMes("LoadFacebook: onAdLoaded"); }

        @Override
        public void onError(Ad ad, AdError error) { ArbGlobal.addMes("LoadFacebook: onError: " + error.getErrorMessage()); }

        @Override
        public void onInterstitialDisplayed(Ad ad) { ArbGlobal.addMes("onInterstitialDisplayed"); }

        @Override
        public void onInterstitialDismissed(Ad ad)
        {
            ArbGlobal.addMes("onInterstitialDismissed");
            // Loads whatever ad the field holds now, which is the one created by the last
            // executeInterstitial.
            if (isReloadInterstitial)
                interstitialAd.loadAd();
        }
    };

    public void executeInterstitial(String placementId, boolean Reload)
    {
        try
        {
            isReloadInterstitial = Reload;
            interstitialAd = new InterstitialAd(act, placementId);
            interstitialAd.setAdListener(interstitialListener);
            interstitialAd.loadAd();
        }
        catch (Exception e) { ArbGlobal.addError("ArbFacebook", e); }
    }

    public boolean isLoadInterstitial()
    {
        // Returns false before any executeInterstitial, while the ad is still loading, or when the
        // check throws.
        try { return interstitialAd != null && interstitialAd.isAdLoaded(); }
        catch (Exception e) { ArbGlobal.addError("ArbFacebook", e); }
        return false;
    }

    /** Callable from any thread; shows nothing when no ad is loaded. */
    public void showFaceInterstitialThread()
    {
        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Checked on the UI thread when the runnable runs, so an ad still loading at
                    // that moment is skipped rather than queued.
                    if (isLoadInterstitial())
                        interstitialAd.show();
                }
                catch (Exception e) { ArbGlobal.addError("ArbFacebook", e); }
            }
        });
    }

    /**
     * Does nothing when no ad was ever created.
     */
    public void destroy()
    {
        if (interstitialAd != null)
            interstitialAd.destroy();
    }
}
