/*
 * Runs developer-only checks over the dictionary tables Latin, Arabic and Relation. excute runs
 * queries on a background thread behind a progress dialog, logs row counts, unlinked rows,
 * dangling Relation ids and the longest word lengths, then shows the collected messages through
 * ArbProcessMes on the UI thread. The private helpers list unlinked or over-long Arabic words and
 * look for link candidates. checkWord caches every Arabic word with its mark-stripped variants in
 * parallel arrays and compares a word against them, and getLatinID turns each match into
 * "latinID=newID;" pairs gathered in relationHoldNew.
 */
package com.bridanor.dictionarylibs;

import android.app.ProgressDialog;

import arb.mhm.arbsqlserver.ArbDbCursor;
import arb.mhm.arbstandard.ArbConst;
import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbProcessMes;

public class CheckTable {
    /**
     * These parallel arrays are indexed by Arabic row. idHold holds the id, wordHold1 the stored
     * word, wordHold2 to wordHold9 the word with one listed mark removed each, and wordHold0 the
     * word with all marks removed. They stay null until the first checkWord call fills them.
     */
    private int[] idHold        = null;
    private String[] wordHold1   = null;
    private String[] wordHold2   = null;
    private String[] wordHold3   = null;
    private String[] wordHold4   = null;
    private String[] wordHold5   = null;
    private String[] wordHold6   = null;
    private String[] wordHold7   = null;
    private String[] wordHold8   = null;
    private String[] wordHold9   = null;
    private String[] wordHold0   = null;
    /**
     * Collects the pairs from getLatinID; excuteNotFound clears it before a run and copies it to
     * Global.messageProcess at the end.
     */
    private String relationHoldNew = "";

