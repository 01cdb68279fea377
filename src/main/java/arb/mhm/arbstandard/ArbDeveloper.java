package arb.mhm.arbstandard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Developer options, read from the private preferences file "ArbDeveloper": isApp turns on the
 * developer tools, isAds puts the ad networks in test mode.
 */
public class ArbDeveloper
{
    public static boolean isAds = false;
    public static boolean isApp = false;

    public static void reloadDeveloperOption(Context context)
    {
        try
        {
            SharedPreferences developer = context.getSharedPreferences("ArbDeveloper", 0);
            isApp = developer.getBoolean("isApp", false);
            isAds = developer.getBoolean("isAds", false);
        }
        catch (Exception e) { ArbGlobal.addError("ArbDeveloper", e); }
    }
    public static boolean isDeveloperApp(Context context)
    {
        reloadDeveloperOption(context);
        return isApp;
    }
}
