// Stand-in for the maker's online "more apps" promotion, whose server can't be reached here: it
// records the request in the message log and shows nothing.
package arb.mhm.arbads;

import android.app.Activity;

import arb.mhm.arbstandard.ArbGlobal;

public class ArbMoreOnline
{
    public static boolean isShowAds() { return true; }

    public ArbMoreOnline(Activity act, String placement)
    {
        ArbGlobal.addMes("ArbMoreOnline: " + placement + " (no server)");
    }
}