    public void excute(){

        // Does nothing unless ArbDeveloper.isDeveloperApp accepts the activity.
        if (!ArbDeveloper.isDeveloperApp(Global.act)) return;

        final ProgressDialog ringProgressDialog = ProgressDialog.show(Global.act, "", Global.act.getString(R.string.arb_start_setting), true);

        // The cancel and the message viewer sit in finally, so they run even when a query throws.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    Global.addMes("Latin: " + Integer.toString(Global.con.getCount("Latin", "")));
                    Global.addMes("Arabic: " + Integer.toString(Global.con.getCount("Arabic", "")));
                    Global.addMes("Relation: " + Integer.toString(Global.con.getCount("Relation", "")));
                    // These counts use NOT IN subqueries to find words that no Relation row points
                    // to, and Relation rows whose LatinID or ArabicID has no matching word.
                    Global.addMes("Latin Not: " + Integer.toString(Global.con.getCount("Latin", "ID not in (select LatinID from Relation)")));
                    Global.addMes("Arabic Not: " + Integer.toString(Global.con.getCount("Arabic", "ID not in (select ArabicID from Relation)")));
                    Global.addMes("Relation EN Not: " + Integer.toString(Global.con.getCount("Relation", "LatinID not in (select ID from Latin)")));
                    Global.addMes("Relation AR Not: " + Integer.toString(Global.con.getCount("Relation", "ArabicID not in (select ID from Arabic)")));
                    Global.addMes("Max Latin: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Latin", "Num", 0)));
                    Global.addMes("Max Arabic: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Arabic", "Num", 0)));

                    // The limit is raised only after every query has succeeded; after an exception
                    // it keeps its old value.
                    ArbConst.maxMessage = 10000000;
                } catch (Exception e) {
                    Global.addError("013", e);
                } finally {
                    ringProgressDialog.cancel();

                    // ArbProcessMes is built from the activity, so it is created and executed on
                    // the UI thread rather than on this worker thread.
                    Global.act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ArbProcessMes mes = new ArbProcessMes(Global.act);
                                mes.execute();
                            } catch (Exception e) {
                                Global.addError("013", e);
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }

    /**
     * For each unlinked Arabic word that ends in the listed letter, drops that letter and lets
     * checkWord search all Arabic words for the rest, which may append pairs to relationHoldNew.
     */
    private void excuteNotFound(){
        Global.addMes("check2");
        ArbDbCursor cursor = null;

        try{
            relationHoldNew = "";

            String sql = "select id, word from Arabic where id not in (select ArabicID from Relation) order by word";
            cursor = Global.con.rawQuery(sql);

            int id;
            String word;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getInt("id");
                word = cursor.getStr("word");

                // indexOf returns the first occurrence, so this holds only when the letter appears
                // once and last; for example, a five-character word matches only if the letter's
                // first index is 4. An empty word also passes, because both sides are -1.
                if (word.indexOf("ه") == word.length()-1){
                    checkWord(id, word.replace("ه", ""));
                }

                cursor.moveToNext();
            }

            Global.messageProcess = relationHoldNew;

        }catch (Exception e){
            Global.addError("038", e);
        }finally {
            if (cursor != null)
                try {
                    cursor.close();
                }catch (Exception e){
                    Global.addError("038", e);
                }
        }
    }

    /**
     * Lists every unlinked Arabic word in alphabetical order through Global.addProcess.
     */
    private void showNotFound(){
        Global.addMes("showNotFound");

        ArbDbCursor cursor = null;

        try{
            String sql = "select word from Arabic where id not in (select ArabicID from Relation) order by word ";
            cursor = Global.con.rawQuery(sql);


            String word;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                word = cursor.getStr("word");
                Global.addProcess(word);
                cursor.moveToNext();
            }

        }catch (Exception e){
            Global.addError("038", e);
        }finally {
            if (cursor != null)
                try {
                    cursor.close();
                }catch (Exception e){
                    Global.addError("038", e);
                }
        }
    }

    /**
     * Reports the ids, not the text, of Arabic words longer than 100 characters, in id order.
     */
    private void showBigLength() {
        Global.addMes("showNotFound");

        ArbDbCursor cursor = null;

        try {
            String sql = "select id, word from Arabic where LENGTH(word) > 100 order by id";
            cursor = Global.con.rawQuery(sql);


            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Global.addProcess(cursor.getStr("id"));
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Global.addError("038", e);
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                    Global.addError("038", e);
                }
        }
    }

    private void checkWord(int word1ID, String word1){
        // the Arabic word lists are loaded once, then the word is compared against them
        if (idHold != null){
            // The word's own row is skipped. Any other row matches when one of its ten variants
            // equals word1 exactly, and || stops at the first hit, so each row calls getLatinID at
            // most once.
            for (int g = 0; g < idHold.length; g++) {
                if (idHold[g] != word1ID) {
                    if (wordHold1[g].equals(word1) ||
                            wordHold2[g].equals(word1) ||
                            wordHold3[g].equals(word1) ||
                            wordHold4[g].equals(word1) ||
                            wordHold5[g].equals(word1) ||
                            wordHold6[g].equals(word1) ||
                            wordHold7[g].equals(word1) ||
                            wordHold8[g].equals(word1) ||
                            wordHold9[g].equals(word1) ||
                            wordHold0[g].equals(word1)){
                        // The links of the matching row idHold[g] are paired with word1ID, the
                        // unlinked word.
                        getLatinID(idHold[g], word1ID);
                    }
                }

            }
        } else {
            ArbDbCursor cursor = null;
            try {

                // Each REPLACE removes one mark from the stored word to give word2 to word9; the
                // variant with every mark removed comes from getFormation in Java instead.
                String sql = "select id, word ";
                sql += " ,REPLACE(word, 'ّ', '') as word2 ";
                sql += " ,REPLACE(word, 'َ', '') as word3 ";
                sql += " ,REPLACE(word, 'ً', '') as word4 ";
                sql += " ,REPLACE(word, 'ُ', '') as word5 ";
                sql += " ,REPLACE(word, 'ٌ', '') as word6 ";
                sql += " ,REPLACE(word, 'ْ', '') as word7 ";
                sql += " ,REPLACE(word, 'ِ', '') as word8 ";
                sql += " ,REPLACE(word, 'ٍ', '') as word9 ";
                sql += " from Arabic ";
                cursor = Global.con.rawQuery(sql);

                // The arrays are sized from getCountRow and filled in cursor order, with g
                // starting at -1 so the first row lands in index 0.
                int count = cursor.getCountRow();

                idHold = new int[count];
                wordHold1 = new String[count];
                wordHold2 = new String[count];
                wordHold3 = new String[count];
                wordHold4 = new String[count];
                wordHold5 = new String[count];
                wordHold6 = new String[count];
                wordHold7 = new String[count];
                wordHold8 = new String[count];
                wordHold9 = new String[count];
                wordHold0 = new String[count];

                int g = -1;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    g = g + 1;
                    idHold[g] = cursor.getInt("id");

                    wordHold1[g] = cursor.getStr("word");
                    wordHold2[g] = cursor.getStr("word2");
                    wordHold3[g] = cursor.getStr("word3");
                    wordHold4[g] = cursor.getStr("word4");
                    wordHold5[g] = cursor.getStr("word5");
                    wordHold6[g] = cursor.getStr("word6");
                    wordHold7[g] = cursor.getStr("word7");
                    wordHold8[g] = cursor.getStr("word8");
                    wordHold9[g] = cursor.getStr("word9");
                    wordHold0[g] = getFormation(wordHold1[g]);

                    cursor.moveToNext();
                }
                // The cache is now non-null, so this call takes the comparison branch and the
                // recursion goes only one level deep.
                checkWord(word1ID, word1);
            } catch (Exception e) {
                Global.addError("038", e);
            } finally {
                if (cursor != null)
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Global.addError("038", e);
                    }
            }
        }

    }

    /**
     * Removes each listed mark in turn, so the result has all of them gone at once, unlike word2
     * to word9; a word with no marks comes back unchanged.
     */
    private String getFormation(String word){
        word = word.replace("ّ", "");
        word = word.replace("َ", "");
        word = word.replace("ً", "");
        word = word.replace("ُ", "");
        word = word.replace("ٌ", "");
        word = word.replace("ْ", "");
        word = word.replace("ْ", "");
        word = word.replace("ِ", "");
        word = word.replace("ٍ", "");

        return word;
    }

    /**
     * Appends one pair per Relation row of arabicID. For example, arabicID 7 linked to Latin ids 3
     * and 9, with newID 12, adds "3=12;9=12;"; an Arabic word with no links adds nothing.
     */
    private void getLatinID(int arabicID, int newID){
        ArbDbCursor cursor = null;

        try{

            String sql = "select LatinID from Relation where ArabicID = " + arabicID;
            cursor = Global.con.rawQuery(sql);

            int latinID;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                latinID = cursor.getInt("LatinID");
                relationHoldNew = relationHoldNew + latinID + "=" + newID + ";";


                cursor.moveToNext();
            }

        }catch (Exception e){
            Global.addError("038", e);
        }finally {
            if (cursor != null)
                try {
                    cursor.close();
                }catch (Exception e){
                    Global.addError("038", e);
                }
        }
    }
}
