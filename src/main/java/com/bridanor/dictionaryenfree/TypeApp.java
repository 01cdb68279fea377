/*
 * StartTypeApp sets the Latin language code, ads ID and preferences file name that Setting uses.
 */
package com.bridanor.dictionaryenfree;

public class TypeApp {
    public static String unityAdsID = "", settingRegistry = "GoldenDictionary", LangLatin = "";

    public static void StartTypeApp(Main act) {
        act.getPackageName();
        LangLatin = "en";
        unityAdsID = "YOUR_UNITY_ADS_GAME_ID";
        settingRegistry = "DictionaryEN";
    }
}
