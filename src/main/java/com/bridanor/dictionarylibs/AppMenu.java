/*
 * Builds the main screen's popup menu and carries out each chosen row through Global.act, which
 * must already be set.
 */
package com.bridanor.dictionarylibs;

import android.content.Intent;

import arb.mhm.arbabout.ArbAbout;
import arb.mhm.arbstandard.ArbDeveloper;
import arb.mhm.arbstandard.ArbMenu;

public class AppMenu extends ArbMenu
{
	/**
	 * These ids only need to differ from one another, since clickMenu matches on them.
	 */
	private final int AboutID = 3;
	private final int ExitID = 4;
	private final int SettingID = 5;
	private final int speedID = 9;

	@Override
	public void startMenu()
	{
		// The speed-up row is offered only when Setting.IsSpeedDB or ArbDeveloper.isApp is set.
		if(Setting.IsSpeedDB || ArbDeveloper.isApp)
			addRow(speedID,R.string.arb_speed_up_search_work);
		addRow(SettingID,R.string.arb_setting);
		addRow(AboutID,R.string.arb_about);
		addRow(ExitID,R.string.arb_exit);
	}

	@Override
	public void clickMenu(int id)
	{
		try {
			// An unknown id matches no branch and does nothing. The speed row rebuilds the
			// database with CreateDB, and Exit finishes the task's activities through closeAll.
			if (id == speedID)
				new CreateDB().execute();
			else if (id == SettingID)
				Global.act.startActivity(new Intent(Global.act, Setting.class));
			else if (id == AboutID)
				new ArbAbout(Global.act,ArbAbout.TAboutInfo.BridaNor);
			else if (id == ExitID)
				Global.act.closeAll();
		}
		catch(Exception e)
		{
			// Failures in any action, including a null Global.act, are logged under code 029.
			Global.addError("029",e);
		}
	}
}
