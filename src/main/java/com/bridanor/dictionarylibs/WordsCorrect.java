/*
 * Builds a short list of spelling suggestions for a word by running a fixed sequence of LIKE
 * queries against the Arabic table, or against the Latin table, whose words are decrypted on read.
 * correctWord picks the table and normalises the word, correctTable clears the results, and
 * chackFull runs every check, first on the normalised word and then on the word as typed. Each
 * check builds queries and hands them to addWord, which appends new distinct words to the shared
 * row array until it is full. All of this state is static, so one correction must finish before
 * another starts.
 */
package com.bridanor.dictionarylibs;

import arb.mhm.arbsqlserver.ArbDbCursor;
import arb.mhm.arbstandard.ArbInfo;
import arb.mhm.arbstandard.ArbTextAES;

public class WordsCorrect {

    /**
     * Set true for Arabic input and false otherwise on every correctWord call; nothing in this
     * class reads it.
     */
    public static boolean isRightCorrect = false;

    /**
     * Checks stop once indexRow reaches this value, and addWord fills slots 0 through 10, so a
     * full result holds 11 words; each query is also limited to this many rows.
     */
    private static final int countMax = 10;
    private static int indexRow = -1;
    /**
     * True for the Latin table: search fragments are encrypted before matching, and returned words
     * are decrypted.
     */
    private static boolean isDecrypt = true;


    private static String tableName = "";
    private static String wordMaster = "";
    private static String wordSearch = "";
    /**
     * Only the first countMax + 1 slots are ever filled; the rest stay as empty strings after
     * correctTable resets them, and callers receive this array itself, not a copy.
     */
    private static String[] row = new String[100];


    public static String[] correctWord(String word) {

        Global.addSQL("------correctWord: " + word);
        try {
            // Capitalises the first letter and lowercases the rest, so "hELLO" becomes "Hello"; an
            // empty word throws here and falls back to the word unchanged.
            wordSearch = word.substring(0, 1).toUpperCase()
                    + word.substring(1, word.length()).toLowerCase();
        } catch (Exception e) {
            Global.addError("002", e);
            wordSearch = word;
        }


        // The table and encryption mode are chosen from the normalised word, while wordMaster
        // keeps the raw input for the second pass.
        if (ArbInfo.isWordArabic(wordSearch)) {
            isRightCorrect = true;
            isDecrypt = false;
            tableName = "Arabic";
            wordMaster = word;

            correctTable();

        } else {

            isRightCorrect = false;
            isDecrypt = true;
            tableName = "Latin";
            wordMaster = word;
            correctTable();

        }


        return row;

    }

    // escapes single quotes for use inside an SQL string literal
    private static String quoteSQL(String str) {
        return str == null ? null : str.replace("'", "''");
    }


    public static void correctTable() {
        try {

            // Resetting both the index and every slot keeps the results and duplicate checks of a
            // previous word out of this one.
            indexRow = -1;
            for (int i = 0; i < row.length; i++) {
                row[i] = "";
            }

            // The first pass works on the case-normalised word and the second on the word
            // as typed. Earlier queries rank first, because results are only appended.
            chackFull(false);
            chackFull(true);

        } catch (Exception e) {
            Global.addError("003", e);
        }

    }

    public static void chackFull(boolean isMaster) {
        checkFirst(isMaster);
        checkLast(isMaster);
        checkMinusChars(isMaster);


        //استبدال حروف
        for (int i = wordSearch.length() - 1; i >= 0; i--) {
            // Substitution guesses: for each prefix length from length-1 down to 0, look for words
            // of the same length or up to 3 letters longer that contain every input letter. For
            // "Cat" the first call uses prefix "Ca" at length 3, and the last uses an empty prefix
            // at length 6.
            for (int n = 0; n <= 3; n++) {
                checkFullChars(i, wordSearch.length() + n, isMaster);
            }
        }


        // The broader prefix and suffix checks run last, so they fill only the slots the tighter
        // checks left free.
        checkFirstDec1(isMaster);
        checkFirstDec2(isMaster);

    }

