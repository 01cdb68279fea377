/*
 * Drives the Main activity under Robolectric through each job a user does, and checks what the
 * screen, the database, speech, dialogs and the message log show afterwards. Before each test,
 * startMain puts back the static first-start settings, clears the shared message log, builds the
 * activity and pumps the main looper until the main screen is visible. A search types into
 * editInput and fires the keyboard's search action, then reads the answer list back as the
 * textWord text of each row. The public static helpers (idle, waitFor, clickMenu, rows, spoken,
 * dialogText) read Robolectric's latest popup, dialog, toast and speech shadows, so each check
 * must come right after the action it checks.
 */
package com.bridanor.dictionaryenfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbGlobal;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Variant A's jobs, each through Main as the program joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    /**
     * The activity under test, built again before every test; search and the autocomplete checks
     * use its editInput field directly.
     */
    private Main act;

    /**
     * Runs before each test, so every test begins with a built database and a visible main screen.
     */
    @Before
    public void start() throws Exception { act = startMain(Main.class); }

    /** Starts a Main as the device would and waits until its main screen shows. */
    static <T extends Main> T startMain(Class<T> type) throws Exception
    {
        // Puts back the static settings first, because the activity reads them as it is built.
        T act = firstStart(type);
        // Looked up once and captured by the lambda, whose condition polls this view until it
        // stops being hidden behind the splash.
        final View main = act.findViewById(R.id.include_main);
        waitFor(() -> main.getVisibility() == View.VISIBLE);
        return act;
    }

    /** Starts a Main with the settings of a first start, and does not wait. */
    static <T extends Main> T firstStart(Class<T> type)
    {
        // Settings live in statics that outlast one test: put back the defaults a first start has.
        Setting.Version = "";
        Setting.isSpelling = true;
        Setting.isAutocomplete = false;
        Setting.isArabicSpeak = false;
        Setting.IsAutoSpeak = true;
        Setting.IsKeepScreen = false;
        Setting.isSpeakUK = false;
        Setting.IsSpeedDB = true;
        // With the developer option off, no developer check runs at start. The message log is
        // emptied so that each contains() check sees only this test's messages.
        ArbDeveloper.isApp = false;
        ArbGlobal.messages.clear();
        // setup() takes the activity through create, start, resume and visible, but the splash may
        // still be showing when it returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task due in that time.
     * It then sleeps 20 ms of real time, so work on other threads can go on and post back.
     */
    public static void idle(int millis) throws InterruptedException
    {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }

    /** Runs the main looper, and lets worker threads go on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Gives up after 300 rounds, which is up to 30 seconds of looper time and about 6 seconds
        // of real sleep.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
            idle(100);
        // Checked once more, so that a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    public static String spoken()
    {
        // String.valueOf turns a null last text into "null", so a comparison with an expected word
        // fails instead of throwing.
        return String.valueOf(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    private void clickMenu(int stringId) throws Exception { clickMenu(act, stringId); }

    public static void clickMenu(android.app.Activity act, int stringId) throws Exception
    {
        // Clicking linearMenu builds the popup, and that must happen before the latest popup is
        // looked up.
        act.findViewById(R.id.linearMenu).performClick();
        // Calls the popup's item listener directly with the row whose title matches, as a tap on
        // that row would. A title that is not found passes null.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(findMenuRow(act, stringId));
        // Lets the work posted by the menu action run.
        idle(10);
    }

    /**
     * Matches rows by their shown title against the string resource in the latest popup. It
     * returns null when no row has that title, which is how a test proves a row is absent.
     */
    private static MenuItem findMenuRow(android.app.Activity act, int stringId)
    {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++)
            if (popup.getMenu().getItem(i).getTitle().equals(act.getString(stringId)))
                return popup.getMenu().getItem(i);
        return null;
    }

    public static String dialogText()
    {
        // Reads the message of the newest alert dialog, whichever screen opened it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private List<String> search(String word) throws Exception
    {
        act.editInput.setText(word);
        // Setting the text alone does not search. The search runs on the keyboard's search action.
        act.editInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The short idle lets the results post to the list before it is read.
        idle(10);
        return rows(act.findViewById(R.id.listAnswer));
    }

    public static List<String> rows(ListView list)
    {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter, as before any search, gives an empty list. Otherwise each row view is
        // built fresh by getView with no view to reuse, and its textWord is read.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textWord)).getText().toString());
        return rows;
    }

    @Test
    public void firstStartBuildsTheDatabaseAndShowsTheMainScreen()
    {
        assertEquals(View.VISIBLE, act.findViewById(R.id.include_main).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.include_splash).getVisibility());
        // The first start builds the tables from the raw word files: 47 Latin words and 51 Arabic
        // words, joined by 54 Relation rows that each link a Latin id to an Arabic id.
        assertEquals(47, Global.con.getCount("Latin", ""));
        assertEquals(51, Global.con.getCount("Arabic", ""));
        assertEquals(54, Global.con.getCount("Relation", ""));
        // The app's version name, stored under Version in the DictionaryEN preferences, marks the
        // build as done.
        assertEquals(Global.versionName, act.getSharedPreferences("DictionaryEN", 0).getString("Version", ""));
    }

    @Test
    public void searchesAnEnglishWordByTheSearchKeyAndTheSearchImage() throws Exception
    {
        assertEquals(asList("بيت", "منزل", "دار"), search("house"));
        // A search of only spaces leaves the earlier house rows in the list.
        assertEquals(asList("بيت", "منزل", "دار"), search("  "));
        act.editInput.setText("horse");
        // The search image runs the same search on the typed text, without the keyboard action.
        act.findViewById(R.id.imageSearchMain).performClick();
        assertEquals(asList("حصان"), rows(act.findViewById(R.id.listAnswer)));
    }

    @Test
    public void searchesAnArabicWordAndItsAlifAndTaMarbutaVariants() throws Exception
    {
        // امل carries no hamza yet finds Hope, and مدرسه ends in ha yet finds School. Both come
        // through the first-alif and ta marbuta variants pinned in RulesTest.
        assertEquals(asList("Book"), search("كتاب"));
        assertEquals(asList("Hope"), search("امل"));
        assertEquals(asList("School"), search("مدرسه"));
    }

    @Test
    public void aWordNotFoundOffersSpellingsAndATappedOneIsSearched() throws Exception
    {
        // A miss shows no rows. With spelling on, it opens a dialog whose listPreview rows are the
        // suggested spellings.
        assertEquals(asList(), search("hous"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView suggestions = dialog.findViewById(R.id.listPreview);
        assertEquals(asList("House"), rows(suggestions));
        // Tapping the suggested word searches for it and closes the dialog.
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.textWord).performClick();
        assertEquals(asList("بيت", "منزل", "دار"), rows(act.findViewById(R.id.listAnswer)));
        assertFalse(dialog.isShowing());

        // A word with no near spelling gives the not-found toast, even with spelling on.
        search("qqqq");
        assertEquals(act.getString(arb.mhm.arbstandard.R.string.arb_not_found), ShadowToast.getTextOfLatestToast());
        // With spelling off, the same near miss gives exactly one new toast, the not-found one.
        Setting.isSpelling = false;
        int toasts = ShadowToast.shownToastCount();
        search("hous");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(act.getString(arb.mhm.arbstandard.R.string.arb_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autocompleteDropsDownWhileTypingOnlyWhenSwitchedOn() throws Exception
    {
        act.editInput.setText("Boo");
        idle(200);
        // With autocomplete off, typing leaves the field without an adapter, even after 200 ms.
        assertNull(act.editInput.getAdapter());

        Setting.isAutocomplete = true;
        // The lower-case prefix boo still drops down the capitalised stored words.
        act.editInput.setText("boo");
        waitFor(() -> act.editInput.isPopupShowing());
        ListAdapter adapter = act.editInput.getAdapter();
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++)
            words.add((String) adapter.getItem(i));
        // Sorted before comparing, because the adapter's order is not what is checked.
        words.sort(null);
        assertEquals(asList("Book", "Booking", "Books", "Bookshop"), words);
    }

    @Test
    public void speaksAfterASearchAndFromTheSpeakButtonOfARow() throws Exception
    {
        search("house");
        // The search speaks the text as it was typed, lower case included, in US English by
        // default.
        assertEquals("house", spoken());
        assertEquals(Locale.US, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());

        ListView list = act.findViewById(R.id.listAnswer);
        // For an English query, the rows of Arabic answers hide their speak button.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.buttonSpeak).getVisibility());
        search("كتاب");
        // For an Arabic query, the speak button of the English answer row speaks that English
        // word.
        list.getAdapter().getView(0, null, list).findViewById(R.id.buttonSpeak).performClick();
        assertEquals("Book", spoken());

        Setting.isArabicSpeak = true;
        // With Arabic speech on and the language switched, an Arabic query is spoken itself, in
        // Arabic.
        act.changeSpeakLanguageAr();
        search("قمر");
        assertEquals("قمر", spoken());
        assertEquals(new Locale("ar"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
    }

    @Test
    public void theSettingsScreenSavesOnOkLeavesOnNoAndStaysOnCancel() throws Exception
    {
        // Set before the screen opens, because the screen reads its check boxes from the static
        // fields.
        Setting.isAutocomplete = true;
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        CheckBox autocomplete = setting.findViewById(R.id.checkAutocomplete);
        CheckBox keepScreen = setting.findViewById(R.id.checkKeepScreen);
        assertTrue(autocomplete.isChecked());
        assertFalse(keepScreen.isChecked());

        keepScreen.setChecked(true);
        setting.findViewById(R.id.radioEnglishUK).performClick();
        setting.findViewById(R.id.linearMenu).performClick();
        // The menu asks whether to leave. The neutral button cancels, so the screen stays open and
        // nothing is saved.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(10);
        assertFalse(setting.isFinishing());
        assertFalse(act.getSharedPreferences("DictionaryEN", 0).getBoolean("IsKeepScreen", false));

        setting.onBackPressed();
        // Back asks again, and the positive button saves to DictionaryEN and finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(setting.isFinishing());
        assertTrue(act.getSharedPreferences("DictionaryEN", 0).getBoolean("IsKeepScreen", false));
        assertTrue(act.getSharedPreferences("DictionaryEN", 0).getBoolean("isSpeakUK", false));
        // Main then keeps its window on and speaks in UK English, as the two saved choices ask.
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        search("house");
        assertEquals(Locale.UK, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());

        setting = Robolectric.buildActivity(Setting.class).setup().get();
        ((CheckBox) setting.findViewById(R.id.checkSpelling)).setChecked(false);
        setting.finish();
        // finish() raises the same question. The negative button leaves without saving, so
        // isSpelling and its stored value stay true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(setting.isFinishing());
        assertTrue(Setting.isSpelling);
        assertTrue(act.getSharedPreferences("DictionaryEN", 0).getBoolean("isSpelling", false));
    }

    @Test
    public void theSettingsButtonsStartSpeechDataDownloadAndTheLesson() throws Exception
    {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.buttonDownloadSpeech).performClick();
        // The download button starts the platform's action for installing speech data.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(act).getNextStartedActivity().getAction());
        setting.findViewById(R.id.buttonLearnSpeech).performClick();
        Intent lesson = shadowOf(setting).getNextStartedActivity();
        // The lesson button opens a web page through a view action.
        assertEquals(Intent.ACTION_VIEW, lesson.getAction());
        assertTrue(lesson.getDataString().startsWith("https://"));
    }

    @Test
    public void theMenuOpensSettingsAboutAndExits() throws Exception
    {
        clickMenu(arb.mhm.arbstandard.R.string.arb_setting);
        // Each menu row is found by its title, and the settings row starts the Setting activity.
        assertEquals(Setting.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        clickMenu(arb.mhm.arbstandard.R.string.arb_about);
        // About shows a dialog whose message holds the version text.
        assertTrue(dialogText().contains("22.1.0.10"));
        // After a full first build, the menu has no speed-up row. The speed-up test gets the row
        // after emptying Relation with IsSpeedDB set.
        assertNull(findMenuRow(act, arb.mhm.arbstandard.R.string.arb_speed_up_search_work));
        clickMenu(arb.mhm.arbstandard.R.string.arb_exit);
        assertTrue(act.isFinishing());
    }

    @Test
    public void speedUpSearchRebuildsTheDatabase() throws Exception
    {
        Setting.IsSpeedDB = true;
        // Emptying Relation lets the speed-up row rebuild it.
        Global.con.execSQL("delete from Relation");
        clickMenu(arb.mhm.arbstandard.R.string.arb_speed_up_search_work);
        // Waits for all 54 Relation rows and for the progress dialog to close before searching.
        waitFor(() -> Global.con.getCount("Relation", "") == 54 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("حصان"), search("horse"));
    }

    @Test
    public void aLaterSearchShowsTheUnityInterstitialAfterTheCountdown() throws Exception
    {
        search("house");
        // The first search loads an interstitial ad, and the message log records the load
        // callback.
        assertTrue(ArbGlobal.getMessages().contains("LoadUnity: onUnityAdsAdLoaded"));
        search("horse");
        final Dialog countdown = ShadowDialog.getLatestDialog();
        // The second search first shows a countdown dialog with a number image.
        assertNotNull(countdown.findViewById(arb.mhm.arbstandard.R.id.imageNumber));
        // The ad is shown only after the countdown closes, so the show messages are checked after
        // that.
        waitFor(() -> !countdown.isShowing());
        assertTrue(ArbGlobal.getMessages().contains("onUnityAdsShowComplete"));
        assertTrue(ArbGlobal.getMessages().contains("Show: UnityAds"));
    }

    @Test
    public void theMainScreenAsksForTheMoreAppsPromotion()
    {
        // The log shows that the main screen asked for the more-apps promotion as it started.
        assertTrue(ArbGlobal.getMessages().contains("ArbMoreOnline: general_new"));
    }

    @Test
    public void aLongPressOnTheTitleShowsTheMessageLogWithTheSettingsScreensCounts() throws Exception
    {
        // A long press on the title shows the message log.
        act.findViewById(R.id.textTitle).performLongClick();
        assertTrue(dialogText().contains("showProgram"));
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.textTitle).performLongClick();
        // On the Setting screen the log also holds the table counts, such as 47 Latin words.
        assertTrue(dialogText().contains("Latin: 47"));
    }

    @Test
    public void theClearIconEmptiesTheFieldAndANewlineIsTrimmed()
    {
        act.editInput.setText("house\n");
        // A trailing newline is removed as the text is set.
        assertEquals("house", act.editInput.getText().toString());
        int x = act.editInput.getWidth() - 1;
        // An ACTION_UP at x = width - 1, on the right edge where the clear icon sits, empties the
        // field.
        act.editInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("", act.editInput.getText().toString());
    }

    @Test
    public void theDeveloperCheckShowsTheDatabaseCountsOnlyWithTheDeveloperOption() throws Exception
    {
        // While the developer option is off, the newest alert dialog holds no database counts.
        assertFalse(dialogText().contains("Max Latin"));
        act.getSharedPreferences("ArbDeveloper", 0).edit().putBoolean("isApp", true).commit();
        Robolectric.buildActivity(Main.class).setup();
        // After isApp is stored, a second Main runs the developer check, and its dialog lists the
        // Max Latin counts.
        waitFor(() -> dialogText().contains("Max Latin"));
    }
}
