/*
 * Shows one access point's signal icon and SSID with a prefilled password field, and hands the
 * edited password back to the activity that started it. The caller's intent supplies pwd, BSSID,
 * SSSID and Level. On OK that same intent is returned as the result with pwd, SSID and index
 * added, so the caller's other extras come back with it. Cancel only finishes, which leaves the
 * result as RESULT_CANCELED.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class RUIAPConn extends Activity {
 private Intent m_inIntent=null;
 private String m_strBSSID="";
 private String m_strSSID="";
 private int nLevel=0;
 private String m_strPwd="";
 private int m_nIndex=0;
 @Override
 public void onCreate(Bundle savedInstanceState) {
	   // Window features must be requested before setContentView; Android throws if content has
	   // already been added.
	   this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
       super.onCreate(savedInstanceState);
       setContentView(R.layout.ap_conn);
      
       m_inIntent=getIntent();  
       m_strPwd=m_inIntent.getStringExtra("pwd");
       m_strBSSID=m_inIntent.getStringExtra("BSSID");
       m_strSSID=m_inIntent.getStringExtra("SSSID");  
       // Level arrives as a decimal string holding a drawable resource id, which is used directly
       // as the icon below; a missing or non-numeric value makes parseInt throw and onCreate fail.
       nLevel=Integer.parseInt(m_inIntent.getStringExtra("Level"));
       ImageView imgApLevel=(ImageView)findViewById(R.id.img_ap_con_level);
       imgApLevel.setImageResource(nLevel);
       TextView texSSID=(TextView)findViewById(R.id.tex_ap_con_ssid);
       texSSID.setText(m_strSSID); 
       EditText editApPwd=(EditText) findViewById(R.id.apPwd);
       editApPwd.setText(m_strPwd);
       Button bButtonOk=(Button)this.findViewById(R.id.btApConnOk);
       bButtonOk.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// The field is looked up again at click time, so the text sent back is whatever the
			// user typed, not the prefilled value.
			EditText editApPwd=(EditText) findViewById(R.id.apPwd);
			m_inIntent.putExtra("pwd", editApPwd.getText().toString());
			m_inIntent.putExtra("SSID", m_strSSID);
			m_inIntent.putExtra("index",m_nIndex);
			RUIAPConn.this.setResult(RESULT_OK, m_inIntent); 
			RUIAPConn.this.finish();
			}
		});
       
       Button bButtonCancle=(Button)this.findViewById(R.id.btApConnCancle);
       bButtonCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RUIAPConn.this.finish();
			}
		});    
 }
}
