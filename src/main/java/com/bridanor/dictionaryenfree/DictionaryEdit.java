/*
 * A text field with autocomplete that shows a clear icon at its right edge while it holds text,
 * empties itself when a touch is released over that icon, and trims text that contains a line
 * break. Each constructor calls init, which sizes the icon, sets its first visibility, and
 * registers a touch listener and a text watcher. The watcher re-runs handleClearButton on every
 * change, so the icon follows whether the field is empty. Its trim step calls setText, which fires
 * the watcher again, so the shared enableCheck flag blocks that nested call from trimming a second
 * time.
 */
package com.bridanor.dictionaryenfree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import arb.mhm.arbstandard.ArbCompatAutoCompleteTextView;

@SuppressLint("AppCompatCustomView")
public class DictionaryEdit extends ArbCompatAutoCompleteTextView
{
    /**
     * Field initializers run after the super constructor and before each constructor body, so the
     * drawable exists by the time init uses it. Its bounds stay empty until init sets them.
     */
    private Drawable imgCloseButton = getResources().getDrawable(R.drawable.remove);
    public DictionaryEdit(Context context) {
        super(context); init();
    }
    public DictionaryEdit(Context context, AttributeSet attrs) {
        super(context, attrs); init();
    }
    public DictionaryEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); init();
    }

    /**
     * Cleared only while afterTextChanged runs its own setText, so the nested watcher call skips
     * the newline check.
     */
    private boolean enableCheck = true;
    /**
     * getCompoundDrawables returns left, top, right, bottom in slots 0 to 3, so only the right
     * slot is swapped and the other three are passed back unchanged.
     */
    private void handleClearButton()
    {
        try
        {
            if (getText().toString().equals(""))
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
            else
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], imgCloseButton, getCompoundDrawables()[3]);
        }
        catch (Exception e) { Global.addError(Mes.Error033, e); }
    }

    private void init()
    {
        try
        {
            // setCompoundDrawables uses the drawable's own bounds and does not size it, so the
            // icon would draw at zero size without this step.
            imgCloseButton.setBounds(0, 0, imgCloseButton.getIntrinsicWidth(), imgCloseButton.getIntrinsicHeight());
            handleClearButton();
        }
        catch (Exception e) { Global.addError(Mes.Error034, e); }

        setOnTouchListener(new OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    DictionaryEdit et = DictionaryEdit.this;
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        // A release counts as a hit right of width minus right padding minus icon
                        // width. For example, with width 600, padding 20 and a 48-pixel icon, any
                        // x above 532 clears the text. On an already empty field, setText("")
                        // leaves the content as it was.
                        if (event.getX() > et.getWidth() - et.getPaddingRight() - imgCloseButton.getIntrinsicWidth())
                            et.setText("");
                    }
                }
                catch (Exception e) { Global.addError(Mes.Error035, e); }
                // Returning false leaves the event to the field's normal touch handling, so focus
                // and cursor placement still happen.
                return false;
            }
        });
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                try { handleClearButton(); }
                catch (Exception e) { Global.addError(Mes.Error036, e); }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @SuppressLint({"NewApi"})
            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    // trim removes whitespace only at the ends, so "word\n" becomes "word", while
                    // a break between two words stays.
                    if (getText().toString().indexOf("\n") >= 0 && enableCheck)
                    {
                        enableCheck = false;
                        // finally restores the flag even if setText throws, so later edits are
                        // still checked.
                        try { setText(getText().toString().trim()); }
                        finally { enableCheck = true; }
                    }
                }
                catch (Exception e) { Global.addError(Mes.Error037, e); }
            }
        });
    }
    /**
     * Calls to this two-argument form are ignored, so the field keeps the typeface it already has.
     */
    @Override
    public void setTypeface(Typeface tf, int style){}
}
