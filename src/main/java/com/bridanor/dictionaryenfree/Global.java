/*
 * Holds app-wide static state (the running Main activity, the version string and the fast-start
 * flag) and opens the local database. openConnection returns true only when the database opens,
 * Setting.Version equals versionName and all three tables reach their minimum row counts. A
 * version mismatch or a short table starts CreateDB and returns false; an open failure or an
 * exception also returns false.
 */
package com.bridanor.dictionaryenfree;

import arb.mhm.arbsqlserver.ArbDbSQL;
import arb.mhm.arbstandard.ArbGlobal;

public class Global extends ArbGlobal
{
    public static Main act;
    public static final String versionName = "8.0.0.1";
    public static boolean isFastStart = false;

    public static boolean openConnection()
    {
        try
        {
            // act must already be set, which Main.onCreate does before starting its timer.
            con = new ArbDbSQL(act, "Data.1.0.0.2", true);
            if (con.open())
            {
                if (!Setting.Version.equals(versionName))
                {
                    new CreateDB().execute();
                    return false;
                }
                else
                {
                    int CountLatin = con.getCount("Latin", "");
                    int CountArabic = con.getCount("Arabic", "");
                    int CountRelation = con.getCount("Relation", "");
                    Global.addMes("countLatin: " + Integer.toString(CountLatin));
                    Global.addMes("countArabic: " + Integer.toString(CountArabic));
                    Global.addMes("countRelation: " + Integer.toString(CountRelation));
                    // Any single short table forces a rebuild. For example, a Latin count of
                    // 89,999 fails even if the other two tables are full.
                    if (CountLatin < 90000 || CountArabic < 90000 || CountRelation < 180000)
                    {
                        new CreateDB().execute();
                        return false;
                    }
                }
                return true;
            }

        }
        catch (Exception e) { Global.addError(Mes.Error001, e); }
        return false;
    }
    public static void showMes(String msg) { showMes(act, msg); }
    public static void showMes(int msgId) { showMes(act, msgId); }

}
