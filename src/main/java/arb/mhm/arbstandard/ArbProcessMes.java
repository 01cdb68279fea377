package arb.mhm.arbstandard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the message log and the process output in a dialog.
 */
public class ArbProcessMes
{
    private Activity act;
    public ArbProcessMes(Activity act) { this.act = act; }

    public void execute()
    {
        try
        {
            new AlertDialog.Builder(act).setMessage(ArbGlobal.getMessages())
                    .setPositiveButton(R.string.arb_ok, null).show();
        }
        catch (Exception e) { ArbGlobal.addError("ArbProcessMes", e); }
    }
}
