package arb.mhm.arbstandard;

public class ArbConst
{
    /** How many messages the log keeps; older ones are dropped first. */
    public static int maxMessage = 500;
}
