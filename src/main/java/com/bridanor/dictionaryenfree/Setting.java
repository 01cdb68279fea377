/*
 * A settings screen whose static fields hold the app-wide options that other code reads directly.
 * reloadRegister fills those fields from the SharedPreferences file named by
 * TypeApp.settingRegistry, and SaveRegistry writes every field back. onCreate looks up the widgets
 * and then calls Load, which copies the static values into them. On close, finish asks whether to
 * save; saveSetting copies the widget states back into the fields, persists them and applies them
 * to Global.act. Writes go through Global.act, so it must be set before SaveRegistry, setVersion
 * or startApp run.
 */
package com.bridanor.dictionaryenfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import arb.mhm.arbactivity.ArbBaseActivity;
import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbstandard.ArbInternet;

public class Setting extends ArbBaseActivity {

    /**
     * These defaults stay in effect until reloadRegister overwrites them with stored values.
     */
    public static boolean IsSpeak = true;
    /**
     * Rate is the progress of seekRate, and saving also copies it to Global.act.rateSpeak.
     */
    public static int Rate = 10;
    /**
     * IndexSize 0, 1 and 2 select the small, medium and large font radio buttons.
     */
    public static int IndexSize = 1;
    public static String Version = "";
    public static String Publicity = "";
    public static boolean IsKeepScreen = false;
    public static boolean IsAutoSpeak = true;
    /**
     * setVersion sets this to false and persists it.
     */
    public static boolean IsSpeedDB = true;
    public static boolean isSpelling = true;
    public static boolean isAutocomplete = false;
    public static boolean isArabicSpeak = false;
    public static boolean isSpeakUK = false;
    /**
     * This field is neither loaded nor saved; when it is false, onCreate hides the English speech
     * group.
     */
    public static boolean isViewEnglishSpeech = true;
    private CheckBox checkIsSpelling, checkIsSpeak,checkIsKeepScreen, checkIsAutoSpeak,
                     checkIsAutocomplete, checkIsArabicSpeak ;
    private RadioButton radioFontSmall, radioFontMedium, radioFontLarge, radioEnglishUS, radioEnglishUK;
    private SeekBar seekRate;

    //region Event

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The widget lookups must run before Load, because Load dereferences every widget
            // field; any exception is passed to Global.addError with code "009", and the screen
            // may then be only partly set up.
            setContentView(R.layout.setting);
            setTitle(arb.mhm.arbstandard.R.string.arb_setting);
            TextView textTitle = findViewById(R.id.textTitle);
            textTitle.setText(arb.mhm.arbstandard.R.string.arb_setting);
            textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

            checkIsSpelling = findViewById(R.id.checkSpelling);
            checkIsSpeak = findViewById(R.id.checkSpeak);
            checkIsKeepScreen= findViewById(R.id.checkKeepScreen);
            checkIsAutoSpeak= findViewById(R.id.checkAutoSpeak);
            checkIsArabicSpeak= findViewById(R.id.checkArabicSpeak);
            checkIsAutocomplete= findViewById(R.id.checkAutocomplete);
            radioFontSmall= findViewById(R.id.radioFontSmall);
            radioFontMedium= findViewById(R.id.radioFontMedium);
            radioFontLarge= findViewById(R.id.radioFontLarge);
            radioEnglishUS= findViewById(R.id.radioEnglishUS);
            radioEnglishUK= findViewById(R.id.radioEnglishUK);
            seekRate= findViewById(R.id.seekRate);

            Load();

