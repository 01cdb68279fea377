package com.bridanor.dictionaryenfree;

import android.app.Activity;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part, as a device would do it: starts the activity named by -Dactivity (Main by
 * default), waits for the splash and the first-start database, then for each word of -Dwords
 * (separated by ';') types it, presses the keyboard's search key and prints what the screen shows.
 * -Ddeveloper=true turns the developer option on before the start; errors of the message log are
 * printed at the end, the whole log with -Dlog=true.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void run() throws Exception
    {
        Class<?> type = Class.forName(System.getProperty("activity", Main.class.getName()));
        if (Boolean.getBoolean("developer"))
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("ArbDeveloper", 0).edit().putBoolean("isApp", true).commit();
        // A device with room for the database: 100 MB free where the app keeps its files.
        org.robolectric.shadows.ShadowStatFs.registerStats(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), 25600, 25600, 25600);
        Activity act = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        View main = act.findViewById(R.id.include_main);
        for (int i = 0; i < 600 && main.getVisibility() != View.VISIBLE; i++)
        {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println(main.getVisibility() == View.VISIBLE ? "main screen shown" : "main screen NOT shown");
        CharSequence spoken = null;
        for (String word : System.getProperty("words", "").split(";"))
        {
            if (word.isEmpty()) continue;
            int toasts = ShadowToast.shownToastCount();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText edit = act.findViewById(R.id.editInput);
            edit.setText(word);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Three seconds of the app's clock, with real time for its worker threads.
            for (int i = 0; i < 15; i++)
            {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100);
            }
            System.out.println("> " + word);
            print("  rows:", act.findViewById(R.id.listAnswer));
            if (ShadowToast.shownToastCount() > toasts)
                System.out.println("  message: " + ShadowToast.getTextOfLatestToast());
            Dialog now = ShadowDialog.getLatestDialog();
            if (now != dialog && now.findViewById(R.id.listPreview) != null)
                print("  spelling:", now.findViewById(R.id.listPreview));
            TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (speech != null && shadowOf(speech).getLastSpokenText() != spoken)
                System.out.println("  spoken: " + (spoken = shadowOf(speech).getLastSpokenText()));
        }

        for (String mes : arb.mhm.arbstandard.ArbGlobal.getMessages().split("\n"))
            if (mes.startsWith("Error") || Boolean.getBoolean("log"))
                System.out.println("log: " + mes);
    }

    private static void print(String title, ListView list)
    {
        StringBuilder line = new StringBuilder(title);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            line.append(" ").append(((TextView) adapter.getView(i, null, list).findViewById(R.id.textWord)).getText());
        System.out.println(line);
    }
}
