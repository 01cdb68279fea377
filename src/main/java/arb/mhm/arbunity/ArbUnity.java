/*
 * Wraps the Unity Ads SDK for a single interstitial placement. executeInterstitial stores the game
 * ID, the placement and the reload choice, then initializes the SDK. The initialization callback
 * requests a load, and the load callback sets a ready flag that the show methods check and clear.
 * showUnityInterstitialThread first shows a full-screen countdown dialog, then dismisses it and
 * shows the ad. When reload was requested, each completed show starts a new load. Exceptions are
 * caught and logged through ArbGlobal, not thrown to callers.
 */
package arb.mhm.arbunity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbGlobal;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class ArbUnity {
    /**
     * Context for UnityAds.initialize and UnityAds.show, owner of the countdown dialog, and the
     * target of every runOnUiThread call here.
     */
    public ArbCompatActivity act;
    public ArbUnity(ArbCompatActivity act)
    {
        this.act = act;
    }
    /**
     * Game ID passed to UnityAds.initialize; if it is empty, loadUnityInterstitial sets
     * isErrorInterstitial and returns before the SDK is touched.
     */
    public String unityAdsID = "";
    public void destroy()
    {
    }

    /**
     * When true, onUnityAdsShowComplete requests a fresh load, so a later show call finds an ad
     * ready.
     */
    private boolean isReloadInterstitial = false;
    /**
     * Set only when executeInterstitial was given an empty game ID.
     */
    private boolean isErrorInterstitial = false;
    private String placementAdsId = "";
    /**
     * Ready flag: set true by the load callback, cleared before each load and by
     * showUnityInterstitial, and read through isLoadInterstitial.
     */
    private boolean isUnityAdsLoadedComplete = false;
    private final IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            ArbGlobal.addMes("LoadUnity: onUnityAdsAdLoaded: "+placementId);
            isUnityAdsLoadedComplete = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            ArbGlobal.addMes("LoadUnity: onUnityAdsFailedToLoad: "+placementId);
            ArbGlobal.addMes(error.name());
            ArbGlobal.addMes(message);
        }
    };

    private final IUnityAdsInitializationListener unityAdsListener = new IUnityAdsInitializationListener() {
        // The first load is requested from here, so UnityAds.load never runs before initialization
        // has finished.
        @Override
        public void onInitializationComplete() {
            ArbGlobal.addMes("onInitializationComplete");
            //Initialization complete
            //Start loading ad units
            loadInterstitial();
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            ArbGlobal.addMes("onInitializationFailed: "+message);
            //initialization failed
        }
    };
    private final IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {

        // No reload is triggered here; showUnityInterstitial has already cleared the flag, so
        // isLoadInterstitial stays false after a failed show.
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            ArbGlobal.addMes("onUnityAdsShowFailure: "+placementId);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            ArbGlobal.addMes("onUnityAdsShowStart: "+placementId);

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            ArbGlobal.addMes("onUnityAdsShowClick: "+placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            ArbGlobal.addMes("onUnityAdsShowComplete: "+placementId);
            if (isReloadInterstitial)
                loadInterstitial();
        }
    };
    /**
     * Each call overwrites the stored ID, placement and reload choice and initializes the SDK
     * again, which leads to a new load through the initialization callback.
     */
    public void executeInterstitial(String UnityAdsID,String placementAdsId,boolean Reload)
    {
        try {
            unityAdsID = UnityAdsID;
            isReloadInterstitial = Reload;
            this.placementAdsId = placementAdsId;
            loadUnityInterstitial();
        }
        catch(Exception e)
        {
            ArbGlobal.addError("ArbUnity",e);
        }
    }

    private void loadUnityInterstitial()
    {
        if (unityAdsID.equals(""))//No Unity Ads ID
        {
            isErrorInterstitial = true;
            return;
        }

        try {
            ArbGlobal.addMes("loadUnityInterstitial: "+unityAdsID);
            startInterstitial();
        }
        catch(Exception e)
        {
            ArbGlobal.addError("ArbUnity",e);
        }
    }
    private void startInterstitial()
    {
        try {
            // ArbDeveloper.isAds is passed as the SDK's test-mode argument.
            UnityAds.initialize(act, unityAdsID, ArbDeveloper.isAds, unityAdsListener);
            ArbGlobal.addMes("Start Unity: initialize");
        }
        catch(Exception e)
        {
            ArbGlobal.addError("ArbUnity",e);
        }
    }
    private void loadInterstitial()
    {
        try {
            // The ready flag is cleared here, before each request, so isLoadInterstitial reports
            // false until onUnityAdsAdLoaded fires for this load; a show clears it too.
            isUnityAdsLoadedComplete = false;
            UnityAds.load(placementAdsId, unityAdsLoadListener);
            ArbGlobal.addMes("*****Load Unity: initialize");
        }
        catch(Exception e)
        {
            ArbGlobal.addError("ArbUnity",e);
        }
    }
    private void showUnityInterstitialIn()
    {
        // Posted to the UI thread so callers on any thread, including the countdown thread's
        // posted task, can start the show.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArbGlobal.addMes("showUnity Interstitial!");
                    UnityAds.show(act, placementAdsId, unityAdsShowListener);
                }
                catch(Exception e)
                {
                    ArbGlobal.addError("ArbUnity",e);
                }
            }
        });
    }
    public boolean isLoadInterstitial()
    {
        try {
            return isUnityAdsLoadedComplete;
        }
        catch(Exception e)
        {
            ArbGlobal.addError("ArbUnity",e);
            return false;
        }
    }
    /**
     * The flag is cleared before showing, so a loaded ad is shown at most once; a second call
     * before the next load returns at the check.
     */
    public void showUnityInterstitial()
    {
        try {

            if (!isLoadInterstitial())
                return;
            isUnityAdsLoadedComplete = false;

            showUnityInterstitialIn();
        }
        catch(Exception e)
        {
            ArbGlobal.addError("ArbUnity",e);
        }

    }
    /**
     * Returns true when an ad is loaded and the countdown has been started or posted, and false
     * when nothing is loaded. The flag is not cleared here, so showUnityInterstitial checks it
     * again after the countdown.
     */
    public boolean showUnityInterstitialThread(boolean isBigTime)
    {
        if (!isLoadInterstitial())
            return false;
        // The dialog must be built on the main thread, so background callers post the work and
        // return true without waiting for it.
        if(Looper.myLooper() != Looper.getMainLooper())//Background
        {

            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showUnityInterstitialThreadIn(isBigTime);
                    }
                    catch(Exception e)
                    {
                        ArbGlobal.addError("ArbUnity", e);
                    }
                }
            });
            return true;
        }
        else
        {
            showUnityInterstitialThreadIn(isBigTime);
            return true;
        }

    }
    private void showUnityInterstitialThreadIn(boolean isBigTime)
    {

        try {

            // Full-screen dialog that neither touches outside nor the back key can cancel, so the
            // countdown always runs to the end.
            Dialog dialog = new Dialog(act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(arb.mhm.arbstandard.R.layout.arb_ads_dialog_v2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(arb.mhm.arbstandard.R.color.arb_ads_background_transparent)));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            ImageView imageNumber = dialog.findViewById(arb.mhm.arbstandard.R.id.imageNumber);


            dialog.show();


            // Sleeping happens on a separate thread so the UI thread stays free; each image change
            // and the final dismiss are posted back to it.
            new Thread() {
                public void run() {
                    try {

                        // Step delay is 200 ms, or 500 ms when isBigTime. The loop runs j = 0..5,
                        // so six sleeps give 1200 ms or 3000 ms before the ad.
                        int time = 200;
                        if (isBigTime)
                            time = 500;
                        for (int j = 0; j <= 5; j++) {
                            Thread.sleep(time);//Timer
                            // indexImage is copied into a fresh local for each step so every
                            // Runnable keeps its own step. Steps 1 to 4 show 4, 3, 2 and 1, and
                            // steps 5 and 6 both show 0.
                            int indexImage = j + 1;
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (indexImage == 1) {

                                            imageNumber.setImageResource(arb.mhm.arbstandard.R.drawable.arb_num_4);
                                        } else if (indexImage == 2) {
                                            imageNumber.setImageResource(arb.mhm.arbstandard.R.drawable.arb_num_3);
                                        } else if (indexImage == 3) {
                                            imageNumber.setImageResource(arb.mhm.arbstandard.R.drawable.arb_num_2);
                                        } else if (indexImage == 4) {
                                            imageNumber.setImageResource(arb.mhm.arbstandard.R.drawable.arb_num_1);
                                        } else {
                                            imageNumber.setImageResource(arb.mhm.arbstandard.R.drawable.arb_num_0);
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        ArbGlobal.addError("ArbUnity", e);
                                    }
                                }
                            });
                        }



                        // The dismiss and the show run in separate try blocks, so a failed dismiss
                        // still lets the ad be shown.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                try {
                                    dialog.dismiss();
                                }
                                catch(Exception e)
                                {
                                    ArbGlobal.addError("ArbUnity", e);
                                }
                                try {
                                    showUnityInterstitial();
                                }
                                catch(Exception e)
                                {
                                    ArbGlobal.addError("ArbUnity", e);
                                }
                            }
                        });

                    } catch (Exception e) {
                        ArbGlobal.addError("ArbUnity", e);
                    }
                }
            }.start();
        }
        catch(Exception e)
        {
            ArbGlobal.addError("ArbUnity", e);
        }
    }
}
