/*
 * Suggests spelling corrections for a dictionary word by running a fixed series of SQL lookups
 * against the Arabic or Latin table and keeping up to thirteen distinct matches. correctWord picks
 * the table from the script of the input and stores the capitalized and raw forms in static
 * fields. It then calls correctTable, which clears the shared result array and runs chackFull
 * twice: first on the capitalized form, then on the word as typed. Each check method returns early
 * once the cap is reached and hands its queries to addWord, which decodes Latin rows and appends
 * words it has not seen. All state is static, so each call overwrites the results of the previous
 * one.
 */
package com.bridanor.dictionaryenfree;

import arb.mhm.arbsqlserver.ArbDbCursor;
import arb.mhm.arbstandard.ArbInfo;
import arb.mhm.arbstandard.ArbTextAES;

public class WordsCorrect {

    /**
     * Cap on collected suggestions and the SQL LIMIT of every query. addWord keeps adding while
     * indexRow is below it, so indexRow ends at 12 at most and rows holds up to 13 words (slots 0
     * to 12).
     */
    private final static int countMax = 12;
    /**
     * Index of the last filled slot in rows, where -1 means empty; correctTable resets it and only
     * addWord advances it.
     */
    private static int indexRow = -1;
    /**
     * Shared result buffer that correctWord returns; only the first countMax + 1 slots are ever
     * filled and the rest stay empty strings.
     */
    private static String[] rows = new String[100];

    /**
     * True for the Latin table: search terms go through ArbTextAES.encrypt before querying,
     * returned rows go through decrypt, and length tests are doubled.
     */
    private static boolean isDecrypt = true;
    /**
     * Per-call state read by every check method: the table queried, the capitalized search form,
     * and the word exactly as passed in, which is used when isMaster is true.
     */
    private static String tableName = "";
    private static String wordSearch = "";
    private static String wordMaster = "";

    /**
     * Set true when the last input was Arabic and false for Latin; written only by correctWord and
     * exposed for callers.
     */
    public static boolean isRightCorrect;

    // doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Normalizes the word to an initial capital with the rest lower case, so "hELLO" becomes
     * "Hello", then chooses the table by script and runs the search. An empty word makes substring
     * throw; the error is logged as "002" and the word is searched unchanged. The returned array
     * is the static rows buffer, so a caller must read it before the next call.
     */
    public static String[] correctWord(String word) {
        Global.addSQL("------correctWord: " + word);
        String normaleWord = word;
        try {
            normaleWord = normaleWord.substring(0, 1).toUpperCase() + normaleWord.substring(1, normaleWord.length()).toLowerCase();
        } catch (Exception er) {
            Global.addError("002", er);
        }
        //------- الكلمة العربية -----------------------------------
        if (ArbInfo.isWordArabic(normaleWord)) {
            isRightCorrect = true;
            isDecrypt = false;
            tableName = "Arabic";
            wordSearch = normaleWord;
            wordMaster = word;
            //search
            correctTable();
            //------- الكلمة الانكليزية -----------------------------------
        } else {
            isRightCorrect = false;
            isDecrypt = true;
            tableName = "Latin";
            wordSearch = normaleWord;
            wordMaster = word;
            correctTable();
        }
        return rows;
    }

    /**
     * indexRow and rows must be reset before the passes, since addWord appends after indexRow and
     * chackArray compares against existing entries. The normalized pass runs first, so its matches
     * take the earlier slots.
     */
    public static void correctTable() {
        try {
            //--- set ----------------------------
            indexRow = -1;
            for (int index = 0; index < rows.length; index++) {
                rows[index] = "";
            }
            //----- correct ------------------------------
            chackFull(false);
            chackFull(true);
        } catch (Exception ex) {
            Global.addError("003", ex);
        }
    }

    /**
     * Runs the checks from strictest to loosest: letter swap, prefix, suffix, one-letter deletion,
     * same-letter matches, then prefix and suffix fragments. Because the cap stops later checks,
     * the earlier ones decide most results.
     */
    public static void chackFull(boolean isMaster) {
        checkWords(isMaster);
        checkFirst(isMaster);
        checkLast(isMaster);
        checkMinusChars(isMaster);
        // The letter loop uses wordSearch's length even in the master pass; checkFullChars skips
        // prefixes too long for the word it compares. For "Hello" this tries prefixes of 4 down to
        // 0 letters, each with lengths 5 through 8.
        for (int indexChar = wordSearch.length() - 1; indexChar >= 0; indexChar--) {
            for (int indexLength = 0; indexLength <= 3; indexLength++) {
                checkFullChars(indexChar, wordSearch.length() + indexLength, isMaster);
            }
        }
        checkFirstDec1(isMaster);
        checkFirstDec2(isMaster);
    }

