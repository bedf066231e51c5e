/*
 * Full-screen settings dialog built from the muchview layout. The constructor stretches the root
 * layout to the display's pixel size, then init wires the about row to openAboutMessage and
 * attaches change listeners to the two checkboxes. The menu and back keys close it.
 */
package at.com.evvaria.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MuchDialog extends Dialog{
	
	public MuchDialog(Context context,int theme){
		super(context, theme);
		this.setContentView(R.layout.muchview);
		LinearLayout muchLayout = (LinearLayout) this.findViewById(R.id.much_layout);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // Sizing the layout to the display metrics makes the dialog cover the whole screen
	    // whatever the theme's default size.
	    muchLayout.getLayoutParams().height = dm.heightPixels;
	    muchLayout.getLayoutParams().width = dm.widthPixels;
	    
	    init();
	}

	private void init() {
		RelativeLayout rltAbout=(RelativeLayout)this.findViewById(R.id.about);
		rltAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openAboutMessage();
			}
		});
		
		CheckBox cbWifiDian=(CheckBox)this.findViewById(R.id.wifi_dian);
		cbWifiDian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		
		CheckBox cbWifiNotify=(CheckBox)this.findViewById(R.id.wifi_notify);
		cbWifiNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Menu and back both dismiss; any other key returns false so default handling still
		// applies.
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			return true;
		
		}

		return false;
	}
	
	private void openAboutMessage() 
	{
		// The version text is read from resources; the message lines are joined with CRLF.
		String strMsg = "版本号:"+this.getContext().getText(R.string.app_ver).toString() + "\r\n";
		strMsg += "新浪腾讯微博：@demo_account" + "\r\n";
		strMsg += "邮箱:contact@mail.example";
		new AlertDialog.Builder(this.getContext())
		.setTitle(this.getContext().getText(R.string.app_about_title).toString())
		.setMessage(strMsg)
		.setIcon(R.drawable.icon)
		.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog,
					int whichButton) {
			}
		}).show();
	}

}
