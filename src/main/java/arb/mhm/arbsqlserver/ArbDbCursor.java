/*
 * Wraps an Android Cursor and looks up the column index by name on every read, so getStr and
 * getInt throw when the column is missing. The caller must close it when done.
 */
package arb.mhm.arbsqlserver;

import android.database.Cursor;

/**
 * A query result read by column name.
 */
public class ArbDbCursor
{
    private Cursor cursor;
    public ArbDbCursor(Cursor cursor) { this.cursor = cursor; }

    public boolean moveToFirst() { return cursor.moveToFirst(); }
    public boolean moveToNext() { return cursor.moveToNext(); }
    public boolean isAfterLast() { return cursor.isAfterLast(); }
    public String getStr(String field) { return cursor.getString(cursor.getColumnIndexOrThrow(field)); }
    public int getInt(String field) { return cursor.getInt(cursor.getColumnIndexOrThrow(field)); }
    public int getCountRow() { return cursor.getCount(); }
    public void close() { cursor.close(); }
}