    /**
     * Returns false when str is already present, ignoring case, and true when it is new; with
     * "Cat" stored, "cat" gives false. Null slots are skipped.
     */
    public static boolean chackArray(String[] rowStr, String str) {
        try {
            for (int i = 0; i < rowStr.length; i++) {
                if (rowStr[i] != null) {
                    if (rowStr[i].toUpperCase().equals(str.toUpperCase())) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Global.addError("038", e);
        }
        return true;
    }

    //-----------------------------------------------------
    public static void addWord(String sql) {

        ArbDbCursor cur = null;
        try {
            cur = Global.con.rawQuery(sql);
            cur.moveToFirst();
            String Wrd = "";
            // Stops when the list is full or the cursor is exhausted, so rows past capacity are
            // never read.
            while (indexRow < countMax) {
                if (cur.isAfterLast()) {
                    break;
                }
                Wrd = cur.getStr("word");

                // Latin words are decrypted before the duplicate check, so comparisons use the
                // readable form.
                if (isDecrypt) {
                    Wrd = ArbTextAES.decrypt(Wrd);
                }

                if (chackArray(row, Wrd)) {
                    indexRow++;
                    row[indexRow] = Wrd;
                }

                cur.moveToNext();
            }

        } catch (Exception e) {
            Global.addError("038", e);
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                    Global.addError("038", e);
                }
            }
        }

    }


    //------------------------------------------------------
    public static void checkFirst(boolean isMaster) {
        try {

            // Each check returns early once the list is full, so the later checks run no query.
            if (indexRow >= countMax) {
                return;
            }

            String Wrd = wordSearch;
            if (isMaster) {
                Wrd = wordMaster;
            }

            if (isDecrypt) {
                Wrd = ArbTextAES.encrypt(Wrd);
            }

            // Words starting with the whole search word, shortest first: "Cat" finds "Cats" before
            // "Catalog".
            String strSQL = " select word from " + tableName + " where word like '" + quoteSQL(Wrd) + "%' "
                    + " order by length(word) "
                    + " limit " + Integer.toString(countMax);
            addWord(strSQL);


        } catch (Exception e) {
            Global.addError("039", e);
        }
    }

    //-------------------------------------------------------
    public static void checkLast(boolean isMaster) {

        try {

            if (indexRow >= countMax) {
                return;
            }

            String Wrd = wordSearch;
            if (isMaster) {
                Wrd = wordMaster;
            }

            if (isDecrypt) {
                Wrd = ArbTextAES.encrypt(Wrd);
            }

            // Like checkFirst, but matches words that end with the search word, shortest first.
            String strSQL = " select word from " + tableName + " where word like '%" + quoteSQL(Wrd) + "' "
                    + " order by length(word) "
                    + " limit " + Integer.toString(countMax);
            addWord(strSQL);


        } catch (Exception e) {
            Global.addError("039", e);
        }

    }

