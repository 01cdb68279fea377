/*
 * Constructing an ArbAbout shows the dialog at once, and there is nothing to call afterwards. The
 * message is the app name, the installed versionName, and the name of the info constant.
 */
package arb.mhm.arbabout;

import android.app.Activity;
import android.app.AlertDialog;

import arb.mhm.arbstandard.ArbGlobal;
import arb.mhm.arbstandard.R;

/**
 * The About dialog: the app's name and version, and its maker.
 */
public class ArbAbout
{
    public enum TAboutInfo { BridaNor }

    public ArbAbout(Activity act, TAboutInfo info)
    {
        try
        {
            // If the package lookup or the dialog build throws, the error is logged and no dialog
            // appears.
            String version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
            new AlertDialog.Builder(act).setTitle(R.string.arb_about)
                    .setMessage(act.getString(R.string.app_name) + " " + version + "\n" + info.name())
                    .setPositiveButton(R.string.arb_ok, null).show();
        }
        catch (Exception e) { ArbGlobal.addError("ArbAbout", e); }
    }
}
