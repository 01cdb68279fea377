/*
 * Rebuilds the dictionary database from raw text resources on a worker thread while a progress
 * dialog and bar are shown. execute drops and recreates the three tables. It then loads the Arabic
 * word files, the relation files and the encrypted Latin word files, in that order, and prunes
 * rows that are not linked both ways. fileToTable and fileToRelation parse "key=value;" items,
 * commit every 500 lines and call setIncProgressBar for each inserted row. The shared
 * indexProgress counter and mesWarning feed the UI updates. Any failure in loading empties all
 * three tables.
 */
package com.bridanor.dictionaryenfree;

import android.app.ProgressDialog;
import android.os.StatFs;
import android.view.View;

import arb.mhm.arbsqlserver.ArbDbStatement;
import arb.mhm.arbsqlserver.ArbSQLClass;
import arb.mhm.arbstandard.ArbAES;
import arb.mhm.arbstandard.ArbFile;
import arb.mhm.arbstandard.ArbTextAES;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CreateDB {
    /**
     * Number of input lines per transaction. It counts lines, not rows, so a batch can hold many
     * inserts.
     */
    private final int maxCount = 500;
    /**
     * Shown as the fixed denominator of the "100/n" progress text.
     */
    private final int maxProgress = 100;
    /**
     * Next Relation id. It is reset per rebuild and keeps counting across relation files, so ids
     * stay unique.
     */
    private int relationTableID = 0;

    public ArbAES aes = new ArbAES();
    public final String keyPass = "KEY_PASS_PLACEHOLDER";
    /**
     * Returns an empty string when decryption fails. A line that cannot be decrypted then yields
     * no rows.
     */
    public String decrypt(String f) { try { return aes.decrypt(f, keyPass); } catch (Exception e) { Global.addError("032", e); return ""; } }

    private ProgressDialog dialogStart;

    /**
     * Keeps the screen on and starts the rebuild thread. The caller gets control back at once, and
     * Global.act.showProgram is called only after a successful load.
     */
    public void execute() { Global.act.setKeepScreen();
        dialogStart = ProgressDialog.show(Global.act, "", Global.act.getString(arb.mhm.arbstandard.R.string.arb_start_setting), true);

        new Thread() { public void run() {
        try {
            Global.con.IsTransaction = true;

            dropTables();
            // Recreates the schema from the R.raw.tables script right after the drops, so every
            // load starts from empty tables.
            Global.con.executeFile(R.raw.tables, ArbSQLClass.ConvertFile.None);

            // The bar counts thousands of rows, so 410 stands for about 410,000 inserted rows in
            // total.
            setMaxProgressBar(410);

            checkPathSize();

            // Arabic files are stored as plain text, so compress is false.
            loadFile("Arabic", "ar", false);

            // Relations load between the two word tables. An exception here, as in loadFile, aborts
            // the whole rebuild.
            loadRelation(TypeApp.LangLatin);

            // Latin lines are decrypted before parsing, and each word is re-encrypted with
            // ArbTextAES before it is stored.
            loadFile("Latin", TypeApp.LangLatin, true);

            // Relations are pruned before words. A word then stays only if a relation that points
            // at existing rows on both sides still references it. A failure here is logged but
            // does not undo the load.
            try {
                Global.con.execSQL("delete from Relation where LatinID not in (select id from Latin)");
                Global.con.execSQL("delete from Relation where ArabicID not in (select id from Arabic)");
                Global.con.execSQL("delete from Latin where id not in (select LatinID from Relation)");
                Global.con.execSQL("delete from Arabic where id not in (select ArabicID from Relation)");
            }
            catch (Exception e) { Global.addError("013", e); }

            Setting.setVersion();

            Global.act.runOnUiThread(new Runnable() { public void run() {
                try { Global.act.showProgram(); }
                catch (Exception e) { Global.addError("013", e); } } });

            Global.con.IsTransaction = false;
        }
        catch (Exception e) {
            // Any load failure empties all three tables, so the app never keeps a half-built
            // dictionary.
            Global.addError("013", e);
            try {
                Global.con.execSQL("delete from Arabic");
                Global.con.execSQL("delete from Latin");
                Global.con.execSQL("delete from Relation");
            }
            catch (Exception err) { Global.addError("013", err); }
        }

        finally {
            // The dialog is closed on the UI thread on both success and failure.
            Global.act.runOnUiThread(new Runnable() { public void run() {
                try { dialogStart.cancel(); }
                catch (Exception e) { Global.addError("013", e); } } }); } } }.start(); }

    private String mesWarning = "";
    private void checkPathSize() {
        try {
            String path = Global.act.getFilesDir().getPath();

            StatFs stat = new StatFs(path);
            // Both factors are cast to long before multiplying so large volumes do not overflow
            // int. For example, 4096 bytes × 5000 blocks gives 20,480,000 bytes, which divides to
            // 19 MB.
            long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
            long megAvailable = bytesAvailable / 1048576;

            // Below 25 MB the warning is shown once. It also stays in mesWarning so every later
            // progress update repeats it.
            if (megAvailable < 25) {
                mesWarning = Global.act.getString(R.string.arb_enough_database_space);
                Global.act.showMes(mesWarning); }

            Global.addMes("PathSize: " + Long.toString(megAvailable) + "M"); }

        catch (Exception e) { Global.addError("013", e); } }

    private void dropTables() {
        // Each drop has its own try so a missing table does not stop the other drops.
        try { Global.con.execSQL("DROP TABLE Latin"); } catch (Exception ex) { }
        try { Global.con.execSQL("DROP TABLE Arabic"); } catch (Exception ex) { }
        try { Global.con.execSQL("DROP TABLE Relation"); } catch (Exception ex) { } }

    private void loadFile(String tableName, String lang, boolean compress) throws Exception {
        // Reads raw resources word_<lang>_1 to word_<lang>_10. Missing numbers (id 0) are skipped,
        // and a failing file aborts the rebuild.
        for (int i = 1; i <= 10; i++) {
        try {
            // Looks up resources named like word_ar_3. A number with no resource gives id 0.
            int id = ArbFile.getRawID(Global.act, "word_" + lang + "_" + Integer.toString(i));

            if (id != 0) { fileToTable(tableName, id, compress); } }
        catch (Exception e) {
            Global.addError("030", e);
            throw e; } } }

    private void loadRelation(String lang) throws Exception {
        // Relation ids restart at 1 on each rebuild.
        relationTableID = 0;
        for(int i = 1; i <= 10; i++) {
            int id = ArbFile.getRawID(Global.act, "relation_" + lang + "_" + Integer.toString(i));

            if (id != 0) { fileToRelation(id); } } }

    private void fileToTable(String tableName, int id, boolean compress) throws Exception {
        InputStream inputStream = Global.act.getResources().openRawResource(id);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        int equalsPos;

        int count = 0;

        Global.con.transactionBegin();
        // The id column gets the text before "=", bound as a string.
        String sql = " insert into " + tableName + " (id, word) values (?, ?) ";
        ArbDbStatement stmt = Global.con.compileStatement(sql);

        try {
        while (( line = in.readLine()) != null) {

        // The whole line is decrypted before splitting, so the separators are inside the encrypted
        // text.
        if (compress) { line = decrypt(line); }

        count++;

        if (count % maxCount == 0) {
            Global.con.transactionSuccess();

            Global.con.transactionBegin();
            sql = " insert into " + tableName + " (id, word) values (?, ?) ";
            stmt.close();
            stmt = Global.con.compileStatement(sql); }

        // Splits on ";". Text after the last ";" is never inserted, and empty items are skipped.
        // For example, "5=house;6=tree;" inserts (5, house) and (6, tree).
        while (line.indexOf(";") >= 0) {
            int sc = line.indexOf(";");
            String item = line.substring(0, sc).trim();

            line = line.substring(sc + 1, line.length());

            if (item.equals("")) { continue; }

                equalsPos = item.indexOf("=");
                // Items with no "=", or with "=" first, have no key and are ignored.
                if (equalsPos > 0) {
                    String word = item.substring(0, equalsPos);
                    equalsPos++;
                    String w = item.substring(equalsPos, item.length());

                    stmt.bindStr(1, word);

                    if (compress) { w = ArbTextAES.encrypt(w); }
                    stmt.bindStr(2, w);

                    stmt.executeInsert();

                    setIncProgressBar();
            } } }

        Global.con.transactionSuccess(); }
        // A failing file ends its open transaction without success, so its last rows are dropped.
        finally { stmt.close(); in.close(); Global.con.transactionEnd(); } }

    private void fileToRelation(int id) throws Exception {
        InputStream inputStream = Global.act.getResources().openRawResource(id);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        int equalsPos;

        int count = 0;

        Global.con.transactionBegin();
        // Each item is "LatinID=ArabicID", and its row id comes from relationTableID rather than
        // from the file.
        String sql = "insert into Relation (id, LatinID, ArabicID)" + "values(?, ?, ?)";
        ArbDbStatement stmt = Global.con.compileStatement(sql);

        try {
        while (( line = in.readLine()) != null) {
        count++;

        if (count % maxCount == 0) {
            Global.con.transactionSuccess();

            Global.con.transactionBegin();
            sql = "insert into Relation (id, LatinID, ArabicID)" + "values(?, ?, ?)";
            stmt.close();
            stmt = Global.con.compileStatement(sql); }

        while (line.indexOf(";") >= 0) {
            int sc = line.indexOf(";");
            String item = line.substring(0, sc).trim();

            line = line.substring(sc + 1, line.length());

            if (item.equals("")) { continue; }

                equalsPos = item.indexOf("=");
                if (equalsPos > 0) {
                    // Incremented only for valid items, so ids have no gaps.
                    relationTableID += 1;

                    String w1 = item.substring(0, equalsPos);
                    String w2 = item.substring(equalsPos + 1, item.length());

                    stmt.bindInt(1, relationTableID);
                    stmt.bindStr(2, w1);
                    stmt.bindStr(3, w2);

                    stmt.executeInsert();

                    setIncProgressBar();
            } } }

        Global.con.transactionSuccess(); }
        // A failing file ends its open transaction without success, so its last rows are dropped.
        finally { stmt.close(); in.close(); Global.con.transactionEnd(); } }

    private int indexProgress = 0;
    /**
     * Runs on the UI thread. Besides setting the maximum, it resets indexProgress and makes the
     * bar and its text visible.
     */
    private void setMaxProgressBar(final int max) {

        Global.act.runOnUiThread(new Runnable() {
        public void run() {
        try {
            indexProgress = 0;

            Global.act.progressBar.setMax(max);
            Global.act.progressBar.setVisibility(View.VISIBLE);
            Global.act.textProgress.setVisibility(View.VISIBLE);

        } catch (Exception e) { Global.addError("050", e); } } }); }

    private void setIncProgressBar() {
        // Called once per inserted row on the worker thread. The counter is read later by the
        // posted UI update.
        indexProgress += 1;

        // The UI is touched only every 1000 rows, which keeps the number of posted runnables
        // small.
        if (indexProgress % 1000 != 0) { return; }

        Global.act.runOnUiThread(new Runnable() {
        public void run() {
        try {
            String mes = Global.act.getString(R.string.arb_database_decompressed);
            if (!mesWarning.equals("")) { mes += "\n" + mesWarning; }
            // indexProgress / 4100 is about a percentage of the expected 410,000 rows. For
            // example, 41,000 rows shows "100/10" while the bar shows 41.
            mes += "\n" + Integer.toString(maxProgress) + "/" + Integer.toString(indexProgress / 4100);

            Global.act.progressBar.setProgress(indexProgress / 1000);
            dialogStart.setMessage(mes);

            if (!mesWarning.equals("")) { Global.act.textProgress.setText(mesWarning); }
            else { Global.act.textProgress.setText(Integer.toString(maxProgress) + "/" + Integer.toString(indexProgress / 4100)); }
        }
        catch (Exception e) { Global.addError("014", e); } } }); } }
