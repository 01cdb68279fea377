/*
 * Suggests dictionary words while the user types into editInput. When Setting.isAutocomplete is
 * on, the watcher added by startAutocomplete calls reloadComplete. It fetches at most 25 words
 * beginning with the input and shows them in the drop-down after a 100 ms delay. The words come
 * from the Arabic table when the input holds an Arabic letter, otherwise from the Latin table
 * through the ArbTextAES encoding. inputTextHold keeps the last text looked up. isItemClick, set
 * when a suggestion is chosen, stops a drop-down still waiting on its delay from opening.
 */
package com.bridanor.dictionarylibs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bridanor.dictionaryenfree.DictionaryEdit;

import arb.mhm.arbactivity.ArbSpeechActivity;
import arb.mhm.arbsqlserver.ArbDbCursor;
import arb.mhm.arbstandard.ArbInfo;
import arb.mhm.arbstandard.ArbTextAES;

public class MainAutocomplete extends ArbSpeechActivity
{
    public DictionaryEdit editInput;
    public void startAutocomplete()
    {
        try
        {
            editInput.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s)
                {
                    if (!Setting.isAutocomplete) return;
                    reloadComplete();
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
            });
            editInput.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (!Setting.isAutocomplete) return;
                    try
                    {
                        // Set before the search, so a delayed showDropDownInput runnable that runs
                        // afterwards returns without reopening the list.
                        MainAutocomplete.this.isItemClick = true;
                        MainAutocomplete.this.executeSearch();
                        // The view is the clicked row; its window token is used to close the
                        // keyboard.
                        InputMethodManager systemService = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    catch (Exception e) { Global.addError("043", e); }
                }
            });
        }
        catch (Exception e) { Global.addError("048", e); }
    }
    public void restartSetting()
    {
        try
        {
            // Turning the option off clears the list; turning it on installs nothing until the
            // next edit.
            if (!Setting.isAutocomplete)
                editInput.setAdapter((ArrayAdapter<String>)null);
        }
        catch (Exception e) { Global.addError("049", e); }
    }
    public void hideComplete()
    {
        if (!Setting.isAutocomplete) return;
        try
        {
            editInput.setAdapter((ArrayAdapter<String>)null);
            editInput.dismissDropDown();
        }
        catch (Exception e) { Global.addError("044", e); }
    }
    private void reloadComplete()
    {
        try
        {
            String inputText = editInput.getText().toString();
            // An edit that only changes letter case, as "hel" to "Hel", clears the list instead of
            // querying, since getTextComplete normalises case anyway.
            if (this.inputTextHold.toLowerCase().equals(inputText.toLowerCase()))
            {
                editInput.setAdapter((ArrayAdapter<String>) null);
                return;
            }
            this.inputTextHold = inputText;
            // Null for blank input, no matching rows or a logged error.
            final String[] textComplete = this.getTextComplete(inputText);

            if (textComplete == null)
            {
                editInput.setAdapter((ArrayAdapter<String>) null);
                return;
            }
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.complete_adapter, textComplete);
            editInput.setAdapter(adapter);
            // Reset so the drop-down of this fresh list is allowed to open.
            this.isItemClick = false;
            this.showDropDownInput();
        }
        catch (Exception e) { Global.addError("044", e); }
    }

    public String inputTextHold = "";
    private boolean isItemClick = false;
    private void showDropDownInput()
    {
        // Each call starts a thread that sleeps 100 ms, then posts to the UI thread through
        // Global.act, which must therefore be set.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    sleep(100);
                    Global.act.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                // Read when the runnable runs, so a click within the delay cancels
                                // the drop-down.
                                if (isItemClick) return;
                                editInput.showDropDown();
                            }
                            catch (Exception e) { Global.addError("045", e); }
                        }
                    });
                }
                catch (Exception e) { Global.addError("046", e); }
            }
        }.start();
    }

    private String[] getTextComplete(String inputText)
    {
        ArbDbCursor cd = null;
        if (inputText.trim().equals("")) return null;
        {
            // "hELLo" becomes "Hello". A one-letter input such as "a" becomes "A" with an empty
            // tail.
            inputText = inputText.substring(0, 1).toUpperCase() + inputText.substring(1).toLowerCase();
            try
            {
                // One Arabic letter anywhere, as in "abc ب", selects the Arabic table.
                if (ArbInfo.isWordArabic(inputText))
                {
                    // quotes are doubled so the text stays inside the SQL literal
                    String sql = "select word from Arabic where word like '" + inputText.replace("'", "''") + "%' order by word LIMIT 25";
                    cd = Global.con.rawQuery(sql);
                    cd.moveToFirst();
                    // getCountRow sizes the array, and the loop fills it in cursor order.
                    if (cd.getCountRow() <= 0) return null;
                    String[] result = new String[cd.getCountRow()];
                    int indexW = -1;
                    while (!cd.isAfterLast())
                    {
                        indexW++;
                        result[indexW] = cd.getStr("word");
                        cd.moveToNext();
                    }
                    return result;
                }
                else
                {
                    // Latin words are searched in encoded form. Because the encoding of a prefix
                    // is a prefix of the encoded word, "He" becomes four characters that match
                    // every stored word whose encoding starts with them.
                    String sql = "select word from Latin where word like '" + ArbTextAES.encrypt(inputText).replace("'", "''") + "%' order by word LIMIT 25";
                    cd = Global.con.rawQuery(sql);
                    cd.moveToFirst();
                    if (cd.getCountRow() <= 0) return null;
                    String[] result = new String[cd.getCountRow()];
                    int indexW = -1;
                    while (!cd.isAfterLast())
                    {
                        indexW++;
                        // Decoded back so the list shows readable words.
                        result[indexW] = ArbTextAES.decrypt(cd.getStr("word"));
                        cd.moveToNext();
                    }
                    return result;
                }
            }
            catch (Exception e) { Global.addError("047", e); }
            finally { if (cd != null) cd.close(); }
            // Reached only after an exception is logged under "047". The finally block closes the
            // cursor on every path.
            return null;
        }
    }
    /**
     * Empty in this class; onItemClick calls it, so overriding it is what turns a chosen
     * suggestion into a search.
     */
    public void executeSearch() { }
}
