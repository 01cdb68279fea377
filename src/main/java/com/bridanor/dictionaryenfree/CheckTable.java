/*
 * Builds a database health report and a matching aid for Arabic words. The public execute method
 * runs only in developer mode. On a worker thread it logs row counts, orphan counts and the
 * longest word lengths through Global.addMes, then hands the collected messages to ArbProcessMes
 * on the UI thread. The private helpers work on a shared cache. checkWord loads every Arabic word
 * once, in ten spellings, into parallel arrays. Later calls compare candidates against that cache.
 * getLatinID adds each match to relationHoldNew, which excuteNotFound publishes as
 * Global.messageProcess.
 */
package com.bridanor.dictionaryenfree;

import android.app.ProgressDialog;

import arb.mhm.arbsqlserver.ArbDbCursor;
import arb.mhm.arbstandard.ArbConst;
import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbProcessMes;

public class CheckTable {
    /**
     * Returns at once unless ArbDeveloper.isApp is set. Otherwise it shows a blocking progress
     * dialog and does all database reads on a new thread, so the UI thread is never held by the
     * queries.
     */
    public void excute() {
        if (!ArbDeveloper.isApp) {
            return;
        }
        // The dialog is indeterminate (last argument true), since the number of checks is not
        // tracked.
        final ProgressDialog dialogStart = ProgressDialog.show(Global.act, "", Global.act.getString(arb.mhm.arbstandard.R.string.arb_start_setting), true);

        new Thread() { public void run() {
            try {
                // An empty where-clause asks getCount for every row of the table.
                Global.addMes("Latin: " + Integer.toString(Global.con.getCount("Latin", "")));
                Global.addMes("Arabic: " + Integer.toString(Global.con.getCount("Arabic", "")));
                Global.addMes("Relation: " + Integer.toString(Global.con.getCount("Relation", "")));

                // Counts Latin and Arabic rows that no Relation row points to, so these words can
                // never be reached through a translation.
                Global.addMes("Latin Not: " + Integer.toString(Global.con.getCount("Latin", "ID not in (select LatinID from Relation)")));
                Global.addMes("Arabic Not: " + Integer.toString(Global.con.getCount("Arabic", "ID not in (select ArabicID from Relation)")));

                // The reverse check: Relation rows whose LatinID or ArabicID points to a word that
                // no longer exists.
                Global.addMes("Relation EN Not: " + Integer.toString(Global.con.getCount("Relation", "LatinID not in (select ID from Latin)")));
                Global.addMes("Relation AR Not: " + Integer.toString(Global.con.getCount("Relation", "ArabicID not in (select ID from Arabic)")));

                // getIntSQL reads column Num, with 0 passed as the fallback value.
                Global.addMes("Max Latin: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Latin", "Num", 0)));
                Global.addMes("Max Arabic: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Arabic", "Num", 0)));

