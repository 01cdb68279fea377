/*
 * Translates a word between the Arabic and Latin tables. excuteDictioary looks up the word's id in
 * one table, falling back to the other when isRight is false, then follows the Relation table to
 * list the linked words of the opposite language. getLatinID and getArabicID run exact-match
 * queries and record in isRightDictioary which side matched; that flag picks the join direction
 * and whether results need ArbTextAES.decrypt. For Arabic input without an exact match,
 * getListWord1 and getListWord2 supply spelling variants for an IN query. Results go into a static
 * buffer that each call clears and refills.
 */
package com.bridanor.dictionaryenfree;

import arb.mhm.arbsqlserver.ArbDbCursor;
import arb.mhm.arbstandard.ArbInfo;
import arb.mhm.arbstandard.ArbTextAES;

public class WordsSearch {

    /**
     * Shared output buffer, blanked at the start of every excuteDictioary call and returned to the
     * caller.
     */
    private static String[] rows = new String[100];

    /**
     * True when the id came from Latin, so Arabic words are listed; false when it came from
     * Arabic, so stored Latin words are listed and decrypted. It is only written when a lookup
     * finds a row.
     */
    public static boolean isRightDictioary;

    // doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a quoted, comma-separated SQL list of the key and its alef variants. Only the first
     * of ا, أ, إ, آ found is considered, and every occurrence of it is replaced by each of the
     * other three, giving four entries. A key with none of them returns an empty string, which the
     * caller treats as nothing to search.
     */
    public static String getListWord1(String key) {
        try {
            String keys = "";
            if (key.contains("ا")) {
                keys = "'" + escapeSql(key) + "'";
                keys = keys + ", '" + escapeSql(key.replace("ا", "أ")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("ا", "إ")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("ا", "آ")) + "'";
            } else if (key.contains("أ")) {
                keys = "'" + escapeSql(key) + "'";
                keys = keys + ", '" + escapeSql(key.replace("أ", "ا")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("أ", "إ")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("أ", "آ")) + "'";
            } else if (key.contains("إ")) {
                keys = "'" + escapeSql(key) + "'";
                keys = keys + ", '" + escapeSql(key.replace("إ", "أ")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("إ", "ا")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("إ", "آ")) + "'";
            } else if (key.contains("آ")) {
                keys = "'" + escapeSql(key) + "'";
                keys = keys + ", '" + escapeSql(key.replace("آ", "أ")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("آ", "إ")) + "'";
                keys = keys + ", '" + escapeSql(key.replace("آ", "ا")) + "'";
            }
            return keys;
        } catch (Exception er) {
            Global.addError("002", er);
            return "";
        }
    }

    /**
     * Same approach for ة and ه: two entries, the key and the key with every occurrence of one
     * swapped for the other; the result is empty when neither letter appears.
     */
    public static String getListWord2(String key) {
        try {
            String keys = "";
            if (key.contains("ة")) {
                keys = "'" + escapeSql(key) + "'";
                keys = keys + ", '" + escapeSql(key.replace("ة", "ه")) + "'";
            } else if (key.contains("ه")) {
                keys = "'" + escapeSql(key) + "'";
                keys = keys + ", '" + escapeSql(key.replace("ه", "ة")) + "'";
            }
            return keys;
        } catch (Exception er) {
            Global.addError("002", er);
            return "";
        }
    }

