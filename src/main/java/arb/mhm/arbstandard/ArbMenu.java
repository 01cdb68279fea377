/*
 * execute must run before addRow can work. It builds the popup, stores its Menu in the field, and
 * then calls startMenu, so the subclass's addRow calls land in that menu.
 */
package arb.mhm.arbstandard;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu under a view: subclasses add their rows in startMenu and act in clickMenu.
 */
public abstract class ArbMenu
{
    private Menu menu;

    public abstract void startMenu();
    public abstract void clickMenu(int id);

    /**
     * Each row's order is the current menu size, so rows appear in the order they were added.
     */
    public void addRow(int id, int stringId) { menu.add(Menu.NONE, id, menu.size(), stringId); }

    public void execute(Activity act, View view)
    {
        PopupMenu popup = new PopupMenu(act, view);
        menu = popup.getMenu();
        startMenu();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                clickMenu(item.getItemId());
                // Returning true marks the click as handled.
                return true;
            }
        });
        popup.show();
    }
}