    /**
     * Returns true when value is not yet in the array, comparing case-insensitively and skipping
     * null slots; false means a duplicate. Because rows is filled with empty strings, an empty
     * value always counts as present.
     */
    public static boolean chackArray(String[] array, String value) {
        boolean is = true;
        try {
            for (int index = 0; index < array.length; index++) {
                if (array[index] != null) {
                    if (array[index].toUpperCase().equals(value.toUpperCase())) {
                        is = false;
                        break;
                    }
                }
            }
        } catch (Exception er) {
            Global.addError("038", er);
        }
        return is;
    }

    /**
     * Runs the query and appends each returned word that chackArray reports as new. Latin words
     * are decrypted first, so duplicates are compared in plain form. Reading stops as soon as
     * indexRow reaches countMax, even if the cursor has more rows. A failure is logged as "038",
     * and words already added stay.
     */
    public static void addWord(String query) {
        ArbDbCursor cursor = null;
        try {
            cursor = Global.con.rawQuery(query);
            cursor.moveToFirst();
            //--- postions --- 
            while ((indexRow < countMax) && (!cursor.isAfterLast())) {
                String word = cursor.getStr("word");
                if (isDecrypt) {
                    word = ArbTextAES.decrypt(word);
                }
                if (chackArray(rows, word)) {
                    rows[++indexRow] = word;
                }
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            Global.addError("038", ex);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
                Global.addError("038", ex);
            }
        }

    }

