package arb.mhm.arbactivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import arb.mhm.arbstandard.ArbGlobal;

/**
 * Base of every screen: messages, the keyboard, closing, and addBeforeMes, which a screen
 * overrides to add its own lines to the message log before it is shown.
 */
public class ArbBaseActivity extends Activity
{
    public void addBeforeMes() { }
    public void addMes(String mes) { ArbGlobal.addMes(mes); }
    /** Callable from any thread: the message is shown on the UI thread. */
    public void showMes(final String mes)
    {
        runOnUiThread(new Runnable() { public void run() { ArbGlobal.showMes(ArbBaseActivity.this, mes); } });
    }

    public void showKeyboard(View view)
    {
        try { ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT); }
        catch (Exception e) { ArbGlobal.addError("ArbBaseActivity", e); }
    }
    public void closeAll() { finishAffinity(); }
}
