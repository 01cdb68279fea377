/*
 * Holds the dictionary's shared state: act is the main screen, used as the context by showMes and
 * by openConnection. openConnection opens the database into the inherited con field and decides
 * whether the data must be rebuilt first, logging the three table counts on the way.
 */
package com.bridanor.dictionarylibs;

import arb.mhm.arbsqlserver.ArbDbSQL;
import arb.mhm.arbstandard.ArbGlobal;

public class Global extends ArbGlobal
{
    public static MainApp act;
    public static final String versionName = "8.0.0.1";
    public static boolean isFastStart = false;

    /**
     * Opens the database; false while CreateDB rebuilds it, which happens when the stored version
     * differs from versionName or a table is below its minimum row count.
     */
    public static boolean openConnection()
    {
        try
        {
            // isCreate is true, so open makes the file when it is missing and reports false only
            // on an error. A false from open falls through to the final return without starting a
            // rebuild.
            con = new ArbDbSQL(act, "Data.1.0.0.2", true);
            if (con.open())
            {
                if (!Setting.Version.equals(versionName))
                {
                    new CreateDB().execute();
                    return false;
                }
                // An empty where counts whole tables.
                int CountLatin = con.getCount("Latin", "");
                int CountArabic = con.getCount("Arabic", "");
                int CountRelation = con.getCount("Relation", "");
                Global.addMes("countLatin: " + Integer.toString(CountLatin));
                Global.addMes("countArabic: " + Integer.toString(CountArabic));
                Global.addMes("countRelation: " + Integer.toString(CountRelation));
                // Example: 95000 Latin, 95000 Arabic and 170000 Relation rows trigger a rebuild,
                // because Relation is below 180000.
                if (CountLatin < 90000 || CountArabic < 90000 || CountRelation < 180000)
                {
                    new CreateDB().execute();
                    return false;
                }
                return true;
            }
        }
        catch (Exception e) { Global.addError("001", e); }
        // Reached when open fails or an exception has been logged under "001".
        return false;
    }
    /**
     * act must be set before either overload runs, since it is the context they pass on.
     */
    public static void showMes(String msg) { showMes(act, msg); }
    public static void showMes(int msgId) { showMes(act, msgId); }
}
