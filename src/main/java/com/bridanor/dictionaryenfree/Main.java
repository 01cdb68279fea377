/*
 * Main screen of the dictionary. onCreate stores this activity in Global.act and starts the base
 * timer, passing 1 when Global.isFastStart is set. The base class then drives the hooks overridden
 * here: startSetting binds the views, reloadLanguageReg sets the speech languages, openConnection
 * returns Global's database check, and showProgram swaps the splash for the main layout and starts
 * autocomplete. executeSearch looks up the trimmed input, fills the result list, falls back to
 * spelling suggestions, speaks the word when set to, and counts searches toward a single
 * interstitial ad.
 */
package com.bridanor.dictionaryenfree;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbactivity.ArbSpeechActivity;
import arb.mhm.arbads.ArbMoreOnline;
import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbunity.ArbUnity;

public class Main extends MainAutocomplete
{
    private ListView listWord;
    public ProgressBar progressBar;
    public TextView textProgress;
    private ArbUnity unityADS;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ArbDeveloper.reloadDeveloperOption(this);
        TypeApp.StartTypeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        try
        {
            // Assigned before the timer starts, because Global.openConnection, Global.showMes and
            // the autocomplete dropdown thread all reach the activity through Global.act.
            Global.act = this;
            progressBar = findViewById(R.id.progressBar);
            textProgress = findViewById(R.id.textProgress);
            if (Global.isFastStart)
                this.startTimer(1);
            else
                this.startTimer();
        }
        catch (Exception e) { Global.addError(Mes.Error016, e); }
    }
    @Override
    public void startSetting()
    {
        super.startSetting();
        try
        {
            listWord = findViewById(R.id.listAnswer);
            // editInput is the inherited field from MainAutocomplete. It must be bound here before
            // showProgram calls startAutocomplete, which registers listeners on it.
            editInput = findViewById(R.id.editInput);
            editInput.setOnEditorActionListener(new edit_search());
        }
        catch (Exception e) { Global.addError(Mes.Error017, e); }
    }
    @Override
    public void reloadLanguageReg()
    {
        super.reloadLanguageReg();
        try
        {
            Setting.reloadRegister(this);

            // French builds speak French and turn off English speech; other builds choose UK or US
            // English from isSpeakUK. typeLang2 is set only when Arabic speech is on; otherwise it
            // keeps its previous value, whereas changeSpeakLanguageAr sets None in that case.
            if (TypeApp.LangLatin.equals("fr"))
            {
                typeLang1 = ArbSpeechActivity.SpeechLanguage.French;
                Setting.isViewEnglishSpeech = false;
            }
            else
            {
                if (Setting.isSpeakUK)
                    typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUK;
                else
                    typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUS;
            }
            if (Setting.isArabicSpeak)
                typeLang2 = ArbSpeechActivity.SpeechLanguage.Arabic;
            Global.addMes("reloadLanguageReg:00");
            reloadSpeechLanguage();
            Global.addMes("reloadLanguageReg:01");
            rateSpeak = Setting.Rate;
        }
        catch (Exception e) { Global.addError(Mes.Error016, e); }
    }
    @Override
    public boolean openConnection()
    {
        // The base result is ignored. The returned value is Global's, so it is false whenever the
        // database is being rebuilt.
        super.openConnection();
        return Global.openConnection();
    }
    @Override
    public void showProgram()
    {
        super.showProgram();
        try
        {
            Global.addMes("showProgram");
            isDoubleClose = true;
            findViewById(R.id.include_splash).setVisibility(View.GONE);
            findViewById(R.id.include_main).setVisibility(View.VISIBLE);
            findViewById(R.id.linearMenu).setOnClickListener(new menu_click());
            Setting.startApp();

            if (ArbMoreOnline.isShowAds())
                new ArbMoreOnline(this, "general_new");
            // Focus and keyboard are requested here, once the main layout is visible.
            editInput.requestFocus();
            showKeyboard(editInput);
            if (Setting.IsKeepScreen)
                setKeepScreen();
            findViewById(R.id.imageSearchMain).setOnClickListener(new search_click());
            findViewById(R.id.textTitle).setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
            this.startAutocomplete();
            new CheckTable().excute();
        }
        catch (Exception e) { Global.addError(Mes.Error018, e); }
    }
    private class menu_click implements  View.OnClickListener
    {
        public void onClick(View v)
        {
            try { new AppMenu().execute(Main.this, v); }
            catch (Exception e) { Global.addError(Mes.Error023, e); }
        }
    }
    private class search_click implements  View.OnClickListener
    {
        public void onClick(View v)
        {
            try { Main.this.executeSearch(); }
            catch (Exception e) { Global.addError(Mes.Error024, e); }
        }
    }
    private class edit_search implements  TextView.OnEditorActionListener
    {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Only the keyboard's search action is consumed. Any other action, or an exception
            // during the search, returns false so the field handles the key as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                try
                {
                    Main.this.executeSearch();
                    return true;
                }
                catch (Exception e) { Global.addError(Mes.Error019, e); }
            }
            return false;
        }
    }
    /**
     * The lookup runs excuteDictioary with false and then, if the first entry is empty, again with
     * true. An empty first entry means no match. The adapter is replaced even when nothing is
     * found, so the previous results are cleared. hideComplete in finally runs on every path,
     * including the early returns.
     */
    public void executeSearch()
    {
        super.executeSearch();
        try
        {
            String txtWord = editInput.getText().toString().trim();
            if (txtWord.equals("")) return;
            // Storing the searched word makes reloadComplete treat the current text as unchanged,
            // so the suggestion dropdown does not reopen after a search.
            Global.act.inputTextHold = txtWord;
            // Reset before the lookup, so the flag passed to the adapter and used for speech
            // reflects only this search.
            WordsSearch.isRightDictioary = false;
            wordHold = WordsSearch.excuteDictioary(txtWord, false);
            if (wordHold[0].equals("")) wordHold = WordsSearch.excuteDictioary(txtWord, true);
            AdapterWord adapter = new AdapterWord(Main.this, null, wordHold, WordsSearch.isRightDictioary);
            listWord.setAdapter(adapter);
            if (wordHold[0].equals(""))
            {
                if (Setting.isSpelling)
                {
                    correctHold = WordsCorrect.correctWord(txtWord);
                    // With spelling on, a match yields the suggestion dialog, while no suggestion
                    // shows "not found" and returns before the ad counter is reached.
                    if (correctHold[0].equals(""))
                    {
                        Global.showMes(arb.mhm.arbstandard.R.string.arb_not_found);
                        return;
                    }
                    else
                        showSpelling(editInput.getText().toString());
                }
                else
                    Global.showMes(arb.mhm.arbstandard.R.string.arb_not_found);
            }
            else
            {
                if (Setting.IsAutoSpeak)
                {
                    // Auto-speak uses speakOut(txtWord) for one dictionary direction and
                    // speakOut(txtWord, true) for the other, and the second only when Arabic
                    // speech is enabled.
                    if (WordsSearch.isRightDictioary)
                        this.speakOut(txtWord);
                    else if (Setting.isArabicSpeak)
                        this.speakOut(txtWord, true);
                }
            }
            // Reached only by searches that found words or spelling suggestions, or that ended in
            // "not found" with spelling off.
            showUnityAdsInterstitial();
        }
        catch (Exception e) { Global.addError(Mes.Error024, e); }
        finally { hideComplete(); }
    }
    @Override
    public void changeSpeakLanguage()
    {
        try
        {
            // Only English builds react; French keeps its fixed language.
            if (TypeApp.LangLatin.equals("en"))
            {
                if (Setting.isSpeakUK)
                    typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUK;
                else
                    typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUS;
                reloadSpeechLanguage();
            }
        }
        catch (Exception e) { Global.addError(Mes.Error004, e); }
    }
    public void changeSpeakLanguageAr()
    {
        try
        {
            if (Setting.isArabicSpeak)
                typeLang2 = ArbSpeechActivity.SpeechLanguage.Arabic;
            else
                typeLang2 = ArbSpeechActivity.SpeechLanguage.None;
            reloadSpeechLanguage();
        }
        catch (Exception e) { Global.addError(Mes.Error004, e); }
    }
    public void setKeepScreen()
    {
        try { getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
        catch (Exception e) { Global.addError(Mes.Error021, e); }
    }
    /**
     * These 100-slot arrays are replaced wholesale by the arrays the search methods return, so
     * their size sets no limit. Until the first search, their elements are null.
     */
    private String[] correctHold = new String[100];
    private String[] wordHold = new String[100];
    /**
     * Builds a new dialog on each call from the current correctHold, so correctHold must be filled
     * first. Input is used only in the title. Returns true once the dialog is shown and false if
     * any step throws.
     */
    @SuppressLint("InflateParams")
    public boolean showSpelling(String Input)
    {
        try
        {
            final Dialog dialogSpelling = new Dialog(this);
            dialogSpelling.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSpelling.setContentView(R.layout.spelling);
            AdapterWord adapterCorrect = new AdapterWord(Main.this, dialogSpelling, correctHold, WordsCorrect.isRightCorrect);
            ListView listSpeeling = dialogSpelling.findViewById(R.id.listPreview);
            listSpeeling.setAdapter(adapterCorrect);
            listSpeeling.setClickable(true);
            listSpeeling.setCacheColorHint(Color.TRANSPARENT);
            dialogSpelling.findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v) { dialogSpelling.dismiss(); }
            });
            String textTitle = getString(R.string.arb_spelling_correction) + ": " + Input;
            ((TextView)dialogSpelling.findViewById(R.id.textTitle)).setText(textTitle);
            dialogSpelling.setCanceledOnTouchOutside(true);
            dialogSpelling.show();
            return true;
        }
        catch (Exception e) { Global.addError(Mes.Error020, e); }
        return false;
    }

    private boolean isStartUnityAds = true;
    /**
     * Runs its body at most once per activity. The flag is cleared before the try, so a failed
     * setup is not retried, and every later call returns true.
     */
    private boolean startUnityAds()
    {
        if (!isStartUnityAds) return true;
        isStartUnityAds = false;
        try
        {
            unityADS = new ArbUnity(this);
            unityADS.executeInterstitial(TypeApp.unityAdsID, "Interstitial_Android", false);
            return true;
        }
        catch (Exception e) { Global.addError(Mes.Error021, e); }
        return false;
    }
    private int indexInterstitial = 0;
    private boolean isEnableInterstitial = true;

    /**
     * The first search only sets up the ad and shows nothing. From the second search on, each
     * search tries to show it until one show succeeds. After that, isEnableInterstitial stays
     * false, so one activity shows at most one interstitial. If setup threw, unityADS stays null
     * and each attempt ends in the catch.
     */
    public boolean showUnityAdsInterstitial()
    {
        ++ indexInterstitial;
        if (indexInterstitial <= 1) { startUnityAds(); return false; }
        if (!isEnableInterstitial) return false;
        try
        {
            if (unityADS.showUnityInterstitialThread(false))
            {
                isEnableInterstitial = false;
                Global.addMes("Show: UnityAds");
                return true;
            }
        }
        catch (Exception e) { Global.addError(Mes.Error021, e); }
        return false;
    }
    @Override
    public void onDestroy()
    {
        // Errors here are swallowed so that super.onDestroy always runs.
        try
        {
            if (unityADS != null)
                unityADS.destroy();
        }
        catch (Exception e) { }
        super.onDestroy();
    }
}
