package arb.mhm.arbstandard;

/**
 * Keyed substitution for stored words. Each character becomes two: its high byte and its low byte,
 * each through its own byte permutation, placed in two separate blocks of the CJK range. It is
 * deterministic, an encrypted prefix is a prefix of the encrypted word, the length doubles, and the
 * output holds no quote or LIKE wildcard.
 */
public class ArbTextAES
{
    private static final int highBase = 0x3400, lowBase = 0x3500;

    public static String encrypt(String text)
    {
        StringBuilder result = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            result.append((char) (highBase + (((c >> 8) * 167 + 89) & 0xFF)));
            result.append((char) (lowBase + (((c & 0xFF) * 101 + 53) & 0xFF)));
        }
        return result.toString();
    }
    public static String decrypt(String text)
    {
        StringBuilder result = new StringBuilder(text.length() / 2);
        for (int i = 0; i + 1 < text.length(); i += 2)
        {
            // 23 and 109 are the inverses of 167 and 101 modulo 256.
            int high = ((text.charAt(i) - highBase - 89) * 23) & 0xFF;
            int low = ((text.charAt(i + 1) - lowBase - 53) * 109) & 0xFF;
            result.append((char) ((high << 8) | low));
        }
        return result.toString();
    }
}
