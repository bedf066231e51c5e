package at.com.evvaria.ui.menu;

/**
 * A page that the bottom menu's commands reach; execute(0) is the refresh command.
 */
public interface CallBack {
	public void execute(Object... objects);
}
