/*
 * ListView adapter that lists words inside a dialog. The constructor packs the non-empty input
 * strings into a 100-slot array, and getView binds each row's text, text size, alignment and
 * speaker button. Tapping a word copies it into Main's input field, runs a search and closes the
 * dialog. Tapping the speaker reads the word aloud, and isRight picks the speakOut overload.
 */
package com.bridanor.dictionaryenfree;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdapterWord extends BaseAdapter
{
	/**
	 * The row position arrives through the view tag set in getView; a null tag is ignored. isRight
	 * rows use the two-argument speakOut with true.
	 */
	private class speak_click implements View.OnClickListener
	{
		public speak_click()
		{
		}

		@Override
		public void onClick(View view)
		{
			try
			{
				Object tagObject = view.getTag();
				if(tagObject == null)
					return;
				int p = (Integer)tagObject;
				if(isRight)
					Global.act.speakOut(words[p],true);
				else
					Global.act.speakOut(words[p]);
			}
			catch (Exception e)
			{
				Global.addError("025",e);
			}

		}
	}
	private class WordView {
		ImageButton buttonSpeak;
		LinearLayout layoutADS;
		TextView textWord;
	}
	/**
	 * The input text is set before executeSearch so the search uses the tapped word; the dialog is
	 * closed only afterwards.
	 */
	private class word_click implements View.OnClickListener
	{
		public word_click()
		{
		}

		@Override
		public void onClick(View v)
		{
			try
			{
				if(v.getTag() == null)
					return;
				int p = (Integer)v.getTag();
				if(words[p] == null)
					return;
				Global.act.inputTextHold = words[p];
				Global.act.editInput.setText(words[p]);
				Global.act.executeSearch();
				if(dialog != null)
					dialog.dismiss();
			}
			catch (Exception ex)
			{
				Global.addError("012",ex);
			}

		}
	}

	private Main act;
	private Dialog dialog;
	private boolean isRight;
	/**
	 * Fixed at 100 slots: a 101st non-empty entry throws inside the constructor loop, and the
	 * catch leaves rowCount at 0.
	 */
	private String[] words = new String[100];
	private int rowCount = 0;

	public AdapterWord(Main _act,Dialog _dialog,String[] _data,boolean isright)
    {
		try {
			isRight = isright;
			act = _act;
			dialog = _dialog;

			// last is the index of the most recently stored word. For {"a", "", "b"}, words[0] is
			// "a", words[1] is "b" and rowCount is 2. A null entry throws at equals, and rowCount
			// stays 0.
			int last = -1;
			for(int z = 0;z < _data.length;z++)
			{
				if(_data[z].equals(""))
					continue;
				last++;
				words[last] = _data[z];
			}
			rowCount = last + 1;
		}
		catch(Exception e)
		{
			Global.addError("010",e);
		}
        
   }
     
    @Override
    public int getCount()
    {
        return rowCount;
    }    
     
    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the word.
        return position;
    }
    /**
     * Setting.IndexSize 0 gives small text and 2 gives large text; any other value, or an
     * exception, gives medium.
     */
    public static int getSizeText()
    {
		int id;
		try {
			id = android.R.style.TextAppearance_Medium;
			if (Setting.IndexSize == 0)
				id = android.R.style.TextAppearance_Small;
			else if (Setting.IndexSize == 2)
				id = android.R.style.TextAppearance_Large;
			return id;
		}
		catch(Exception e)
		{
			Global.addError("028",e);
			return android.R.style.TextAppearance_Medium;
		}
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(final int p, View listRow, ViewGroup parent)
    {
    	try {
			LayoutInflater inflater = act.getLayoutInflater();
    		final WordView wordView;
    		
    		// New rows are inflated once and keep their WordView holder in the row tag; recycled
    		// rows reuse that holder instead of repeating the findViewById calls.
    		if(listRow == null)
    		{
				wordView = new WordView();
                if(isRight)
                    listRow = inflater.inflate(R.layout.box_word_ar, null);
                else
					listRow = inflater.inflate(R.layout.box_word, null);
				wordView.layoutADS = listRow.findViewById(R.id.layoutADS);
				wordView.textWord = listRow.findViewById(R.id.textWord);
				wordView.buttonSpeak = listRow.findViewById(R.id.buttonSpeak);
				// The ad slot is hidden on every newly inflated row.
				wordView.layoutADS.setVisibility(View.GONE);

				listRow.setTag(wordView);
    		}
    		else
    		{
				wordView = (WordView) listRow.getTag();
    		}
			if(words[p] != null)
			{

				wordView.textWord.setText(words[p]);
				if(isRight)
					wordView.textWord.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				else
					wordView.textWord.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				wordView.textWord.setTextAppearance(act,getSizeText());
				// Both listeners are shared types that read the position back from these tags to
				// know which word was tapped.
				wordView.textWord.setTag(p);
				wordView.textWord.setOnClickListener(new word_click());

				wordView.buttonSpeak.setTag(p);
				wordView.buttonSpeak.setOnClickListener(new speak_click());
				// Right-side rows hide the speaker unless Setting.isArabicSpeak is on.
				if(isRight && !Setting.isArabicSpeak)//Arabic Speak
				{
					wordView.buttonSpeak.setVisibility(View.GONE);
				}
				else if(words[p] == null)
				{
					wordView.buttonSpeak.setVisibility(View.GONE);
				}
				else
				{
					wordView.buttonSpeak.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				wordView.textWord.setText("");
			}

    	}
    	catch(Exception e)
    	{
    		Global.addError("011",e);
    	}
        
        return listRow;
        
    } 
}
