/*
 * Rebuilds the dictionary database from raw resource files on a background thread, while a
 * progress dialog and the activity's progress bar report how many rows have been inserted. execute
 * drops the Latin, Arabic and Relation tables and recreates them from the tables script. It then
 * loads Arabic words, then Latin words, then Latin-to-Arabic relation pairs, and finally deletes
 * every word that no relation references. The parsing methods share indexProgress with the
 * progress updaters, and the relation files share relationTableID. Exceptions from the loaders
 * leave the thread body, so Setting.setVersion and showProgram run only after a complete rebuild,
 * while the dialog is cancelled in every case.
 */
package com.bridanor.dictionarylibs;

import android.app.ProgressDialog;
import android.os.Build;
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
	 * Lines read are counted against this limit, not entries inserted; every 500th line commits
	 * the open transaction and starts a new one.
	 */
	private final int maxCount = 500; // rows per transaction
	private final int maxProgress = 100;
	private ProgressDialog dialogStart = null;
	/**
	 * Running id for Relation rows, reset by loadRelation and kept across all relation files so
	 * ids stay unique.
	 */
	private int relationTableID = 0;
	
	public ArbAES aes = new ArbAES();
	public final String keyPass = "KEY_PASS_PLACEHOLDER";
	private String mesWarning = "";
	/**
	 * Count of inserted rows across all loads, reset to 0 on the UI thread by setMaxProgressBar
	 * and incremented on the worker thread by setIncProgressBar.
	 */
	private int indexProgress = 0;
	
	/**
	 * Returns the decrypted line, or an empty string when decryption throws; an empty line holds
	 * no ';', so fileToTable inserts nothing from it.
	 */
	public String decrypt(String line){  
		try{
		return aes.decrypt(line, keyPass);
		} catch (Exception e){
			Global.addError("032", e);
		}
		return "";
	}
	
	public void execute(){
	    Global.act.setKeepScreen();
 		// Shown on the UI thread before the worker starts; the finally block below cancels it
 		// whether the rebuild succeeds or fails.
 		dialogStart = ProgressDialog.show(Global.act, "", Global.act.getString(R.string.arb_start_setting), true); 
		new Thread(){  
			public void run()  {
	   			try	 {
	   				dropTables();
	   				Global.con.executeFile(R.raw.tables, ArbSQLClass.ConvertFile.None);
	   				// setIncProgressBar sets progress to rows / 1000, so a maximum of 410 fills
	   				// the bar at 410,000 inserted rows.
	   				setMaxProgressBar(410);
	   				checkPathSize();
	   				loadFile("Arabic", "ar", false);// first arabic, than latin
	   				loadFile("Latin", TypeApp.LangLatin, true);
	   				loadRelation(TypeApp.LangLatin);
	   				// Runs after the relation load so only words reachable through Relation
	   				// remain: Latin rows whose id is not a LatinID are removed, then Arabic rows
	   				// whose id is not an ArabicID.
	   				Global.con.execSQL("delete from Latin where id not in (select LatinID from Relation)");
	   				Global.con.execSQL("delete from Arabic where id not in (select ArabicID from Relation)");
	   				Setting.setVersion(); // save number version in Decomprass Word
	   				Global.act.runOnUiThread(new Runnable() { 
						public void run(){
	   						try{
	   							Global.act.showProgram(); // start program
	   				        } catch(Exception e) {
	   				        	Global.addError("013", e);
	   				        }
	   					}
	   				});	
	   			}catch (Exception e) {
	   				Global.addError("013", e);
				}finally{
					Global.act.runOnUiThread(new Runnable() {
						public void run(){		
   							try{
								dialogStart.cancel();
					        } catch(Exception e) {
					        	Global.addError("013", e);
					        }
						}
					});	
				}
			}
		}.start();	
	}

	private void checkPathSize() {
		try {
			// The space check runs only from API 18 up; on older devices nothing is warned or
			// logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//API18
				String path = Global.act.getFilesDir().getPath();
				StatFs stat = new StatFs(path);
				// Free space in whole megabytes, e.g. 6000 available blocks of 4096 bytes =
				// 24,576,000 bytes / 1,048,576 = 23, which is below 25 and triggers the warning.
				long freeMega = ((long)stat.getAvailableBlocks() * (long)stat.getBlockSize())/1048576; 
				if (freeMega < 25) {
					// Kept in mesWarning so every later progress update keeps showing it.
					mesWarning = Global.act.getString(R.string.arb_enough_database_space);
					Global.act.showMes(mesWarning);
				}
				Global.addMes("PathSize: " + Long.toString(freeMega) + "M");
			}
		} catch (Exception e) {
			Global.addError("013", e);
		}
	}	
	
	private void dropTables(){ // drop old tables before reloading
		// Each drop has its own empty catch, so a table that does not exist yet does not stop the
		// other drops.
		try { Global.con.execSQL("DROP TABLE Latin");  } catch(Exception ex) { }
		try { Global.con.execSQL("DROP TABLE Arabic"); } catch(Exception ex) { }
		try { Global.con.execSQL("DROP TABLE Relation"); } catch(Exception ex) { }
	}
		
	private void loadFile(String table_name, String prefix, boolean isEncrypt) throws Exception {
	   	try {		
			// Scans resources named word_<prefix>_1 to word_<prefix>_10; an id of 0 is skipped, so
			// gaps in the numbering are allowed.
			for (int indexFile = 1 ; indexFile <= 10 ; indexFile ++) { //indexFile
  				int idFile = ArbFile.getRawID(Global.act, "word_" + prefix + "_" + Integer.toString(indexFile));
 				if (idFile != 0)
  					fileToTable(table_name, idFile, isEncrypt); // add word to Table			
 			}
		} catch (Exception e) {
			Global.addError("030", e);
			throw e; // no version is recorded for a partial dictionary
		}
	}
	
	private void loadRelation(String prefix) throws Exception {
	   	try {	
	   		// Reset once here and not per file, so Relation ids continue from one file to the
	   		// next.
	   		relationTableID = 0;
			for (int indexFile = 1 ; indexFile <= 10 ; indexFile ++) { //indexFile
  				// Same 1 to 10 scan as loadFile, for resources named relation_<prefix>_N.
  				int idFile = ArbFile.getRawID(Global.act, "relation_" + prefix + "_" + Integer.toString(indexFile));
 				if (idFile != 0)
 					fileToRelation(idFile); // add relation to Table			
 			}
		} catch (Exception e) {
			Global.addError("031", e);
			throw e;
		}
	}
	
	/**
	 * Each line holds "id=word;" entries. Text after the last ';' is ignored, and empty entries are
	 * skipped. For example, "W1=a;;W2=b;" inserts W1 and W2.
	 */
	private void fileToTable(String table_name, int idFile, boolean isEncrypt) throws Exception {
		InputStream is = Global.act.getResources().openRawResource(idFile); // open file
   		BufferedReader reader = new BufferedReader(new InputStreamReader(is)); // get reader
   		try {
			Global.con.transactionBegin(); //  transaction, more fast
	  		int indexRow = 0;
			String line;
  			String sql = " insert into " + table_name + " (id, word) values (?, ?) " ;
 			ArbDbStatement stm = Global.con.compileStatement(sql);
			while((line = reader.readLine()) != null) {
				// Encrypted files are decrypted a whole line at a time before the entries are
				// split.
				if (isEncrypt)
					line = decrypt(line);
				indexRow ++;
 				if ((indexRow % maxCount) == 0){ 
  					Global.con.transactionSuccess();
  					Global.con.transactionBegin(); // restart
  	 	  			sql = " insert into " + table_name + " (id, word) values (?, ?) " ;
 					// The old statement is closed and a new one compiled for the new transaction.
 					stm.close();
 					stm = Global.con.compileStatement(sql);
 				}
 			    while (line.indexOf(";") >= 0) {		
  			    	int pos = line.indexOf(";");
			    	String word = line.substring(0, pos).trim();  //W1=شيبا		// substring(0
			    	line = line.substring(pos + 1, line.length()); // ;W1=شيبا		// substring(pos+1
			    	if (!word.equals("")) {
   				    	pos = word.indexOf("=");
   	 			    	// pos > 0 needs a non-empty id before '='; entries such as "=x" or ones
   	 			    	// without '=' are dropped. Everything after the first '=' is the value, so
   	 			    	// "W1=a=b" stores "a=b".
   	 			    	if (pos > 0){
			 		    	String key_id = word.substring(0, pos);  // W1 
    			    		String key_value = word.substring(pos + 1, word.length());  // شيبا
			    			stm.bindStr(1, key_id);
							if (isEncrypt)
  			    				stm.bindStr(2, ArbTextAES.encrypt(key_value)); // Encrypt
 			    			else
        				    	stm.bindStr(2, key_value); // not Encrypt
							stm.executeInsert(); // insert row
							setIncProgressBar(); // get Count row insert
  	  	    			}
  	    			}			
  	    		}
 			}
 			// If an exception occurs, the rebuild stops and records no version.
 			Global.con.transactionSuccess();
  		} catch (Exception e) {
 			Global.addError("022", e);
 			throw e;
		} finally {
			// Closing the reader also closes the raw resource stream, on success and on failure.
			reader.close();
		}
   	} 
	
	private void fileToRelation(int idFile) throws Exception {
		InputStream is = Global.act.getResources().openRawResource(idFile); // open file
   		BufferedReader reader = new BufferedReader(new InputStreamReader(is)); // get reader
   		try {
			Global.con.transactionBegin(); //  transaction, more fast
	  		int indexRow = 0;
			String line;
  			String sql = "insert into Relation (id, LatinID, ArabicID)values(?, ?, ?)" ;
 			ArbDbStatement stm = Global.con.compileStatement(sql);
			while((line = reader.readLine()) != null) {
				indexRow ++;
 				if ((indexRow % maxCount) == 0){
  					Global.con.transactionSuccess();
  					Global.con.transactionBegin(); // restart
  	 	  			sql = "insert into Relation (id, LatinID, ArabicID)values(?, ?, ?)" ;
 					stm.close();
 					stm = Global.con.compileStatement(sql);
 				}
 			    while (line.indexOf(";") >= 0) {		
  			    	int pos = line.indexOf(";");
			    	String word = line.substring(0, pos).trim();  //W1=شيبا		// substring(0
			    	line = line.substring(pos + 1, line.length()); // ;W1=شيبا		// substring(pos+1
			    	if (!word.equals("")) {
   				    	pos = word.indexOf("=");
   	 			    	if (pos > 0){
   	 			    		// Incremented only for valid "LatinID=ArabicID" pairs, so skipped
   	 			    		// entries leave no gaps in the ids.
   	 			    		relationTableID ++;
			 		    	String latinID = word.substring(0, pos);
    			    		String arabicID = word.substring(pos + 1, word.length());
        				    stm.bindInt(1, relationTableID);
			    			stm.bindStr(2, latinID);
			    			stm.bindStr(3, arabicID);
							stm.executeInsert(); // insert row
							setIncProgressBar(); // get Count row insert
  	  	    			}
  	    			}			
  	    		}
 			}
 			Global.con.transactionSuccess();
  		} catch (Exception e) {
 			Global.addError("015", e);
 			throw e;
		} finally {
			reader.close();
		}
   	} 

	
	// Progress Bar
	private void setMaxProgressBar(int numMax){
		// Posted to the UI thread because it touches views; resetting indexProgress there happens
		// before the worker inserts rows only if the post runs first.
		Global.act.runOnUiThread(new Runnable() { 
			public void run(){
   				try{
					indexProgress = 0; 
	    	      	Global.act.progressBar.setMax(numMax);
  	    	       	Global.act.progressBar.setVisibility(View.VISIBLE);
	    	       	Global.act.textProgress.setVisibility(View.VISIBLE);
		        } catch(Exception e) {
		        	Global.addError("050", e);
		        }
			}
		});	
  	}

	private void setIncProgressBar(){
	   	indexProgress ++;
    	// The UI is updated only every 1000 rows, which limits posts to the UI thread.
    	if ((indexProgress % 1000) == 0)  // aproxmate
    	{
    		Global.act.runOnUiThread(new Runnable() { 
    			public void run(){
    				try{
			  	    	String textMes = Global.act.getString(R.string.arb_database_decompressed);
			  	    	if(!mesWarning.equals(""))
  			  	    		textMes += "\n" + mesWarning;
			  	    	
						// For example, after 8,200 rows the text ends with "100/2", since 8200 /
						// 4100 = 2 in integer division.
						textMes += "\n" + Integer.toString(maxProgress) + "/" + Integer.toString(indexProgress / 4100);
						Global.act.progressBar.setProgress(indexProgress / 1000);
						dialogStart.setMessage(textMes);
						// A space warning replaces the row count in textProgress, while the dialog
						// message shows both.
						if(!mesWarning.equals(""))
		 			    	Global.act.textProgress.setText(mesWarning);
						else
			    	    	Global.act.textProgress.setText(Integer.toString(maxProgress) + "/" + Integer.toString(indexProgress / 4100));
			        } catch(Exception e) {
			        	Global.addError("014", e);
			        }
    			}
    		});
	    } 
  	}
	 
}
