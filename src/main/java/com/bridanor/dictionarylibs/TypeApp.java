/*
 * Holds per-build values chosen from the application's package name: the Latin-side language code,
 * an interstitial ad ID and the SharedPreferences file name used by Setting.
 */
package com.bridanor.dictionarylibs;

import arb.mhm.arbstandard.ArbDeveloper;

public class TypeApp {

     public static String LangLatin = "";
     public static String facebookInterstitialID = "";
     public static String settingRegistry = "GoldenDictionary";

    /**
     * Should run before Setting.reloadRegister so that settings use the per-language file; an
     * unmatched package keeps an empty LangLatin and the default file name.
     */
    public static void StartTypeApp(MainApp act) {
        String packageName = act.getPackageName();

        //English
        if (packageName.equals("com.bridanor.dictionaryenfree")) {
            LangLatin = "en";
            facebookInterstitialID = "YOUR_FACEBOOK_INTERSTITIAL_ID_EN"; //Facebook Interstitial
            settingRegistry = "DictionaryEN";
        }
        //France
        else if (packageName.equals("com.bridanor.dictionaryfrfree")) {
            LangLatin = "fr";
            facebookInterstitialID = "YOUR_FACEBOOK_INTERSTITIAL_ID_FR"; //Facebook Interstitial
            settingRegistry = "DictionaryFR";
        }


        // Facebook Interstitial Test
         if (ArbDeveloper.isAds) {
             // Runs after the package branch, so when ArbDeveloper.isAds is set it replaces
             // whichever ID was chosen.
             facebookInterstitialID = "YOUR_PLACEMENT_ID";
        }


    }


}
