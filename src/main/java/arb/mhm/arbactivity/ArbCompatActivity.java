package arb.mhm.arbactivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import arb.mhm.arbstandard.ArbGlobal;
import arb.mhm.arbstandard.ArbProcessMes;

/**
 * A screen that starts behind a splash: startTimer waits, then calls startSetting,
 * reloadLanguageReg and openConnection, and showProgram once openConnection answers true. With
 * isDoubleClose set, Back closes only when pressed twice within two seconds.
 */
public class ArbCompatActivity extends ArbBaseActivity
{
    public boolean isDoubleClose = false;
    private long timeBack = 0;

    public void startTimer() { startTimer(2000); }
    public void startTimer(int delay)
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            public void run()
            {
                try
                {
                    startSetting();
                    reloadLanguageReg();
                    if (openConnection())
                        showProgram();
                }
                catch (Exception e) { ArbGlobal.addError("ArbCompatActivity", e); }
            }
        }, delay);
    }

    public void startSetting() { }
    public void reloadLanguageReg() { }
    public boolean openConnection() { return true; }
    public void showProgram() { }

    @Override
    public void onBackPressed()
    {
        long now = SystemClock.uptimeMillis();
        if (isDoubleClose && now - timeBack > 2000)
        {
            timeBack = now;
            return;
        }
        super.onBackPressed();
    }

    /** Long press: the screen adds its lines, then the message log is shown. */
    public static class show_mes_dialog implements View.OnLongClickListener
    {
        public boolean onLongClick(View view)
        {
            try
            {
                Activity act = (Activity) view.getContext();
                if (act instanceof ArbBaseActivity)
                    ((ArbBaseActivity) act).addBeforeMes();
                new ArbProcessMes(act).execute();
            }
            catch (Exception e) { ArbGlobal.addError("ArbCompatActivity", e); }
            return true;
        }
    }

    /** Closes the screen the view is on. */
    public static class close_click implements View.OnClickListener
    {
        public void onClick(View view)
        {
            try { ((Activity) view.getContext()).finish(); }
            catch (Exception e) { ArbGlobal.addError("ArbCompatActivity", e); }
        }
    }
}
