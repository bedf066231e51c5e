/*
 * Small popup for one map marker, using the biaozhu layout on a transparent window. init finds
 * three text views and two buttons; both the close button and the connect button just dismiss the
 * dialog.
 */
package at.com.evvaria.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class BiaoZhuDialog extends Dialog{

	MyOverlayItem item;
	TextView ssid;
	TextView provider;
	TextView address;
	Button close;
	Button connect;

	public BiaoZhuDialog(Context context,MyOverlayItem item) {
		super(context);
		this.item=item;
		setContentView(R.layout.biaozhu);
		Window window=this.getWindow();
		// A ColorDrawable with color 0 is fully transparent, so only the layout itself is drawn.
		window.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x=10;
		lp.y=-55;
		init();
		initData();
	}

	private void initData() {
	}

	private void init() {
		ssid=(TextView)findViewById(R.id.ssid);
		provider=(TextView)findViewById(R.id.provider);
		address=(TextView)findViewById(R.id.address);
		
		close=(Button)findViewById(R.id.close);
		connect=(Button)findViewById(R.id.connect);
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		connect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
