/*
 * All members are static, so every screen shares one log and one connection. The log is a bounded
 * list guarded by its own lock. messageProcess is a separate string that getMessages appends after
 * the log.
 */
package arb.mhm.arbstandard;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import arb.mhm.arbsqlserver.ArbDbSQL;

/**
 * Shared state of an app built on this library: the open database, the run counter and the
 * message log that addMes, addError and addSQL fill and ArbProcessMes shows.
 */
public class ArbGlobal
{
    public static ArbDbSQL con;
    public static int indexRunApp = 0;
    public static String messageProcess = "";
    /**
     * Every read or write must hold the lock on this list, as addMes and getMessages do.
     */
    public static final ArrayList<String> messages = new ArrayList<String>();

    public static void addMes(String mes)
    {
        synchronized (messages)
        {
            messages.add(mes);
            // Drops the oldest entries first. With maxMessage at 500, the 501st add removes the
            // first message.
            while (messages.size() > ArbConst.maxMessage)
                messages.remove(0);
        }
    }
    public static void addError(String code, Exception e) { addMes("Error " + code + ": " + e.toString()); }
    public static void addSQL(String sql) { addMes(sql); }
    /**
     * Not synchronized and not capped by maxMessage.
     */
    public static void addProcess(String text) { messageProcess += text + "\n"; }

    public static String getMessages()
    {
        synchronized (messages)
        {
            StringBuilder text = new StringBuilder();
            for (String mes : messages)
                text.append(mes).append("\n");
            return text.toString() + messageProcess;
        }
    }
    public static void showMes(Context context, String mes)
    {
        try { Toast.makeText(context, mes, Toast.LENGTH_LONG).show(); }
        catch (Exception e) { addError("ArbGlobal", e); }
    }
    /**
     * mesId is a string resource id resolved through the given context.
     */
    public static void showMes(Context context, int mesId) { showMes(context, context.getString(mesId)); }
}
