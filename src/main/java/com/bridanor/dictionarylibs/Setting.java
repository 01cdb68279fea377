/*
 * Settings screen that copies a shared set of static preference fields into checkboxes, radio
 * buttons and a seek bar, then writes the user's choices back. reloadRegister fills the statics
 * from the SharedPreferences file named by TypeApp.settingRegistry, and SaveRegistry writes all of
 * them back through Global.act. onCreate binds the widgets and calls Load to show the current
 * values. finish is overridden to ask whether to save, and saveSetting reads the widgets back,
 * persists them and applies the changes to the main activity. setVersion and startApp change
 * fields and persist them without opening the screen.
 */
package com.bridanor.dictionarylibs;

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

    private CheckBox checkIsSpelling;//إمكانية نطق حروف الكلمة عند اختيارها
    private CheckBox checkIsSpeak;//إمكانية النطق
    private CheckBox checkIsKeepScreen;//إبقاء الشاشة مضيئه
    private CheckBox checkIsAutoSpeak;//نطق الكلمة تلقائيا
    private CheckBox checkIsAutocomplete;//إكمال الكلمات تلقائيا

    private RadioButton radioFontSmall;//حجم الخط الصغير
    private RadioButton radioFontMedium;//حجم الخط وسط
    private RadioButton radioFontLarge;//حجم الخط الكبير

    private RadioButton radioEnglishUS;//امريكي
    private RadioButton radioEnglishUK;//برطاني

    private SeekBar seekRate;//معدل النطق

    /**
     * These statics hold the defaults until reloadRegister replaces them; being public and static,
     * one copy is shared with any class that reads them.
     */
    public static boolean isSpelling = true; //إمكانية نطق حروف الكلمة عند اختيارها
    public static boolean IsSpeak = true; //إمكانية النطق
    public static boolean IsKeepScreen = false; //Is Keep Screen إبقاء الشاشة مضيئه
    public static boolean IsAutoSpeak = true; //Is Automatic Speak نطق الكلمة تلقائيا
    /**
     * Not shown on this screen; in this class only setVersion changes it, and that value is then
     * persisted.
     */
    public static boolean IsSpeedDB = true; //Is Speed Database
    public static boolean isAutocomplete = false; //إكمال الكلمات تلقائيا
    /**
     * Neither reloadRegister nor SaveRegistry touches it, so it keeps its default unless code
     * assigns it; when false, onCreate hides the speech group.
     */
    public static boolean isViewEnglishSpeech = true; //إظهار مجموعة خاصية النطق
    public static boolean isSpeakUK = false; //البريطاني

    /**
     * Load and saveSetting map 0, 1 and 2 to the small, medium and large font radios.
     */
    public static int IndexSize = 1; //حجم الخط
    /**
     * Used directly as the seek bar progress, and copied to Global.act.rateSpeak on each save.
     */
    public static int Rate = 10; // Rate معدل النطق

    public static String Publicity = ""; //الإعلان
    public static String Version = ""; //Version

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.setting);
            setTitle(R.string.arb_setting);

            TextView Title = findViewById(R.id.textTitle);
            Title.setText(R.string.arb_setting);
            Title.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

            checkIsSpelling = findViewById(R.id.checkSpelling);
            checkIsSpeak = findViewById(R.id.checkSpeak);
            checkIsKeepScreen = findViewById(R.id.checkKeepScreen);
            checkIsAutoSpeak = findViewById(R.id.checkAutoSpeak);
            checkIsAutocomplete = findViewById(R.id.checkAutocomplete);

            radioFontSmall = findViewById(R.id.radioFontSmall);
            radioFontMedium = findViewById(R.id.radioFontMedium);
            radioFontLarge = findViewById(R.id.radioFontLarge);

            radioEnglishUS = findViewById(R.id.radioEnglishUS);
            radioEnglishUK = findViewById(R.id.radioEnglishUK);

            seekRate = findViewById(R.id.seekRate);

            // Must follow the findViewById calls above because Load dereferences every widget; an
            // exception there is logged and leaves the later widgets at their layout defaults.
            Load();

            if (!isViewEnglishSpeech) {
                findViewById(R.id.groupEnglishSpeech).setVisibility(View.GONE);
            }

            ((ImageView) findViewById(R.id.imageMenu)).setImageResource(R.drawable.arb_back);
            findViewById(R.id.linearMenu).setOnClickListener(new ArbCompatActivity.close_click());
            findViewById(R.id.imageBack).setVisibility(View.GONE);

        } catch (Exception e) {
            // Any failure while building the screen is logged under code 009, and the activity
            // stays open with whatever was set up before it.
            Global.addError("009", e);
        }
    }

    /**
     * Each read uses the current field as its default, so a missing key keeps the value already in
     * memory. The file name is read from TypeApp.settingRegistry at call time, so the per-language
     * file is used only after StartTypeApp has run.
     */
    public static void reloadRegister(Activity act) {
        try {
            SharedPreferences settings = act.getSharedPreferences(TypeApp.settingRegistry, MODE_PRIVATE);
            Version = settings.getString("Version", Version);
            isSpelling = settings.getBoolean("isSpelling", isSpelling);
            IsSpeak = settings.getBoolean("IsSpeak", IsSpeak);
            Rate = settings.getInt("Rate", Rate);
            Global.indexRunApp = settings.getInt("indexRunApp", Global.indexRunApp);
            IndexSize = settings.getInt("IndexSize", IndexSize);
            Publicity = settings.getString("Publicity", Publicity);
            IsKeepScreen = settings.getBoolean("IsKeepScreen", IsKeepScreen);
            IsAutoSpeak = settings.getBoolean("IsAutoSpeak", IsAutoSpeak);
            IsSpeedDB = settings.getBoolean("IsSpeedDB", IsSpeedDB);
            isAutocomplete = settings.getBoolean("isAutocomplete", isAutocomplete);
            isSpeakUK = settings.getBoolean("isSpeakUK", isSpeakUK);

        } catch (Exception e) {
            Global.addError("005", e);
        }
    }

    /**
     * Uses Global.act rather than a passed activity, so it must not run before Global.act is set.
     * Errors are logged under code 005, and it returns true in every case, so callers cannot
     * detect a failed write.
     */
    private static boolean SaveRegistry() {
        try {
            SharedPreferences settings = Global.act.getSharedPreferences(TypeApp.settingRegistry, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("Version", Version);
            editor.putBoolean("isSpelling", isSpelling);
            editor.putBoolean("IsSpeak", IsSpeak);
            editor.putInt("Rate", Rate);

            editor.putInt("indexRunApp", Global.indexRunApp);
            editor.putInt("IndexSize", IndexSize);
            editor.putString("Publicity", Publicity);
            editor.putBoolean("IsKeepScreen", IsKeepScreen);
            editor.putBoolean("IsAutoSpeak", IsAutoSpeak);
            editor.putBoolean("IsSpeedDB", IsSpeedDB);
            editor.putBoolean("isAutocomplete", isAutocomplete);
            editor.putBoolean("isSpeakUK", isSpeakUK);
            // commit writes synchronously, so the stored values are in place before saveSetting
            // goes on to restartSetting.
            editor.commit();
            // Pushes the new rate to the running main activity without a reload of the
            // preferences.
            Global.act.rateSpeak = Rate;

        } catch (Exception e) {
            Global.addError("005", e);
        }

        return true;
    }

    public void clickDownloadSpeech(View v) {
        Global.act.downloadSpeech();
    }

    public void clickLearnSpeech(View v) {
        ArbInternet.openURL(this, "https://www.youtube.com/watch?v=JkWJIOpBmJE");
    }

    /**
     * Copies the static fields into the widgets. If IndexSize is outside 0 to 2, all three font
     * radios end up unchecked.
     */
    public void Load() {
        try {
            checkIsSpelling.setChecked(isSpelling);
            checkIsSpeak.setChecked(IsSpeak);
            checkIsKeepScreen.setChecked(IsKeepScreen);
            checkIsAutoSpeak.setChecked(IsAutoSpeak);

            radioFontSmall.setChecked(IndexSize == 0);
            radioFontMedium.setChecked(IndexSize == 1);
            radioFontLarge.setChecked(IndexSize == 2);

            seekRate.setProgress(Rate);

            checkIsAutocomplete.setChecked(isAutocomplete);

            radioEnglishUS.setChecked(!isSpeakUK);
            radioEnglishUK.setChecked(isSpeakUK);

        } catch (Exception e) {
            Global.addError("006", e);
        }
    }

    /**
     * Copies the widgets back into the statics; if no font radio is checked, IndexSize keeps its
     * previous value.
     */
    public boolean saveSetting() {
        try {
            // Captured before isSpeakUK is overwritten below, so the speech language changes only
            // when the choice actually differs.
            boolean oldIsSpeakUK = isSpeakUK;


            isSpelling = checkIsSpelling.isChecked();
            IsSpeak = checkIsSpeak.isChecked();
            IsKeepScreen = checkIsKeepScreen.isChecked();
            IsAutoSpeak = checkIsAutoSpeak.isChecked();
            isAutocomplete = checkIsAutocomplete.isChecked();
            Rate = seekRate.getProgress();

            //حجم الخط
            if (radioFontSmall.isChecked()) {
                IndexSize = 0;
            } else if (radioFontMedium.isChecked()) {
                IndexSize = 1;
            } else if (radioFontLarge.isChecked()) {
                IndexSize = 2;
            }

            isSpeakUK = radioEnglishUK.isChecked();


            // Persist first, then apply the side effects to the main activity; the return value is
            // always true and is ignored.
            SaveRegistry();

            // Keep-screen is applied to the main activity's window through Global.act, not to this
            // screen's window.
            if (IsKeepScreen) {
                Global.act.setKeepScreen();
            } else {
                Global.act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            Global.act.restartSetting();

            // The US or UK choice matters only when LangLatin is "en"; in a build where it is
            // "fr", switching the radio is saved but changeSpeakLanguage is not called.
            if (TypeApp.LangLatin.equals("en")) {
                if (oldIsSpeakUK != isSpeakUK) {
                    Global.act.changeSpeakLanguage();
                }

            }


        } catch (Exception e) {
            Global.addError("007", e);
        }

        return true;
    }

    /**
     * Static, so it runs without this screen: it records Global.versionName as the stored version,
     * turns IsSpeedDB off and writes all settings at once.
     */
    public static void setVersion() {
        try {


            IsSpeedDB = false;
            Version = Global.versionName;

            SaveRegistry();

        } catch (Exception e) {
            Global.addError("026", e);
        }
    }


    /**
     * Adds one to the run count and writes all settings, so a stored count of 4 becomes 5. It
     * should follow reloadRegister; otherwise the in-memory count is incremented and written over
     * the file.
     */
    public static void startApp(){

        try {

            Global.indexRunApp = Global.indexRunApp + 1;
            SaveRegistry();

        } catch (Exception e) {
            Global.addError("027", e);
        }

    }

    /**
     * Every close of this screen goes through this dialog, so the real finish happens only in
     * quit.
     */
    @Override
    public void finish() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.arb_meg_want_save_changes);
            // Not cancelable, so back or an outside touch cannot dismiss it; the user must pick
            // one of the three buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.arb_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    saveSetting();
                    Global.showMes(R.string.arb_save_setting);
                    quit();
                }
            });
            // Cancel does nothing, so the dialog closes and the screen stays open with the edits
            // intact.
            builder.setNeutralButton(R.string.arb_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.setNegativeButton(R.string.arb_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Closes without saving; the statics keep their old values because only
                    // saveSetting copies the widgets back.
                    quit();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            Global.addError("008", e);
        }

    }


    public void quit() {
        super.finish();
    }

    /**
     * Appends database diagnostics after the base class's entries: row totals for Latin, Arabic
     * and Relation, words with no Relation row, Relation rows pointing at missing words, and the
     * longest stored word in each table.
     */
    @Override
    public void addBeforeMes() {
        super.addBeforeMes();
        try {


            Global.addMes("Latin: " + Integer.toString(Global.con.getCount("Latin", "")));
            Global.addMes("Arabic: " + Integer.toString(Global.con.getCount("Arabic", "")));
            Global.addMes("Relation: " + Integer.toString(Global.con.getCount("Relation", "")));

            Global.addMes("Latin Not: " + Integer.toString(Global.con.getCount("Latin", "ID not in (select LatinID from Relation)")));
            Global.addMes("Arabic Not: " + Integer.toString(Global.con.getCount("Arabic", "ID not in (select ArabicID from Relation)")));

            Global.addMes("Relation EN Not: " + Integer.toString(Global.con.getCount("Relation", "LatinID not in (select ID from Latin)")));
            Global.addMes("Relation AR Not: " + Integer.toString(Global.con.getCount("Relation", "ArabicID not in (select ID from Arabic)")));

            Global.addMes("Max Latin: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Latin", "Num", 0)));
            Global.addMes("Max Arabic: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Arabic", "Num", 0)));

        } catch (Exception e) {
            Global.addError("021", e);
        }
    }


}
