/*
 * Static holders for the main activity and the current menu CallBack, so other classes can reach
 * them. Both start null and keep their value until replaced.
 */
package at.com.evvaria.ui;

import at.com.evvaria.ui.menu.CallBack;

public class GolbalApplication {
	static main mactivity;
	static CallBack currentCallback;
	public static void setMain(main activity) {
		mactivity=activity;
	}
	public static main getMain(){
		return mactivity;
	}
	
	public static void setCurrentCallback(CallBack callback) {
		currentCallback=callback;
	}
	public static CallBack getCurrentCallback(){
		return currentCallback;
	}
}
