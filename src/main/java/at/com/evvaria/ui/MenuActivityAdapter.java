package at.com.evvaria.ui;

import android.app.ActivityGroup;
import android.view.Menu;

/**
 * Base of the tab host: an ActivityGroup whose menu key shows the app's own popup menu instead of
 * the system options menu, as testTabMenu does.
 */
public class MenuActivityAdapter extends ActivityGroup {
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The system options menu stays closed; the subclass pops its menu up in onKeyUp.
		return false;
	}
}
