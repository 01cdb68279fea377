/*
 * Main dictionary activity: it applies speech and app settings, switches from the splash to the
 * main layout when the program is ready, and runs searches from the keyboard search action or the
 * search image. A search looks up the trimmed input and fills listWord with the results. When
 * nothing is found it offers spelling suggestions in a dialog; when a word is found it may speak
 * it. Searches are counted so that a Facebook Audience Network interstitial is tried from the
 * second search on. onCreate sets Global.act to this instance, so other classes, such as the
 * database builder, reach its progress bar, progress text and methods.
 */
package com.bridanor.dictionarylibs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridanor.dictionaryenfree.WordsSearch;
import com.facebook.ads.AudienceNetworkAds;
import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbactivity.ArbSpeechActivity;
import arb.mhm.arbads.ArbMoreOnline;
import arb.mhm.arbfacebook.ArbFacebook;
import arb.mhm.arbstandard.ArbDeveloper;

public class MainApp extends MainAutocomplete {

	private ListView listWord;
	/**
	 * Each array starts with 100 elements and is replaced by the array returned from each search
	 * or correction.
	 */
	private String [] wordHold = new String[100];
	private String [] correctHold = new String[100];
	
	public ProgressBar progressBar;
	public TextView textProgress;

	private ArbFacebook faceAds = null;
	private int indexInterstitial = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView.
		ArbDeveloper.reloadDeveloperOption(this);
		TypeApp.StartTypeApp(this); // customize settings application
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        try{
 			// Assigned before the views and timer are set up, so anything started from here can
 			// reach this activity through Global.act.
 			Global.act = this;
	        progressBar = findViewById(R.id.progressBar);
	        textProgress = findViewById(R.id.textProgress);
          	// Global.isFastStart selects startTimer(1) over the no-argument form.
          	if (Global.isFastStart)
            	startTimer(1);
          	else
            	startTimer(); 
        } catch(Exception e) {
        	Global.addError("016", e);
        }
	}
	
	public void startSetting(){
		super.startSetting(); // MainAutocomplete
 		try {
  			listWord = findViewById(R.id.listAnswer);
            editInput = findViewById(R.id.editInput);  
            editInput.setOnEditorActionListener(new edit_search());
		} catch(Exception e) {
			Global.addError("017", e);
		}		
	}
	
	public void reloadLanguageReg(){
		super.reloadLanguageReg(); // MainAutocomplete
 		try{
			Setting.reloadRegister(this); // read Setting
			// French builds use French speech and turn off the English speech option; any other
			// LangLatin picks UK or US English from Setting.isSpeakUK.
			if(TypeApp.LangLatin.equals("fr")){
		    	typeLang1 = ArbSpeechActivity.SpeechLanguage.French;
			    Setting.isViewEnglishSpeech = false;
			} else {
  				if(Setting.isSpeakUK)
					typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUK;
 				else 
	  				typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUS;
			}
			reloadSpeechLanguage();
			rateSpeak = Setting.Rate;
		} catch(Exception e) {
			Global.addError("016", e);
		}	
 	}
	
	public boolean openConnection(){
		super.openConnection(); // from MainAutocomplete
		// The base class result is ignored; only Global.openConnection decides the returned value.
		return Global.openConnection(); // from Global
	}
	
	public void showProgram(){
		super.showProgram(); // from MainAutocomplete
	    try {
	    	Global.addMes("showProgram");
	    	isDoubleClose = true;
			findViewById(R.id.include_splash).setVisibility(View.GONE); // Off Splash
			findViewById(R.id.include_main).setVisibility(View.VISIBLE); // On Menu main
			findViewById(R.id.linearMenu).setOnClickListener(new menu_click());
 			Setting.startApp();
			if (ArbMoreOnline.isShowAds())
				new ArbMoreOnline(this, "general_new");	
  			editInput.requestFocus();
 			showKeyboard(editInput);
 			if(Setting.IsKeepScreen)
				setKeepScreen();
			findViewById(R.id.imageSearchMain).setOnClickListener(new search_click());
  			findViewById(R.id.textTitle).setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
  			startAutocomplete();
			new CheckTable().excute();
		} catch(Exception e) {
			Global.addError("018", e);
		}
	}
		
	// Events
	private class edit_search implements TextView.OnEditorActionListener{
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			// Only the search action is consumed; other actions return false so default handling
			// still runs.
			if(actionId == EditorInfo.IME_ACTION_SEARCH){
				try{
					executeSearch();
					return true;
				} catch (Exception e) {
					Global.addError("019", e);
				}
			}
			return false;
		}
    }
  
    private class search_click implements View.OnClickListener{
		public void onClick(View view) {
			try {
				executeSearch();
			} catch (Exception e) { 
				Global.addError("024", e);
			}		
		}
    }
    
	public void executeSearch(){
		super.executeSearch();
		try {
			String inputText = editInput.getText().toString().trim(); 
 			// Empty or whitespace-only input does nothing except the finally block hiding the
 			// completion list.
 			if (!inputText.equals("")){	
  		  	    Global.act.inputTextHold = inputText;
				WordsSearch.isRightDictioary = false;
				// Searches with false first and searches again with true only if the first
				// result's first element is empty; the list shows whatever the last call returned.
				wordHold = WordsSearch.excuteDictioary(inputText, false);
				if(wordHold[0].equals(""))	    
		  		    wordHold = WordsSearch.excuteDictioary(inputText, true);
	 			AdapterWord adapter = new AdapterWord(this, null, wordHold, WordsSearch.isRightDictioary);
				listWord.setAdapter(adapter);
				if(wordHold[0].equals("")){
				    if (Setting.isSpelling){
						correctHold = WordsCorrect.correctWord(inputText);
						// An empty first suggestion means there are no corrections; returning here
						// skips showInterstitial, but finally still hides completion.
						if(correctHold[0].equals("")) {
							Global.showMes(R.string.arb_not_found);
							return;
						} else
			    			showSpelling(editInput.getText().toString());
				    } else {
		 			   Global.showMes(R.string.arb_not_found);
				    }
 				} else { 
 					// Speaks only a hit flagged by WordsSearch.isRightDictioary, which was reset
 					// to false before the search.
 					if(WordsSearch.isRightDictioary && Setting.IsAutoSpeak)
    					speakOut(inputText);
 				}
 				showInterstitial(); // show ads after search
  			}		
		} catch (Exception e) { 
			Global.addError("024", e);
		} finally{
			hideComplete();
		}
	}

	public void changeSpeakLanguage(){
		try {
 			// Only English builds switch voice here; other languages keep their current voice.
 			if(TypeApp.LangLatin.equals("en")){
  					if(Setting.isSpeakUK)
  						typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUK;
 					else 
  		  				typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUS;
  				reloadSpeechLanguage();
			}
		} catch(Exception e){
			Global.addError("004", e);
		}	
	}
 
 	// Menu Section
	private class menu_click implements View.OnClickListener {
		public void onClick(View view) {
			try {
 				AppMenu menu = new AppMenu(); 
				menu.execute(MainApp.this, view);
			} catch (Exception e) {
				Global.addError("023", e);
			}	
		}
	}

    
    public void setKeepScreen(){
		try{  
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		} catch (Exception e) {
			Global.addError("021", e);
		}				
     }
    
	/**
	 * Returns true once the dialog is shown with correctHold as its suggestions, and false if
	 * building it throws.
	 */
	public boolean showSpelling(String text){
		try {
	    	Dialog dialog = new Dialog(MainApp.this);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setContentView(R.layout.spelling);

	   		AdapterWord adapter = new AdapterWord(MainApp.this, dialog, correctHold, WordsCorrect.isRightCorrect);
			ListView listView = dialog.findViewById(R.id.listPreview);
			listView.setAdapter(adapter);
  	  		listView.setClickable(true);
  	  		listView.setCacheColorHint(Color.TRANSPARENT);
 	  		dialog.setCanceledOnTouchOutside(true);
      		dialog.show();
	    	return true;
		} catch (Exception e) {
			Global.addError("020", e);
		}
	    return false; // error
    }      

	// Begin Section Ads Facebook Interstitial
	private void showInterstitial(){
		// Pre-increment makes the counter 1 on the first search, so that search shows no ad; ads
		// are tried from the second search on.
		if (++indexInterstitial > 1) // delay for first Ad
		{
			try {
			    // The ad object is created and loading starts only once; until isLoadInterstitial
			    // reports true, later searches return without showing an ad.
			    if (faceAds == null)
			    {
		    		addMes("-----startInterstitial");
			    	AudienceNetworkAds.initialize(this);
	    	    	faceAds = new ArbFacebook(this);
	    	    	faceAds.executeInterstitial(TypeApp.facebookInterstitialID, false);
			    }
			    if (!faceAds.isLoadInterstitial())
			    	return;
	    		addMes("-----showInterstitial");
	    	    faceAds.showFaceInterstitialThread();
			} catch (Exception e) {
				Global.addError("021", e);
			}
		}
	}
	// End Section Ads Facebook Interstitial

	@Override
	public void onDestroy(){
		try {
			// faceAds exists only after the second search, and any failure here is swallowed, so
			// super.onDestroy always runs.
			faceAds.destroy();
		} catch (Exception e) { // faceAds may be null
		}
		super.onDestroy();
	}

}
