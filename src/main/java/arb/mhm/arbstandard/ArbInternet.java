/*
 * Opens a URL in whatever app handles ACTION_VIEW. When no app does, or the start fails, the error
 * is logged instead.
 */
package arb.mhm.arbstandard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ArbInternet
{
    public static void openURL(Context context, String url)
    {
        try { context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }
        catch (Exception e) { ArbGlobal.addError("ArbInternet", e); }
    }
}
