/*
 * Wraps a compiled SQLite statement. Bind values by 1-based index, and bindInt stores the int as a
 * long. executeInsert returns the new row id, and close releases the statement.
 */
package arb.mhm.arbsqlserver;

import android.database.sqlite.SQLiteStatement;

public class ArbDbStatement
{
    private SQLiteStatement statement;
    public ArbDbStatement(SQLiteStatement statement) { this.statement = statement; }

    public void bindStr(int index, String value) { statement.bindString(index, value); }
    public void bindInt(int index, int value) { statement.bindLong(index, value); }
    public long executeInsert() { return statement.executeInsert(); }
    public void close() { statement.close(); }
}