    /**
     * البحث عن كلمات تبدأ وتنتهي بأحرف الكلمة
     */
//-------------------------------------------------------
    public static void checkFirstDec1(boolean isMaster) {

        try {

            if (indexRow >= countMax) {
                return;
            }

            String Wrd = wordSearch;
            if (isMaster) {
                Wrd = wordMaster;
            }

            //عندما يكون حجم الكلمة 3 حروف أو أكثر
            if (Wrd.length() >= 3) {

                // Words of 3 or 4 letters use the first two letters and the last one; words of 5
                // or more use the first three and the last two, so "Garden" gives "Gar%" and
                // "%en".
                String str1 = Wrd.substring(0, 2);
                String str2 = Wrd.substring(Wrd.length() - 1, Wrd.length());
                if (Wrd.length() >= 5) {
                    str1 = Wrd.substring(0, 3);
                    str2 = Wrd.substring(Wrd.length() - 2, Wrd.length());
                }

                if (isDecrypt) {
                    str1 = ArbTextAES.encrypt(str1);
                    str2 = ArbTextAES.encrypt(str2);
                }

                String strSQL = " select word from  " + tableName + " "
                        + " where "
                        + " (word LIKE '" + quoteSQL(str1) + "%') "
                        + " and "
                        + " (word LIKE '%" + quoteSQL(str2) + "') "
                        + " order by word "
                        + " LIMIT " + Integer.toString(countMax);

                addWord(strSQL);


            }

            //عندما يكون حجم الكلمة حرفين أو أكثر
            if (Wrd.length() >= 2) {

                // The second query uses all but the last letter as prefix and the last letter as
                // suffix, so "Garden" gives "Garde%" and "%n", which also matches longer words of
                // that shape.
                String str1 = Wrd.substring(0, Wrd.length() - 1);
                String str2 = Wrd.substring(Wrd.length() - 1, Wrd.length());
                if (isDecrypt) {
                    str1 = ArbTextAES.encrypt(str1);
                    str2 = ArbTextAES.encrypt(str2);
                }

                String strSQL = " select word from  " + tableName + " "
                        + " where "
                        + " (word LIKE '" + quoteSQL(str1) + "%') "
                        + " and "
                        + " (word LIKE '%" + quoteSQL(str2) + "') "
                        + " order by word "
                        + " LIMIT " + Integer.toString(countMax);

                addWord(strSQL);


            }
        } catch (Exception e) {
            Global.addError("040", e);
        }
    }

    /**
     * البحث عن كلمات تبدأ بجزء من الكلمة أو تحتويه
     */
//-----------------------------------------------------------
    public static void checkFirstDec2(boolean isMaster) {

        try {

            if (indexRow >= countMax) {
                return;
            }

            String Wrd = wordSearch;
            if (isMaster) {
                Wrd = wordMaster;
            }

            //عندما يكون حجم الكلمة اكبر من 4 حروف
            String str1 = "";
            // Longer than 4 letters: drop the last two and take the shortest matches, so "Garden"
            // gives "Gard%". Exactly 4 letters: drop only the last one and sort alphabetically, so
            // "Tree" gives "Tre%".
            if (Wrd.length() > 4) {
                str1 = Wrd.substring(0, Wrd.length() - 2);

                if (isDecrypt) {
                    str1 = ArbTextAES.encrypt(str1);
                }

                String strSQL = " select word from  " + tableName + " "
                        + " where "
                        + " word LIKE '" + quoteSQL(str1) + "%' "
                        + " order by length(word) "
                        + " LIMIT " + Integer.toString(countMax);
                addWord(strSQL);

            } else if (Wrd.length() >= 4) {
                str1 = Wrd.substring(0, Wrd.length() - 1);
                if (isDecrypt) {
                    str1 = ArbTextAES.encrypt(str1);
                }

                String strSQL = " select word from  " + tableName + " "
                        + " where "
                        + " word LIKE '" + quoteSQL(str1) + "%' "
                        + " order by word "
                        + " LIMIT " + Integer.toString(countMax);
                addWord(strSQL);

            }

            //عندما يكون حجم الكلمة 6 حروف أو أكثر
            if (Wrd.length() >= 6) {

                // Three alternatives joined by or: the whole word anywhere, the middle without two
                // letters at each end, or the first two and last two letters joined; for "Garden"
                // these are "Garden", "rd" and "Gaen".
                str1 = Wrd.substring(2, Wrd.length() - 2);
                String str2 = Wrd.substring(0, 2) + Wrd.substring(Wrd.length() - 2, Wrd.length());
                if (isDecrypt) {
                    str1 = ArbTextAES.encrypt(str1);
                    str2 = ArbTextAES.encrypt(str2);
                }
                String strSQL = " select word from  " + tableName + " "
                        + " where "
                        + " (word LIKE '%" + quoteSQL(isDecrypt ? ArbTextAES.encrypt(Wrd) : Wrd) + "%') "
                        + " or "
                        + " (word LIKE '%" + quoteSQL(str1) + "%') "
                        + " or "
                        + " (word LIKE '%" + quoteSQL(str2) + "%') "
                        + " order by word "
                        + " LIMIT " + Integer.toString(countMax);

                addWord(strSQL);

            }
        } catch (Exception e) {
            Global.addError("041", e);
        }
    }


//-----------------------------------------------------------