    /**
     * When isRight is true, the word is searched as given, with no capitalization and no lookup in
     * the other table. When false, "hELLO" becomes "Hello" first, and if the word's own script
     * finds nothing, the other table is tried.
     */
    public static String[] excuteDictioary(String word, boolean isRight) {
        Global.addSQL("------excuteDictioary: " + word + "_" + Boolean.toString(isRight));
        String normalKey = word;
        if (!isRight) {
            try {
                normalKey = normalKey.substring(0, 1).toUpperCase() + normalKey.substring(1, normalKey.length()).toLowerCase();
            } catch (Exception er) {
                Global.addError("002", er);
            }
        }
       
        for (int index = 0; index < rows.length; index++) {
            rows[index] = "";
        }
       

        try {
            normalKey = normalKey.trim();
            // A blank key returns the freshly cleared buffer without running any query.
            if (normalKey.equals("")) {
              
                return rows;
            }

            int id = 0;
            if (ArbInfo.isWordArabic(normalKey)) {
                // Arabic input is looked up with spelling variants enabled; the fallback call
                // further down passes false, so Latin-looking input gets no variants.
                id = getArabicID(normalKey, word, true);
                if ((id == 0) && (!isRight)) {
                    id = getLatinID(normalKey, word);
                }
            } else {
                id = getLatinID(normalKey, word);
                if ((id == 0) && (!isRight)) {
                    id = getArabicID(normalKey, word, false);
                }
            }
            // An id of 0 means no table matched, which leaves the buffer empty.
            if (id > 0) {
                String query = "";
                if (isRightDictioary) {
                    query = " select Arabic.id , word from Arabic "
                            + " INNER JOIN Relation ON ( Relation.ArabicID = Arabic.id ) "
                            + " where Relation.LatinID = '" + id + "' ";
                } else {
                    query = " select Latin.id , word from Latin "
                            + " INNER JOIN Relation ON ( Relation.LatinID = Latin.id ) "
                            + " where Relation.ArabicID = '" + id + "' ";
                }
                ArbDbCursor cursor = null;
                try {
                    cursor = Global.con.rawQuery(query);
                    cursor.moveToFirst();
                    //--- postions --- 
                    int indexRow = -1;
                    // Linked words are stored in cursor order starting at slot 0; Latin ones are
                    // decrypted before storing.
                    while (!cursor.isAfterLast()) {
                        indexRow++;
                        String word2 = cursor.getStr("word");
                        if (!isRightDictioary) {
                            word2 = ArbTextAES.decrypt(word2);
                        }
                        rows[indexRow] = word2;
                        cursor.moveToNext();
                    }
               
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

        } catch (Exception er) {
            Global.addError("002", er);
        }
        return rows;
    }

    /**
     * Encrypts both the normalized and the raw word, matching the encrypted form the Latin rows
     * are stored in, and takes the id of the first matching row; returns 0 when none match. Query
     * errors propagate to excuteDictioary, which logs them as "002".
     */
    private static int getLatinID(String word, String word2) throws Exception {
        int id = 0;
        ArbDbCursor cursor = null;
        try {
            String query = " select id, word from Latin "
                    + " where (word = '" + escapeSql(ArbTextAES.encrypt(word)) + "') "
                    + " or (word = '" + escapeSql(ArbTextAES.encrypt(word2)) + "') ";
            cursor = Global.con.rawQuery(query);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                id = cursor.getInt("id");
                isRightDictioary = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Tries, in order, an exact match on either form, then alef variants, then ة/ه variants, each
     * only while id is still 0. Variant lookups use only the normalized word and run only when
     * isChange1 is true. The first row in alphabetical order supplies the id.
     */
    private static int getArabicID(String word, String word2, boolean isChange1) throws Exception {
        int id = 0;
        ArbDbCursor cursor = null;
        try {
            String query = " select id , word from Arabic "
                    + " where (word = '" + escapeSql(word) + "') or (word = '" + escapeSql(word2) + "') "
                    + " order by word ";
            cursor = Global.con.rawQuery(query);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                id = cursor.getInt("id");
                isRightDictioary = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if ((id == 0) && (isChange1)) {
            String keys = getListWord1(word);
            if (!keys.equals("")) {
                String query = " select id , word from Arabic "
                        + " where word in (" + keys + ") "
                        + " order by word ";
                cursor = null;
                try {
                    cursor = Global.con.rawQuery(query);
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        id = cursor.getInt("id");
                        isRightDictioary = false;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        if ((id == 0) && (isChange1)) {
            String keys = getListWord2(word);
            if (!keys.equals("")) {
                String query = " select id , word from Arabic "
                        + " where word in (" + keys + ") "
                        + " order by word ";
                cursor = null;
                try {
                    cursor = Global.con.rawQuery(query);
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        id = cursor.getInt("id");
                        isRightDictioary = false;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        return id;
    }

}
