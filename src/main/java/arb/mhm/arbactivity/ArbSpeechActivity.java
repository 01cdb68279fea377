package arb.mhm.arbactivity;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import arb.mhm.arbstandard.ArbGlobal;

/**
 * A screen that speaks through TextToSpeech in two languages: typeLang1 for speakOut(text) and
 * typeLang2 for speakOut(text, true), at rateSpeak tenths of the normal rate.
 */
public class ArbSpeechActivity extends ArbCompatActivity
{
    public enum SpeechLanguage { French, EnglishUK, EnglishUS, Arabic, None }

    public SpeechLanguage typeLang1 = SpeechLanguage.EnglishUS;
    public SpeechLanguage typeLang2 = SpeechLanguage.None;
    public int rateSpeak = 10;
    private TextToSpeech textToSpeech;

    /** Starts the speech engine the first time; the languages are applied at each speakOut. */
    public void reloadSpeechLanguage()
    {
        try
        {
            if (textToSpeech == null)
                textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener()
                {
                    public void onInit(int status) { ArbGlobal.addMes("TextToSpeech: " + status); }
                });
        }
        catch (Exception e) { ArbGlobal.addError("ArbSpeechActivity", e); }
    }
    public void changeSpeakLanguage() { reloadSpeechLanguage(); }

    public void speakOut(String text) { speakOut(text, false); }
    public void speakOut(String text, boolean isLang2)
    {
        try
        {
            Locale locale = getLocale(isLang2 ? typeLang2 : typeLang1);
            if (locale == null || textToSpeech == null) return;
            textToSpeech.setLanguage(locale);
            textToSpeech.setSpeechRate(rateSpeak / 10f);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ArbSpeech");
        }
        catch (Exception e) { ArbGlobal.addError("ArbSpeechActivity", e); }
    }
    private static Locale getLocale(SpeechLanguage language)
    {
        switch (language)
        {
            case French: return Locale.FRANCE;
            case EnglishUK: return Locale.UK;
            case EnglishUS: return Locale.US;
            case Arabic: return new Locale("ar");
            default: return null;
        }
    }

    /** Opens the system screen that installs the speech data. */
    public void downloadSpeech()
    {
        try { startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA)); }
        catch (Exception e) { ArbGlobal.addError("ArbSpeechActivity", e); }
    }

    @Override
    public void onDestroy()
    {
        if (textToSpeech != null) textToSpeech.shutdown();
        super.onDestroy();
    }
}