            // The English speech group is hidden before the menu and back images are configured.
            if (!isViewEnglishSpeech) {findViewById(R.id.groupEnglishSpeech).setVisibility(View.GONE);}
            ((ImageView) findViewById(R.id.imageMenu)).setImageResource(arb.mhm.arbstandard.R.drawable.arb_back);
            findViewById(R.id.linearMenu).setOnClickListener(new ArbCompatActivity.close_click());
            findViewById(R.id.imageBack).setVisibility(View.GONE);

        }catch (Exception ex){Global.addError("009", ex);}
    }

    /**
     * This method is static and takes the activity, so the fields can be filled before any Setting
     * screen exists.
     */
    public static void reloadRegister(Activity act){
        try{

            // Each getter falls back to the current field value, so a missing key keeps the
            // in-memory default.
            SharedPreferences LastRegistry = act.getSharedPreferences(TypeApp.settingRegistry,MODE_PRIVATE);
            Version=LastRegistry.getString("Version",Version);
            isSpelling =LastRegistry.getBoolean("isSpelling", isSpelling);
            IsSpeak = LastRegistry.getBoolean("IsSpeak",IsSpeak);
            Rate = LastRegistry.getInt("Rate",Rate);
            // The run counter lives in Global, but it is stored in the same preferences file and
            // incremented by startApp.
            Global.indexRunApp = LastRegistry.getInt("indexRunApp",Global.indexRunApp);
            IndexSize = LastRegistry.getInt("IndexSize",IndexSize);
            Publicity = LastRegistry.getString("Publicity",Publicity);
            IsKeepScreen = LastRegistry.getBoolean("IsKeepScreen",IsKeepScreen);
            IsAutoSpeak = LastRegistry.getBoolean("IsAutoSpeak", IsAutoSpeak);
            IsSpeedDB =  LastRegistry.getBoolean("IsSpeedDB", IsSpeedDB);
            isAutocomplete =  LastRegistry.getBoolean("isAutocomplete", isAutocomplete);
            isSpeakUK =  LastRegistry.getBoolean("isSpeakUK", isSpeakUK);
            isArabicSpeak =  LastRegistry.getBoolean("isArabicSpeak", isArabicSpeak);

        }catch (Exception ex){Global.addError("005", ex);}
    }

    /**
     * SaveRegistry writes every persisted field, including Global.indexRunApp, and uses commit, so
     * the write finishes before the method returns; it returns true even when an exception was
     * caught.
     */
    private static boolean SaveRegistry(){
        try{

            SharedPreferences LastRegistry = Global.act.getSharedPreferences(TypeApp.settingRegistry,MODE_PRIVATE);
            SharedPreferences.Editor editor = LastRegistry.edit();
            editor.putString("Version",Version);
            editor.putBoolean("isSpelling",isSpelling);
            editor.putBoolean("IsSpeak",IsSpeak);
            editor.putInt("Rate",Rate);
            editor.putInt("indexRunApp",Global.indexRunApp);
            editor.putInt("IndexSize",IndexSize);
            editor.putString("Publicity",Publicity);
            editor.putBoolean("IsKeepScreen",IsKeepScreen);
            editor.putBoolean("IsAutoSpeak",IsAutoSpeak);
            editor.putBoolean("IsSpeedDB",IsSpeedDB);
            editor.putBoolean("isAutocomplete",isAutocomplete);
            editor.putBoolean("isSpeakUK",isSpeakUK);
            editor.putBoolean("isArabicSpeak",isArabicSpeak);
            editor.commit();
            // Rate is pushed to the running main activity only after the commit succeeds, so
            // speech uses the new rate without a reload.
            Global.act.rateSpeak = Rate;

        }catch (Exception ex){Global.addError("005", ex);}
        return true;
    }

    public void clickDownloadSpeech(View v) {
        Global.act.downloadSpeech();
    }

    public void clickLearnSpeech(View v) {
        String url = "https://www.youtube.com/watch?v=JkWJIOpBmJE";
        ArbInternet.openURL(this, url);
    }

    //endregion

    //region Program

    public void Load() {
        // Each control mirrors one static field. For the font size, IndexSize == 1 checks only the
        // medium button, and a value outside 0..2 checks none of the three.
        try{
            checkIsSpelling.setChecked(isSpelling);
            checkIsSpeak.setChecked(IsSpeak);
            checkIsKeepScreen.setChecked(IsKeepScreen);
            checkIsAutoSpeak.setChecked(IsAutoSpeak);
            radioFontSmall.setChecked(IndexSize == 0);
            radioFontMedium.setChecked(IndexSize == 1);
            radioFontLarge.setChecked(IndexSize == 2);
            seekRate.setProgress(Rate);
            checkIsAutocomplete.setChecked(isAutocomplete);
            checkIsArabicSpeak.setChecked(isArabicSpeak);
            radioEnglishUS.setChecked(!isSpeakUK);
            radioEnglishUK.setChecked(isSpeakUK);

        }catch (Exception ex){Global.addError("006", ex);}
    }

    public boolean saveSetting() {
        try{

            // The old speech flags are kept so that, after the fields are overwritten, a change
            // can be detected and the voice switched only when needed.
            boolean isSpeakUKT = isSpeakUK;
            boolean isArabicSpeakT = isArabicSpeak;
            isSpelling = checkIsSpelling.isChecked();
            IsSpeak = checkIsSpeak.isChecked();
            IsKeepScreen = checkIsKeepScreen.isChecked();
            IsAutoSpeak = checkIsAutoSpeak.isChecked();
            isAutocomplete = checkIsAutocomplete.isChecked();
            isArabicSpeak = checkIsArabicSpeak.isChecked();
            Rate = seekRate.getProgress();
            // If no size button is checked, IndexSize keeps its previous value.
            if (radioFontSmall.isChecked()) {IndexSize=0;}
            else if (radioFontMedium.isChecked()) {IndexSize=1;}
            else if (radioFontLarge.isChecked()) {IndexSize=2;}
            // Only the UK button is read; any other state counts as US English.
            isSpeakUK = radioEnglishUK.isChecked();
            // The values are persisted before they are applied to Global.act, so a later failure
            // still leaves them saved.
            SaveRegistry();
            if (IsKeepScreen) {Global.act.setKeepScreen();}
            else {Global.act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
            Global.act.restartSetting();

            // A UK/US change matters only when the Latin language is English, while an Arabic
            // speech change is applied in every case.
            if (TypeApp.LangLatin.equals("en")) {
                if (isSpeakUKT!=isSpeakUK) {Global.act.changeSpeakLanguage();}
            }
            if (isArabicSpeakT!=isArabicSpeak) {Global.act.changeSpeakLanguageAr();}

        }catch (Exception ex){Global.addError("007", ex);}
        return true;
    }

    /**
     * setVersion records the current version name, clears IsSpeedDB and writes all settings.
     */
    public static void setVersion() {
        try{
            IsSpeedDB = false;
            Version = Global.versionName;
            SaveRegistry();
        }catch (Exception ex) {Global.addError("026", ex);}
    }

    /**
     * startApp increments and persists the run counter; for example, a stored 4 becomes 5.
     */
    public static void startApp() {
        try{
            Global.indexRunApp++;
            SaveRegistry();

        }catch (Exception ex) {Global.addError("027", ex);}
    }

    /**
     * quit calls the base finish directly; the dialog buttons use it because calling the
     * overridden finish would just show the dialog again.
     */
    public void quit(){
        super.finish();
    }

    /**
     * The overridden finish does not close the screen; it shows a dialog that cannot be cancelled,
     * so the user must choose one of the three buttons.
     */
    @Override
    public void finish() {
        try{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(arb.mhm.arbstandard.R.string.arb_meg_want_save_changes);
            alertDialogBuilder.setCancelable(false);
            // OK saves, shows a confirmation message and closes.
            alertDialogBuilder.setPositiveButton(arb.mhm.arbstandard.R.string.arb_ok,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    saveSetting();
                    Global.showMes(arb.mhm.arbstandard.R.string.arb_save_setting);
                    quit();
                }
            });
            // The empty listener lets the dialog dismiss while the settings screen stays open and
            // unsaved.
            alertDialogBuilder.setNeutralButton(arb.mhm.arbstandard.R.string.arb_cancel,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                }
            });
            // No closes the screen and discards the widget changes.
            alertDialogBuilder.setNegativeButton(arb.mhm.arbstandard.R.string.arb_no,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    quit();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }catch (Exception ex){Global.addError("008", ex);}
    }

    //endregion

    @Override
    public void addBeforeMes() {
        // addBeforeMes adds database statistics after the base messages: the row counts for Latin,
        // Arabic and Relation, then the counts of orphans, meaning words that appear in no
        // relation and relations whose word ID has no matching row.
        super.addBeforeMes();
        try{
            Global.addMes("Latin: " + Integer.toString(Global.con.getCount("Latin", "")));
            Global.addMes("Arabic: " + Integer.toString(Global.con.getCount("Arabic", "")));
            Global.addMes("Relation: " + Integer.toString(Global.con.getCount("Relation", "")));
            Global.addMes("Latin Not: " + Integer.toString(Global.con.getCount("Latin", "ID not in (select LatinID from Relation)")));
            Global.addMes("Arabic Not: " + Integer.toString(Global.con.getCount("Arabic", "ID not in (select ArabicID from Relation)")));
            Global.addMes("Relation EN Not: " + Integer.toString(Global.con.getCount("Relation", "LatinID not in (select ID from Latin)")));
            Global.addMes("Relation AR Not: " + Integer.toString(Global.con.getCount("Relation", "ArabicID not in (select ID from Arabic)")));

            // This is the longest stored word in each table, or 0 when the query gives no value.
            Global.addMes("Max Latin: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Latin", "Num",0)));
            Global.addMes("Max Arabic: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Arabic", "Num",0)));

        }catch (Exception ex){Global.addError("021", ex);}
    }
}