    /**
     * Tries one confusable-letter swap and looks for an exact match. Only the first letter found
     * in the listed order is swapped, but every occurrence of it: the Arabic pairs ز/ذ, ظ/ض and
     * ش/س, then for Latin a/e followed by A/E. "Apple" has no lowercase a, so its e becomes a and
     * "Appla" is searched. A word with none of these letters issues no query.
     */
    public static void checkWords(boolean isMaster) {
        try {
            if (!(indexRow < countMax)) {
                return;
            }
            //------ variable ----------------
            String oldWord = wordSearch;
            if (isMaster) {
                oldWord = wordMaster;
            }
            String word = "";
            if (!isDecrypt) {
                if (oldWord.contains("ز")) {
                    word = oldWord.replace("ز", "ذ");
                } else if (oldWord.contains("ذ")) {
                    word = oldWord.replace("ذ", "ز");
                } else if (oldWord.contains("ظ")) {
                    word = oldWord.replace("ظ", "ض");
                } else if (oldWord.contains("ض")) {
                    word = oldWord.replace("ض", "ظ");
                } else if (oldWord.contains("ش")) {
                    word = oldWord.replace("ش", "س");
                } else if (oldWord.contains("س")) {
                    word = oldWord.replace("س", "ش");
                } else {
                    return;
                }
            } else {
                if (oldWord.contains("a")) {
                    word = oldWord.replace("a", "e");
                } else if (oldWord.contains("e")) {
                    word = oldWord.replace("e", "a");
                } else if (oldWord.contains("A")) {
                    word = oldWord.replace("A", "E");
                } else if (oldWord.contains("E")) {
                    word = oldWord.replace("E", "A");
                } else {
                    return;
                }
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                }
            }
            //------------- sql -----------
            String query = " select word from " + tableName + " where word = '" + escapeSql(word) + "' " + "order by length(word)  limit " + Integer.toString(countMax);
            addWord(query);
            Global.addMes(query);
        } catch (Exception er) {
            Global.addError("039", er);
        }
    }

    /**
     * Finds words that start with the search form, shortest first; for Latin the whole form is
     * encrypted and used as the prefix pattern.
     */
    public static void checkFirst(boolean isMaster) {
        try {
            if (!(indexRow < countMax)) {
                return;
            }
            //------ variable ----------------
            String word = wordSearch;
            if (isMaster) {
                word = wordMaster;
            }
            if (isDecrypt) {
                word = ArbTextAES.encrypt(word);
            }
            //----- query ----------------------

            String query = " select word from " + tableName + " where word like '" + escapeSql(word) + "%' " + " order by length(word)  limit " + Integer.toString(countMax);
            addWord(query);
        } catch (Exception er) {
            Global.addError("039", er);
        }
    }

    /**
     * Like checkFirst but with the form as a suffix pattern, so longer words ending in it match,
     * shortest first.
     */
    public static void checkLast(boolean isMaster) {
        try {
            if (!(indexRow < countMax)) {
                return;
            }
            //------ variable ----------------
            String word = wordSearch;
            if (isMaster) {
                word = wordMaster;
            }
            if (isDecrypt) {
                word = ArbTextAES.encrypt(word);
            }
            //----- query ----------------------

            String query = " select word from " + tableName + " where word like '%" + escapeSql(word) + "' " + " order by length(word)  limit " + Integer.toString(countMax);
            addWord(query);
        } catch (Exception er) {
            Global.addError("039", er);
        }
    }

    /**
     * Matches words that share the start and end of the search form, using two queries. First, a
     * word of 5 or more letters keeps its first 3 and last 2 letters, and one of 3 or 4 letters
     * keeps its first 2 and last 1, so "Garden" gives "Gar%" and "%en". Second, a word of 2 or
     * more letters uses all but its last letter as prefix and the last letter as suffix, giving
     * "Garde%" and "%n". For Latin, prefix and suffix are encrypted separately.
     */
    public static void checkFirstDec1(boolean isMaster) {
        try {
            if (!(indexRow < countMax)) {
                return;
            }
            //------ variable ----------------
            String oldWord = wordSearch;
            if (isMaster) {
                oldWord = wordMaster;
            }
            //----- query ---------------------
            if (oldWord.length() >= 3) {
                String word = "";
                String word2 = "";
                if (oldWord.length() >= 5) {
                    word = oldWord.substring(0, 3);
                    word2 = oldWord.substring(oldWord.length() - 2, oldWord.length());
                } else {
                    word = oldWord.substring(0, 2);
                    word2 = oldWord.substring(oldWord.length() - 1, oldWord.length());
                }
                //-------------------
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                    word2 = ArbTextAES.encrypt(word2);
                }
                //----- query ----------------------
                String query = " select word from  " + tableName + " where (word LIKE '" + escapeSql(word) + "%')"
                        + " and (word LIKE '%" + escapeSql(word2) + "')"
                        + " order by word " + " LIMIT " + Integer.toString(countMax);
                addWord(query);
            }
            //-----------------------------
            if (oldWord.length() >= 2) {
                String word = oldWord.substring(0, oldWord.length() - 1);
                String word2 = oldWord.substring(oldWord.length() - 1, oldWord.length());
                //---------------------
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                    word2 = ArbTextAES.encrypt(word2);
                }
                //----- query ----------------------
                String query = " select word from  " + tableName + " where (word LIKE '" + escapeSql(word) + "%')"
                        + " and (word LIKE '%" + escapeSql(word2) + "')"
                        + " order by word " + " LIMIT " + Integer.toString(countMax);
                addWord(query);
            }
        } catch (Exception er) {
            Global.addError("040", er);
        }
    }

    /**
     * Loosens the match further. Over 4 letters it drops the last two letters and searches that
     * prefix, shortest first; at exactly 4 it drops one letter and orders alphabetically. At 6 or
     * more letters it also ORs three contains-tests: the whole form, its middle without two
     * letters at each end, and the outer two letters of each end joined. For "Garden" this gives
     * "Gard%", then "%Garden%", "%rd%" or "%Gaen%".
     */
    public static void checkFirstDec2(boolean isMaster) {
        try {
            if (!(indexRow < countMax)) {
                return;
            }
            //------ variable ----------------
            String oldWord = wordSearch;
            if (isMaster) {
                oldWord = wordMaster;
            }
            //----- query ---------------------
            if (oldWord.length() > 4) {
                String word = oldWord.substring(0, oldWord.length() - 2);
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                }
                String query = " select word from  " + tableName + " where word LIKE '" + escapeSql(word) + "%'"
                        + " order by length(word) " + " LIMIT " + Integer.toString(countMax);
                addWord(query);
            } else if (oldWord.length() >= 4) {
                String word = oldWord.substring(0, oldWord.length() - 1);
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                }
                String query = " select word from  " + tableName + " where word LIKE '" + escapeSql(word) + "%'"
                        + " order by word " + " LIMIT " + Integer.toString(countMax);
                addWord(query);
            }
            //-----------------------------
            if (oldWord.length() >= 6) {
                String word = oldWord.substring(2, oldWord.length() - 2);
                String word2 = oldWord.substring(0, 2) + oldWord.substring(oldWord.length() - 2, oldWord.length());
                //---------------------
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                    word2 = ArbTextAES.encrypt(word2);
                }
                //----- query ----------------------
                String query = " select word from  " + tableName + " where (word LIKE '%" + escapeSql(isDecrypt ? ArbTextAES.encrypt(oldWord) : oldWord) + "%')"
                        + " or (word LIKE '%" + escapeSql(word) + "%')"
                        + " or (word LIKE '%" + escapeSql(word2) + "%')"
                        + " order by word " + " LIMIT " + Integer.toString(countMax);
                addWord(query);
            }
        } catch (Exception er) {
            Global.addError("041", er);
        }
    }

    /**
     * Matches words that share the first charCount letters, contain every letter of the word
     * somewhere, and have exactly lengthCount letters. With charCount 0 the prefix pattern is "%",
     * so only the letter and length rules apply.
     */
    public static void checkFullChars(int charCount, int lengthCount, boolean isMaster) {
        try {
            if (!(indexRow < countMax)) {
                return;
            }
            //------ variable ----------------
            String oldWord = wordSearch;
            if (isMaster) {
                oldWord = wordMaster;
            }
            // The prefix needs charCount letters. In the master pass the word can be shorter than
            // wordSearch.
            if (!(oldWord.length() >= (charCount + 1))) {
                return;
            }
            //----- query ----------------------
            String query = " select word from " + tableName + " where (1=1) ";
            //--------
            String word = oldWord.substring(0, charCount);
            if (isDecrypt) {
                word = ArbTextAES.encrypt(word);
            }
            query = query + " and (word LIKE '" + escapeSql(word) + "%') ";
            //------------------------------
            for (int index = 0; index < oldWord.length(); index++) {
                word = oldWord.substring(index, index + 1);
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                }
                query = query + " and (word LIKE '%" + escapeSql(word) + "%') ";
            }
            //------- length -------------------
            if (isDecrypt) {
                lengthCount = lengthCount * 2;
            }
            query = query + " and (length(word) = " + Integer.toString(lengthCount) + ")";
//-----------------------------------------

            query = query + " order by word " + " LIMIT " + Integer.toString(countMax);
            addWord(query);
        } catch (Exception er) {
            Global.addError("042", er);
        }
    }

    /**
     * Looks for the word with one inner letter missing. For each position from 1 to length-2 it
     * ORs a prefix ending before that letter with a suffix starting after it, and requires one
     * letter less in total. For "Hello" the pairs are H/llo, He/lo and Hel/o with length 4 (8 for
     * Latin). The first and last letters are never dropped, and words under 3 letters build no
     * condition and issue no query.
     */
    public static void checkMinusChars(boolean isMaster) {
        try {
            if (!(indexRow < countMax)) {
                return;
            }
            //------ variable ----------------
            String oldWord = wordSearch;
            if (isMaster) {
                oldWord = wordMaster;
            }
            //----- query ----------------------
            String query = " select word from " + tableName + " where (1=1) ";
            //------------------------------
            String word = "";
            String word2 = "";
            String c = "";
            for (int index = 1; index < oldWord.length() - 1; index++) {
                word = oldWord.substring(0, index);
                word2 = oldWord.substring(index + 1, oldWord.length());
                if (isDecrypt) {
                    word = ArbTextAES.encrypt(word);
                    word2 = ArbTextAES.encrypt(word2);
                }
                // Joins the alternatives with or, so they form one parenthesized group that is
                // ANDed with the length test.
                if (!c.equals("")) {
                    c = c + " or ";
                }
                c = c + " ((word LIKE '" + escapeSql(word) + "%') and (word LIKE '%" + escapeSql(word2) + "')) ";
            }
            if (c.equals("")) {
                return;
            }
            //------- length -------------------
            int lengthCount = oldWord.length() - 1;
            if (isDecrypt) {
                lengthCount = lengthCount * 2;
            }
            query = query + " and (" + c + ") ";
            //------------------------------------
            query = query + " and (length(word) = " + Integer.toString(lengthCount) + ")";
            query = query + " order by word " + " LIMIT " + Integer.toString(countMax);
            addWord(query);
        } catch (Exception er) {
            Global.addError("042", er);
        }
    }
}
