package arb.mhm.arbunity;

public final class R {
    private R() {
    }
}
