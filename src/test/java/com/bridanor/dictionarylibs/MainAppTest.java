/*
 * Runs the user-level jobs of the second variant through MainApp, reusing the static helpers of
 * MainTest and RulesTest. The setup puts back the static settings and clears the message log
 * itself, then builds MainApp and pumps the looper until the main screen shows. Where this variant
 * differs, the tests pin the difference: only English answer rows get a speak button, the
 * interstitial loads on the second search, WordsCorrect keeps 11 suggestions, and Traa does not
 * lead to Tree.
 */
package com.bridanor.dictionarylibs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbGlobal;
import com.bridanor.dictionaryenfree.RulesTest;

import static com.bridanor.dictionaryenfree.MainTest.clickMenu;
import static com.bridanor.dictionaryenfree.MainTest.dialogText;
import static com.bridanor.dictionaryenfree.MainTest.idle;
import static com.bridanor.dictionaryenfree.MainTest.rows;
import static com.bridanor.dictionaryenfree.MainTest.spoken;
import static com.bridanor.dictionaryenfree.MainTest.waitFor;
import static com.bridanor.dictionaryenfree.RulesTest.filled;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Variant B's jobs, each through MainApp as the program joins it, and the rules where B differs
 * from A.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest
{
    /**
     * Built again before every test, after the static settings are put back.
     */
    private MainApp act;

    @Before
    public void start() throws Exception
    {
        Setting.Version = "";
        Setting.isSpelling = true;
        Setting.isAutocomplete = false;
        Setting.IsAutoSpeak = true;
        Setting.IsKeepScreen = false;
        ArbDeveloper.isApp = false;
        // Statics outlive a test, so the first-start values and an empty log are put back before
        // the build.
        ArbGlobal.messages.clear();
        act = Robolectric.buildActivity(MainApp.class).setup().get();
        final View main = act.findViewById(R.id.include_main);
        // The condition polls until the first-start build ends and the main screen shows.
        waitFor(() -> main.getVisibility() == View.VISIBLE);
    }

    private List<String> search(String word) throws Exception
    {
        act.editInput.setText(word);
        act.editInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(10);
        return rows(act.findViewById(R.id.listAnswer));
    }

    @Test
    public void firstStartBuildsTheDatabaseAndSearchesBothWays() throws Exception
    {
        // The first start builds the same 47, 51 and 54 rows as in the other variant.
        assertEquals(47, Global.con.getCount("Latin", ""));
        assertEquals(51, Global.con.getCount("Arabic", ""));
        assertEquals(54, Global.con.getCount("Relation", ""));
        assertEquals(asList("بيت", "منزل", "دار"), search("house"));
        assertEquals(asList("Book"), search("كتاب"));
        // The ha at the end of مدرسه still finds School through the ta marbuta variant.
        assertEquals(asList("School"), search("مدرسه"));
    }

    /** A MainApp whose word_ar_1 fails to insert its second row. */
    public static class RawMainApp extends MainApp
    {
        @Override
        public Resources getResources() { return RulesTest.rawResources(super.getResources(), R.raw.word_ar_1, "1=بيت;1=منزل;"); }
    }

    @Test
    public void aRebuildThatFailsPartwayRecordsNoVersion() throws Exception
    {
        // As after an update, the stored version is not the app's.
        act.getSharedPreferences(TypeApp.settingRegistry, 0).edit().putString("Version", "").commit();
        // Kept from before the new start, so the wait can tell the rebuild's dialog from older
        // ones.
        Dialog before = ShadowDialog.getLatestDialog();
        // The cleared version makes this start rebuild from the replaced file.
        Robolectric.buildActivity(RawMainApp.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // The failed rebuild leaves Version empty.
        assertEquals("", Setting.Version);
    }

    @Test
    public void aWordNotFoundOffersSpellingsOrSaysNotFound() throws Exception
    {
        search("hous");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView suggestions = dialog.findViewById(R.id.listPreview);
        // Tapping the first suggestion searches it and closes the dialog.
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.textWord).performClick();
        assertEquals(asList("بيت", "منزل", "دار"), rows(act.findViewById(R.id.listAnswer)));
        assertFalse(dialog.isShowing());

        Setting.isSpelling = false;
        search("hous");
        // With spelling off, the same miss gives the not-found toast instead.
        assertEquals(act.getString(R.string.arb_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autocompleteDropsDownWhenSwitchedOn() throws Exception
    {
        Setting.isAutocomplete = true;
        act.editInput.setText("hor");
        waitFor(() -> act.editInput.isPopupShowing());
        // The prefix hor drops down Horse as its first item.
        assertEquals("Horse", act.editInput.getAdapter().getItem(0));
    }

    @Test
    public void speaksEnglishAfterASearchAndFromEnglishRowsOnly() throws Exception
    {
        ListView list = act.findViewById(R.id.listAnswer);
        search("house");
        assertEquals("house", spoken());
        // The Arabic rows of an English query hide their speak button.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.buttonSpeak).getVisibility());
        search("قمر");
        View speak = list.getAdapter().getView(0, null, list).findViewById(R.id.buttonSpeak);
        // The English row of an Arabic query shows the button, and tapping it speaks the English
        // word.
        assertEquals(View.VISIBLE, speak.getVisibility());
        speak.performClick();
        assertEquals("Moon", spoken());
    }

    @Test
    public void theSettingsScreenSavesOnOkLeavesOnNoAndStaysOnCancel() throws Exception
    {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        CheckBox autocomplete = setting.findViewById(R.id.checkAutocomplete);
        // Unchecked, because the setup reset isAutocomplete to false.
        assertFalse(autocomplete.isChecked());
        autocomplete.setChecked(true);
        setting.finish();
        // The neutral button cancels leaving, so the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(10);
        assertFalse(setting.isFinishing());
        setting.finish();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(setting.isFinishing());
        // The negative button leaves without saving, so the static value stays false.
        assertFalse(Setting.isAutocomplete);

        setting = Robolectric.buildActivity(Setting.class).setup().get();
        ((CheckBox) setting.findViewById(R.id.checkAutocomplete)).setChecked(true);
        setting.finish();
        // The positive button saves the checked value to DictionaryEN before the screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(setting.isFinishing());
        assertTrue(act.getSharedPreferences("DictionaryEN", 0).getBoolean("isAutocomplete", false));
    }

    @Test
    public void theMenuSpeedsUpOpensSettingsAboutAndExits() throws Exception
    {
        Setting.IsSpeedDB = true;
        Global.con.execSQL("delete from Relation");
        clickMenu(act, R.string.arb_speed_up_search_work);
        // Waits for all 54 Relation rows and for the progress dialog to close before using the
        // menu again.
        waitFor(() -> Global.con.getCount("Relation", "") == 54 && !ShadowDialog.getLatestDialog().isShowing());
        clickMenu(act, R.string.arb_setting);
        assertEquals(Setting.class.getName(), org.robolectric.Shadows.shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        clickMenu(act, R.string.arb_about);
        // About shows a dialog whose message holds the version text.
        assertTrue(dialogText().contains("22.1.0.10"));
        clickMenu(act, R.string.arb_exit);
        assertTrue(act.isFinishing());
    }

    @Test
    public void theFacebookInterstitialLoadsOnTheSecondSearchAndShowsWhenLoaded() throws Exception
    {
        search("house");
        // No interstitial load follows the first search.
        assertFalse(ArbGlobal.getMessages().contains("LoadFacebook"));
        search("horse");
        assertTrue(ArbGlobal.getMessages().contains("LoadFacebook: onAdLoaded"));
        // The second search loads the interstitial, and it is shown once loaded.
        assertTrue(ArbGlobal.getMessages().contains("onInterstitialDisplayed"));
    }

    @Test
    public void theMainScreenAsksForMoreAppsAndShowsTheMessageLogWithTheSettingsCounts() throws Exception
    {
        act.findViewById(R.id.textTitle).performLongClick();
        // The long press shows the message log, which records the more-apps request made at start.
        assertTrue(dialogText().contains("ArbMoreOnline: general_new"));
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.textTitle).performLongClick();
        // On the Setting screen the log also holds the table counts.
        assertTrue(dialogText().contains("Relation: 54"));
    }

    @Test
    public void theDeveloperCheckRunsOnlyWithTheDeveloperOption() throws Exception
    {
        // While the developer option is off, the log holds no developer counts.
        assertFalse(ArbGlobal.getMessages().contains("Max Latin"));
        act.getSharedPreferences("ArbDeveloper", 0).edit().putBoolean("isApp", true).commit();
        Robolectric.buildActivity(MainApp.class).setup();
        // After isApp is stored, a second MainApp runs the developer check.
        waitFor(() -> dialogText().contains("Max Latin"));
    }

    @Test
    public void wordsCorrectKeepsElevenSuggestionsAndHasNoLetterSwapPass() throws Exception
    {
        // No Tree among the suggestions for Traa, where the other variant's WordsCorrect gives it
        // first.
        assertFalse(filled(WordsCorrect.correctWord("Traa")).contains("Tree"));
        for (int i = 0; i < 20; i++)
            Global.con.execSQL("insert into Latin (id, word) values (" + (200 + i) + ", '" + arb.mhm.arbstandard.ArbTextAES.encrypt("Zap" + (char) ('a' + i)) + "')");
        // Twenty matching Zap words are inserted, but only 11 suggestions are kept.
        assertEquals(11, filled(WordsCorrect.correctWord("Zap")).size());
    }
}