                ArbConst.maxMessage = 10000000;
            }

            catch (Exception e) { Global.addError("013", e); }
            finally {
                // Runs whether the checks succeed or throw, so the dialog is always dismissed.
                // ArbProcessMes is started on the UI thread afterwards to show the messages
                // gathered above.
                dialogStart.cancel();
                Global.act.runOnUiThread(new Runnable() { public void run() {
                    try { new ArbProcessMes(Global.act).execute(); }
                    catch (Exception e) { Global.addError("013", e); }
                } }); } } }.start(); }

    //Words with HA
    private void excuteNotFound() {
        // Finds Arabic words with no relation whose one occurrence of the checked character is
        // their last letter. It strips that letter and asks checkWord for other Arabic words
        // spelled the same way, so their Latin relations can be proposed for the orphan.
        Global.addMes("check2");
        ArbDbCursor cur = null;

        try {
            // Cleared first so that only proposals from this run end up in Global.messageProcess.
            relationHoldNew = "";
            String sql = "select id, word from Arabic where id not in (select ArabicID from Relation) order by word";
            cur = Global.con.rawQuery(sql);

            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                int id = cur.getInt("id");
                String word = cur.getStr("word");

                // indexOf gives the first occurrence, so the test passes only when the character
                // appears once and sits at the end. An empty word also passes, since both sides
                // are -1.
                if (word.indexOf("\u0647") == word.length() - 1) {
                // The one occurrence is the trailing one, so this removes just the final letter: a
                // five-letter word becomes a four-letter stem.
                String sw = word.replace("\u0647", "");
                    checkWord(id, sw);
                }
            }

            // Publishes the accumulated "LatinID=ArabicID;" pairs for the process-message view.
            Global.messageProcess = relationHoldNew;
        }
        catch (Exception e) { Global.addError("038", e); }
        finally { if (cur != null) { try { cur.close(); } catch (Exception e) { Global.addError("038", e); } } } }

    //Show Arabic words without relation
    private void showNotFound() {
        // Lists every Arabic word that has no Relation row, in alphabetical order, one
        // Global.addProcess entry per word.
        Global.addMes("showNotFound");
        ArbDbCursor cur = null;

        try {
            String sql = "select word from Arabic where id not in (select ArabicID from Relation) order by word ";

            cur = Global.con.rawQuery(sql);

            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                String word = cur.getStr("word");
                Global.addProcess(word);
            }
        }
        catch (Exception e) { Global.addError("038", e); }
        finally { if (cur != null) { try { cur.close(); } catch (Exception e) { Global.addError("038", e); } } } }

    //Show Words BigLength
    private void showBigLength() {
        // Lists the ids, not the text, of Arabic words longer than 100 characters, ordered by id.
        Global.addMes("showNotFound");
        ArbDbCursor cur = null;

        try {
            String sql = "select id, word from Arabic where LENGTH(word) > 100 order by id";

            cur = Global.con.rawQuery(sql);

            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                Global.addProcess(cur.getStr("id"));
            }
        }
        catch (Exception e) { Global.addError("038", e); }
        finally { if (cur != null) { try { cur.close(); } catch (Exception e) { Global.addError("038", e); } } } }

    //Check Arabic Words
    //The first call loads the word cache, then every call compares against it
    private void checkWord(int id, String s) {
        // A non-null idHold marks the cache as loaded. From then on every call only scans the
        // in-memory arrays, so changes made to the Arabic table after the first call are not seen.
        if (idHold != null) {
            for (int i = 0; i < idHold.length; i++) {
                // Skips the candidate's own row, so a word is never matched to itself.
                if (idHold[i] == id) { continue; }

                // A match on any of the ten stored spellings counts. One cached word can therefore
                // trigger only one getLatinID call per candidate, even when several spellings
                // match.
                if (wordHold1[i].equals(s) || wordHold2[i].equals(s) || wordHold3[i].equals(s)
                        || wordHold4[i].equals(s) || wordHold5[i].equals(s) || wordHold6[i].equals(s)
                        || wordHold7[i].equals(s) || wordHold8[i].equals(s) || wordHold9[i].equals(s)
                        || wordHold0[i].equals(s))
                {
                    getLatinID(idHold[i], id);
                }
            }
            // Skips the load below, which would otherwise replace the cache.
            return;
        }

        ArbDbCursor cur = null;
        try {
            // Column word keeps the stored text. word2 to word9 each drop one single character in
            // SQL, so a candidate matches a word that differs only by that one mark.
            String sql = "select id, word " +
                     " ,REPLACE(word, '\u0651', '') as word2 " +
                     " ,REPLACE(word, '\u064e', '') as word3 " +
                     " ,REPLACE(word, '\u064b', '') as word4 " +
                     " ,REPLACE(word, '\u064f', '') as word5 " +
                     " ,REPLACE(word, '\u064c', '') as word6 " +
                     " ,REPLACE(word, '\u0652', '') as word7 " +
                     " ,REPLACE(word, '\u0650', '') as word8 " +
                     " ,REPLACE(word, '\u064d', '') as word9 " +
                  " from Arabic ";

            cur = Global.con.rawQuery(sql);
            // All eleven arrays are sized from the same row count, which keeps their indexes
            // aligned with the cursor rows.
            idHold = new int[cur.getCountRow()];

            wordHold1 = new String[cur.getCountRow()];
            wordHold2 = new String[cur.getCountRow()];
            wordHold3 = new String[cur.getCountRow()];
            wordHold4 = new String[cur.getCountRow()];
            wordHold5 = new String[cur.getCountRow()];
            wordHold6 = new String[cur.getCountRow()];
            wordHold7 = new String[cur.getCountRow()];
            wordHold8 = new String[cur.getCountRow()];
            wordHold9 = new String[cur.getCountRow()];
            wordHold0 = new String[cur.getCountRow()];

            // Starts at -1 because it is incremented before use, so the first row lands in index
            // 0.
            int i = -1;
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                i++;

                idHold[i] = cur.getInt("id");
                wordHold1[i] = cur.getStr("word");
                wordHold2[i] = cur.getStr("word2");
                wordHold3[i] = cur.getStr("word3");
                wordHold4[i] = cur.getStr("word4");
                wordHold5[i] = cur.getStr("word5");
                wordHold6[i] = cur.getStr("word6");
                wordHold7[i] = cur.getStr("word7");
                wordHold8[i] = cur.getStr("word8");
                wordHold9[i] = cur.getStr("word9");
                // The tenth spelling is built in Java by getFormation and removes all the listed
                // marks at once, not just one.
                wordHold0[i] = getFormation(wordHold1[i]);
            }
            // The second call finds idHold set and takes the comparison branch. If the load throws
            // after idHold was assigned, later calls scan whatever rows were filled.
            checkWord(id, s);
        }
        catch (Exception e) { Global.addError("038", e); }
        finally { if (cur != null) { try { cur.close(); } catch (Exception e) { Global.addError("038", e); } } } }

    /**
     * Parallel arrays indexed by cursor row: idHold[i] is the Arabic id, and wordHold1 to
     * wordHold0 are its ten spellings.
     */
    private int[] idHold = null;
    private String[] wordHold1;
    private String[] wordHold2;
    private String[] wordHold3;
    private String[] wordHold4;
    private String[] wordHold5;
    private String[] wordHold6;
    private String[] wordHold7;
    private String[] wordHold8;
    private String[] wordHold9;
    private String[] wordHold0;
    /**
     * Accumulates proposals as "LatinID=ArabicID;" and grows by plain string concatenation on each
     * match.
     */
    private String relationHoldNew = "";

    private void getLatinID(int id, int newArabicID) {
        ArbDbCursor cur = null;

        try {
            String field = "LatinID";

            // The int id is concatenated straight into the SQL text.
            String sql = "select " + field + " from Relation where ArabicID = " + id;

            cur = Global.con.rawQuery(sql);
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                int LatinID = cur.getInt(field);
                // Each Latin relation of the matched word is paired with the orphan's id. For
                // example, matched word 7 with LatinID 12 and orphan 40 appends "12=40;".
                relationHoldNew = relationHoldNew + LatinID + "=" + newArabicID + ";";
            }
        }
        catch (Exception e) { Global.addError("038", e); }
        finally { if (cur != null) { try { cur.close(); } catch (Exception e) { Global.addError("038", e); } } } }

    //Strips Arabic diacritics
    private String getFormation(String s) {
        // Chains String.replace calls, so every occurrence of each listed character is removed, in
        // the listed order.
        return s.replace("\u0651", "")
                .replace("\u064e", "")
                .replace("\u064b", "")
                .replace("\u064f", "")
                .replace("\u064c", "")
                .replace("\u0652", "")
                .replace("\u0652", "")
                .replace("\u0650", "")
                .replace("\u064d", "");
    }
}
