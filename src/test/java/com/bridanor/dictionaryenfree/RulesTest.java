/*
 * Pins the rules that searching, spelling, the database build and the word list rest on, mostly by
 * calling WordsSearch, WordsCorrect and AdapterWord directly against the database a started Main
 * builds in Global.con. filled drops the empty entries that those methods' result arrays can hold,
 * so the checks compare only real words. RawMain and rawResources replace the text of one raw word
 * file, on worker threads only, so a test can feed CreateDB crafted lines. MainAppTest reuses
 * filled and rawResources.
 */
package com.bridanor.dictionaryenfree;

import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import arb.mhm.arbstandard.ArbTextAES;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs of variant A rest on: WordsSearch, WordsCorrect, CreateDB's line format,
 * AdapterWord and the stored form of Latin words.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    /**
     * Keeps the order and drops only exact empty strings. Entries of spaces stay.
     */
    public static List<String> filled(String[] rows)
    {
        List<String> list = new ArrayList<String>();
        for (String row : rows)
            if (!row.equals("")) list.add(row);
        return list;
    }

    @Test
    public void wordsSearchGoesBothWaysAndFallsBackToTheOtherTableOnlyOnTheFirstTry() throws Exception
    {
        // Builds the database that the static search methods read.
        MainTest.startMain(Main.class);
        // Mixed case still finds house on the first try, and isRightDictioary is true after this
        // English lookup but false after the Arabic one below.
        assertEquals(asList("بيت", "منزل", "دار"), filled(WordsSearch.excuteDictioary("hOUSE", false)));
        assertTrue(WordsSearch.isRightDictioary);
        assertEquals(asList("Moon"), filled(WordsSearch.excuteDictioary("قمر", false)));
        assertFalse(WordsSearch.isRightDictioary);
        // As typed, with no case change, on the second try.
        assertEquals(asList(), filled(WordsSearch.excuteDictioary("hOUSE", true)));

        // An Arabic-lettered word stored in Latin is found only through the fall-back.
        Global.con.execSQL("insert into Latin (id, word) values (100, '" + ArbTextAES.encrypt("راديو") + "')");
        // Relation row 100 links that Latin id to Arabic id 1, which is why the fall-back answer
        // is بيت.
        Global.con.execSQL("insert into Relation (id, LatinID, ArabicID) values (100, 100, 1)");
        // The first try falls back to the Latin table and finds it. The second try does not fall
        // back, so it finds nothing.
        assertEquals(asList("بيت"), filled(WordsSearch.excuteDictioary("راديو", false)));
        assertEquals(asList(), filled(WordsSearch.excuteDictioary("راديو", true)));
    }

    @Test
    public void wordsSearchVariesTheFirstAlifFormAndTheTaMarbuta()
    {
        // The word as typed comes first, then the other alif forms, each one quoted and separated
        // by commas.
        assertEquals("'امل', 'أمل', 'إمل', 'آمل'", WordsSearch.getListWord1("امل"));
        // A word that starts with a hamza form leads its own list, and the bare-alif form follows.
        assertEquals("'إذن', 'أذن', 'اذن', 'آذن'", WordsSearch.getListWord1("إذن"));
        // The bare alif is tested first, so only it is varied.
        assertEquals("'إجابة', 'إجأبة', 'إجإبة', 'إجآبة'", WordsSearch.getListWord1("إجابة"));
        // A word with no alif gives an empty string.
        assertEquals("", WordsSearch.getListWord1("كتب"));
        // A final ha adds the form that ends in ta marbuta after the typed word.
        assertEquals("'مدرسه', 'مدرسة'", WordsSearch.getListWord2("مدرسه"));
        // A quote in the word is doubled inside each item. The first 12 characters hold the first
        // two items.
        assertEquals("'ا''', 'أ'''", WordsSearch.getListWord1("ا'").substring(0, 12));
    }

    @Test
    public void wordsCorrectFindsSwappedExtraAndMissingLettersInBothLanguages() throws Exception
    {
        MainTest.startMain(Main.class);
        // lova gives Love as the first suggestion, and isRightCorrect is false for English but
        // true for the Arabic case below.
        assertEquals("Love", WordsCorrect.correctWord("lova")[0]);
        assertFalse(WordsCorrect.isRightCorrect);
        assertEquals("Tree", WordsCorrect.correctWord("Traa")[0]);
        // Swapped letters (Hrose), a doubled letter (Hosse to Hose) and a missing letter (Hrse)
        // each find their word among the suggestions.
        assertTrue(filled(WordsCorrect.correctWord("Hrose")).contains("Horse"));
        assertTrue(filled(WordsCorrect.correctWord("Hosse")).contains("Hose"));
        assertTrue(filled(WordsCorrect.correctWord("Hrse")).contains("Horse"));
        // The zay typed where نافذة has a dhal is corrected.
        assertEquals("نافذة", WordsCorrect.correctWord("نافزة")[0]);
        assertTrue(WordsCorrect.isRightCorrect);
    }

    @Test
    public void wordsCorrectKeepsThirteenSuggestionsWithoutRepeats() throws Exception
    {
        MainTest.startMain(Main.class);
        for (int i = 0; i < 20; i++)
            Global.con.execSQL("insert into Latin (id, word) values (" + (200 + i) + ", '" + ArbTextAES.encrypt("Zap" + (char) ('a' + i)) + "')");
        List<String> rows = filled(WordsCorrect.correctWord("Zap"));
        assertEquals(13, rows.size());
        // Exactly 13 are kept, and no two are the same even when case is ignored.
        assertEquals(13, rows.stream().map(String::toUpperCase).distinct().count());
    }

    /** A Main whose word_ar_1 holds the given text. */
    public static class RawMain extends Main
    {
        /**
         * Read each time getResources is called, so it must be set before the activity is built.
         */
        static String arabic;

        @Override
        public Resources getResources() { return rawResources(super.getResources(), R.raw.word_ar_1, arabic); }
    }

    /**
     * On the worker thread that CreateDB reads on, resources whose raw file id holds text. The
     * screen keeps the real ones, since these load no framework drawable.
     */
    public static Resources rawResources(Resources base, int id, String text)
    {
        // The main thread gets the real resources, so layouts and drawables load as usual.
        if (Looper.myLooper() == Looper.getMainLooper()) return base;
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration())
        {
            @Override
            public InputStream openRawResource(int raw)
            {
                // Only the chosen raw id is served from the text as UTF-8 bytes. Every other id
                // reads the real file.
                if (raw == id) return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
                return super.openRawResource(raw);
            }
        };
    }

    @Test
    public void createDBSkipsItemsWithoutAnIdAndTextAfterTheLastSemicolon() throws Exception
    {
        // 2منزل has no '=' and =دار has no id, so both are skipped. 4=حصان has no closing ';' and
        // is dropped. The line break and spaces around 3=دار are trimmed, leaving 2 Arabic rows.
        RawMain.arabic = "1=بيت;2منزل;=دار;\n 3=دار ;4=حصان";
        MainTest.startMain(RawMain.class);
        assertEquals(2, Global.con.getCount("Arabic", ""));
        // House still links to Arabic ids 1 and 3, but the Arabic word for Horse was never
        // inserted, so Horse finds nothing.
        assertEquals(asList("بيت", "دار"), filled(WordsSearch.excuteDictioary("House", false)));
        assertEquals(asList(), filled(WordsSearch.excuteDictioary("Horse", false)));
    }

    @Test
    public void createDBRecordsNoVersionAndKeepsNoWordsWhenAFileFailsPartway() throws Exception
    {
        // The second id 1 fails to insert.
        RawMain.arabic = "1=بيت;1=منزل;2=دار;";
        // Uses firstStart and waits for the build's dialog to close, instead of waiting for the
        // main screen.
        MainTest.firstStart(RawMain.class);
        MainTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // No version is recorded, and the Arabic and Relation tables are left empty, so nothing
        // from the partial file remains.
        assertEquals("", Setting.Version);
        assertEquals(0, Global.con.getCount("Arabic", ""));
        assertEquals(0, Global.con.getCount("Relation", ""));
    }

    @Test
    public void adapterWordPacksTheNonEmptyEntries() throws Exception
    {
        Main act = MainTest.startMain(Main.class);
        String[] data = new String[100];
        Arrays.fill(data, "");
        data[2] = "Book";
        data[7] = "Books";
        // The entries at 2 and 7 become rows 0 and 1, and the 98 empty entries are not counted.
        AdapterWord adapter = new AdapterWord(act, null, data, false);
        assertEquals(2, adapter.getCount());
        assertEquals("Books", ((TextView) adapter.getView(1, null, null).findViewById(R.id.textWord)).getText().toString());
    }

    @Test
    public void storedLatinWordsKeepPrefixesAndDoubleTheirLength()
    {
        // The test pins that Book's stored form begins with the stored form of Boo and has 8
        // characters, twice the 4 letters.
        String book = ArbTextAES.encrypt("Book");
        assertTrue(book.startsWith(ArbTextAES.encrypt("Boo")));
        assertEquals(8, book.length());
        assertEquals("Book", ArbTextAES.decrypt(book));
        // The stored form holds no LIKE wildcard and no quote.
        assertFalse(book.contains("%") || book.contains("_") || book.contains("'"));
    }
}
