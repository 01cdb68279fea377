package arb.mhm.arbsqlserver;

public class ArbSQLClass
{
    /** How executeFile changes a script before running it; None runs it as written. */
    public enum ConvertFile { None }
}
