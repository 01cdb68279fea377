package arb.mhm.arbstandard;

public class ArbInfo
{
    /** True when the text holds a letter of the Arabic block. */
    public static boolean isWordArabic(String text)
    {
        for (int i = 0; i < text.length(); i++)
            if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.ARABIC)
                return true;
        return false;
    }
}
