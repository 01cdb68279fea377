package arb.mhm.arbsqlserver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import arb.mhm.arbstandard.ArbGlobal;

/**
 * A SQLite database of the app's own. With IsTransaction set, transactionBegin and
 * transactionSuccess group the writes between them into one transaction; without it they do
 * nothing.
 */
public class ArbDbSQL
{
    private Context context;
    private String name;
    private boolean isCreate;
    private SQLiteDatabase db;
    public boolean IsTransaction = false;

    /** isCreate: make the database when it does not exist yet. */
    public ArbDbSQL(Context context, String name, boolean isCreate)
    {
        this.context = context;
        this.name = name;
        this.isCreate = isCreate;
    }

    public boolean open()
    {
        try
        {
            if (!isCreate && !context.getDatabasePath(name).exists()) return false;
            db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            return true;
        }
        catch (Exception e) { ArbGlobal.addError("ArbDbSQL", e); }
        return false;
    }

    public void execSQL(String sql) { db.execSQL(sql); }

    public ArbDbCursor rawQuery(String sql) { return new ArbDbCursor(db.rawQuery(sql, null)); }

    public int getCount(String table, String where)
    {
        String sql = "select count(*) as Num from " + table;
        if (!where.equals("")) sql += " where " + where;
        return getIntSQL(sql, "Num", 0);
    }

    public int getIntSQL(String sql, String field, int defaultValue)
    {
        ArbDbCursor cursor = rawQuery(sql);
        try
        {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) return defaultValue;
            return cursor.getInt(field);
        }
        finally { cursor.close(); }
    }

    /** Runs each ';'-separated statement of a raw resource script. */
    public void executeFile(int rawId, ArbSQLClass.ConvertFile convert) throws Exception
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(rawId), "UTF-8"));
        StringBuilder script = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null)
            script.append(line).append("\n");
        reader.close();
        for (String sql : script.toString().split(";"))
            if (!sql.trim().equals(""))
                execSQL(sql);
    }

    public void transactionBegin()
    {
        if (IsTransaction) db.beginTransaction();
    }
    public void transactionSuccess()
    {
        if (!IsTransaction) return;
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /** Ends a transaction that transactionSuccess has not ended, dropping its writes. */
    public void transactionEnd()
    {
        if (IsTransaction && db.inTransaction()) db.endTransaction();
    }

    public ArbDbStatement compileStatement(String sql) { return new ArbDbStatement(db.compileStatement(sql)); }
}
