/*
 * Feeds a list of words to an Android list view. The constructor packs the non-empty entries of
 * the given array into at most 100 slots, and getView binds each slot to a recycled row holding
 * the text and a speak button. Each row stores its position as a view tag, which the two click
 * listeners use to look the word up again. Tapping the text searches for the word and closes the
 * dialog. Tapping the button speaks the word. isRight right-aligns the text and hides the button.
 */
package com.bridanor.dictionarylibs;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdapterWord extends BaseAdapter {
    /**
     * The constructor fills these 100 slots from index 0 upward, and rowCount says how many of
     * them are in use.
     */
    private String[] word = new String[100];
    private MainApp act;
    private Dialog dialog;
    private int rowCount = 0;
    private boolean isRight = false;
    public AdapterWord(MainApp _act, Dialog _dialog, String[] _word, boolean bRight){
        try{
            isRight = bRight;
            act = _act;
            dialog = _dialog;

            // count holds the index of the last kept entry, so it starts at -1 and the first kept
            // word lands in slot 0; for {"a", "", "b"} the loop ends with count 1, which becomes 2
            // below.
            int count = -1;

            // keep only the non-empty entries
            for (int g = 0; g <_word.length; g++){
                if (!_word[g].equals("")){
                    count = count + 1;
                    word[count] = _word[g];
                }
            }

            count = count + 1;
            // rowCount is set only after the loop. If the loop throws, for example on more than
            // 100 non-empty entries or a null entry, rowCount stays 0 and the list shows nothing.
            rowCount = count;
        }catch (Exception e){
            Global.addError("010", e);
        }
    }
    @Override
    public int getCount() {
        return(rowCount);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the word.
        return(position);
    }

    @Override
    public long getItemId(int position) {
        return(position);
    }

    /**
     * Maps Setting.IndexSize to a text style: 0 gives small, 2 gives large, and any other value
     * keeps the medium default.
     */
    public static int getSizeText(){
        int result = android.R.style.TextAppearance_Medium;

        try {
            if (Setting.IndexSize == 0) result = android.R.style.TextAppearance_Small;
            else if(Setting.IndexSize == 2) result = android.R.style.TextAppearance_Large;
        }catch (Exception e){
            Global.addError("028", e);
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            LayoutInflater   layoutInflater   = act.getLayoutInflater();
            WordView           view;

            // A row is inflated, and its child views cached in a WordView tag, only when no
            // recycled row is handed in.
            if (convertView == null){
                view = new WordView();

                convertView = layoutInflater.inflate(R.layout.box_word, null);

                view.layoutADS          = convertView.findViewById(R.id.layoutADS);
                view.textWord           = convertView.findViewById(R.id.textWord);
                view.buttonSpeak        = convertView.findViewById(R.id.buttonSpeak);
                view.layoutADS.setVisibility(View.GONE);
                convertView.setTag(view);
            } else {
                view = (WordView) convertView.getTag();
            }

            if (word[position] != null){
                view.textWord.setText(word[position]);
                if (isRight) view.textWord.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                else view.textWord.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                view.textWord.setTextAppearance(act, getSizeText());
                // word_click and speak_click read this position tag to find the word, so it is set
                // again on every bind; otherwise a recycled row would keep the tag of its previous
                // position.
                view.textWord.setTag(position);
                view.textWord.setOnClickListener(new word_click());

                view.buttonSpeak.setTag(position);
                view.buttonSpeak.setOnClickListener(new speak_click());
                if (!isRight && word[position] != null) view.buttonSpeak.setVisibility(View.VISIBLE);
                else view.buttonSpeak.setVisibility(View.GONE);
            } else {
                view.textWord.setText("");
            }
        }catch (Exception e){
            Global.addError("011", e);
        }

        return(convertView);
    }

    private class WordView {
        LinearLayout layoutADS;
        TextView textWord;
        ImageButton buttonSpeak;
    }

    private class word_click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            try {
                if (v.getTag() == null) return;

                int position = (Integer) v.getTag();

                if (word[position] == null) return;

                // The tapped word is placed in both inputTextHold and the edit box before
                // executeSearch is called.
                Global.act.inputTextHold = word[position];
                Global.act.editInput.setText(word[position]);
                Global.act.executeSearch();
                // A null dialog is allowed and just skips the dismiss.
                if (dialog != null) dialog.dismiss();
            } catch (Exception e){
                Global.addError("012", e);
            }
        }
    }

    private class speak_click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            try {
                if (v.getTag() == null) return;

                int position = (Integer) v.getTag();

                Global.act.speakOut(word[position]);
            } catch (Exception e){
                Global.addError("025", e);
            }
        }
    }
}
