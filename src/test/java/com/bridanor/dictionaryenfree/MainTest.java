package com.bridanor.dictionaryenfree;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbGlobal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Variant A's jobs, each through Main as the program joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    private Main act;

    @Before
    public void start() throws Exception
    {
        // Settings live in statics that outlast one test: put back the defaults a first start has.
        Setting.Version = "";
        Setting.isSpelling = true;
        Setting.isAutocomplete = false;
        Setting.isArabicSpeak = false;
        Setting.IsAutoSpeak = true;
        Setting.IsKeepScreen = false;
        Setting.isSpeakUK = false;
        Setting.IsSpeedDB = true;
        ArbDeveloper.isApp = false;
        ArbGlobal.messages.clear();
        act = Robolectric.buildActivity(Main.class).setup().get();
        View main = act.findViewById(R.id.include_main);
        for (int i = 0; i < 600 && main.getVisibility() != View.VISIBLE; i++)
            idle(100);
    }

    static void idle(int millis) throws InterruptedException
    {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }

    private List<String> search(String word) throws Exception
    {
        act.editInput.setText(word);
        act.editInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(10);
        return rows((ListView) act.findViewById(R.id.listAnswer));
    }

    static List<String> rows(ListView list)
    {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textWord)).getText().toString());
        return rows;
    }

    @Test
    public void firstStartBuildsTheDatabaseAndShowsTheMainScreen()
    {
        assertEquals(View.VISIBLE, act.findViewById(R.id.include_main).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.include_splash).getVisibility());
        assertEquals(47, Global.con.getCount("Latin", ""));
        assertEquals(51, Global.con.getCount("Arabic", ""));
        assertEquals(54, Global.con.getCount("Relation", ""));
        assertEquals(Global.versionName, act.getSharedPreferences("DictionaryEN", 0).getString("Version", ""));
    }
}
