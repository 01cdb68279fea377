package arb.mhm.arbstandard;

import android.content.Context;

public class ArbFile
{
    /** The id of a raw resource by its name, 0 when there is none. */
    public static int getRawID(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