    public static void checkFullChars(int charCount, int lengthCount, boolean isMaster) {

        try {

            if (indexRow >= countMax) {
                return;
            }

            // Builds one query: words starting with the first charCount letters, containing every
            // input letter and exactly lengthCount long; "Cat" with 1 and 4 gives prefix "C",
            // letters C, a and t, and length 4.
            String Wrd = wordSearch;
            if (isMaster) {
                Wrd = wordMaster;
            }

            // Needs at least charCount+1 letters. A charCount of 0 gives an empty
            // prefix, which matches every word.
            if (Wrd.length() < (charCount + 1)) {
                return;
            }

            //--------------------------------------
            String strSQL = " select word from " + tableName + " where (1=1) ";

            //Get Prefix Text
            String str = Wrd.substring(0, charCount);
            if (isDecrypt) {
                str = ArbTextAES.encrypt(str);
            }
            strSQL = strSQL + " and (word LIKE '" + quoteSQL(str) + "%') ";

            //-------------------------------------
            for (int i = 0; i < Wrd.length(); i++) {
                // Each letter adds its own contains condition; a repeated letter only repeats that
                // condition, so how often a letter occurs is not checked.
                str = Wrd.substring(i, i + 1);
                if (isDecrypt) {
                    str = ArbTextAES.encrypt(str);
                }
                strSQL = strSQL + " and (word LIKE '%" + quoteSQL(str) + "%') ";
            }

            //Length
            if (isDecrypt) {
                // The length limit is doubled for the encrypted Latin table, so a target of 4
                // letters is compared against length 8.
                lengthCount = lengthCount * 2;
            }
            strSQL = strSQL + " and (length(word) = " + Integer.toString(lengthCount) + ")";

            strSQL = strSQL
                    + " order by word "
                    + " LIMIT " + Integer.toString(countMax);

            //--------------------------------------
            addWord(strSQL);


        } catch (Exception e) {
            Global.addError("042", e);
        }

    }


    //-----------------------------------------------------------
    public static void checkMinusChars(boolean isMaster) {
        try {


            if (indexRow >= countMax) {
                return;
            }


            String Wrd = wordSearch;
            if (isMaster) {
                Wrd = wordMaster;
            }

            String strSQL = " select word from " + tableName + " where (1=1) ";

            //get count length search
            int lengthCount = Wrd.length() - 1;
            if (isDecrypt) {
                lengthCount = lengthCount * 2;
            }

            String str1 = "";
            String str2 = "";
            //Append Search
            String like = "";
            // One alternative per inner position i: the letters before i as prefix, the letters
            // after i as suffix, and the length one less, so only the input minus that letter
            // matches. For "Horse" this gives "H%" with "%rse", "Ho%" with "%se" and "Hor%" with
            // "%e", at length 4; the first and last letters are never dropped.
            for (int i = 1; i < Wrd.length() - 1; i++) {
                str1 = Wrd.substring(0, i);
                str2 = Wrd.substring(i + 1, Wrd.length());
                if (isDecrypt) {
                    str1 = ArbTextAES.encrypt(str1);
                    str2 = ArbTextAES.encrypt(str2);
                }

                if (!like.equals("")) {
                    like = like + " or ";
                }
                like = like + " ((word LIKE '" + quoteSQL(str1) + "%') and (word LIKE '%" + quoteSQL(str2) + "')) ";
            }
            // Words shorter than three letters produce no alternatives, so no query runs.
            if (!like.equals("")) {
                strSQL = strSQL + " and (" + like + ") ";
                strSQL = strSQL + " and (length(word) = " + Integer.toString(lengthCount) + ")";

                strSQL = strSQL
                        + " order by word "
                        + " LIMIT " + Integer.toString(countMax);

                //--------------------------------------
                addWord(strSQL);

            }


        } catch (Exception e) {
            Global.addError("042", e);
        }


    }

}
