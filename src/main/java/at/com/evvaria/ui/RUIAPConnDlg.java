/*
 * Prompts for an access point password: it reads pwd, ssid and an int level from the starting
 * intent, shows them, and on OK returns the same intent with pwd, ssid, index and a share flag
 * added. Both buttons share one onClick that branches on the view id. Cancel finishes without
 * setting a result, so the caller sees RESULT_CANCELED.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class RUIAPConnDlg extends Activity implements View.OnClickListener {
    private Intent m_inIntent=null;
    private String m_strSSID="";
    private int nLevel=0;
    private String m_strPwd="";
    private int m_nIndex=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_conn_dlg);
        m_inIntent=getIntent();
        m_strPwd=m_inIntent.getStringExtra("pwd");
        m_strSSID=m_inIntent.getStringExtra("ssid");
        // level must be a drawable resource id sent as an int extra, because it goes straight to
        // setImageResource; with no extra the default of -1 is used.
        nLevel=m_inIntent.getIntExtra("level",-1);
        ImageView imgApLevel=(ImageView)findViewById(R.id.an_conn_img_level);
        imgApLevel.setImageResource(nLevel);
        TextView texSSID=(TextView)findViewById(R.id.tex_ap_con_ssid);
        texSSID.setText(m_strSSID);
        EditText editApPwd=(EditText) findViewById(R.id.apPwd);
        editApPwd.setText(m_strPwd);
        Button bButtonOk=(Button)this.findViewById(R.id.btApConnOk);
        bButtonOk.setOnClickListener(this);
        Button bButtonCancle=(Button)this.findViewById(R.id.btApConnCancle);
        bButtonCancle.setOnClickListener(this);
    }
 @Override
 public void onClick(View v) {
     // Each branch returns after finish, so a click on any other view does nothing.
     if(v.getId()==R.id.btApConnCancle){
         finish();
         return;
     }
     if(v.getId()==R.id.btApConnOk){
         EditText editApPwd=(EditText) findViewById(R.id.apPwd);
         //1为公开，0不公开
         m_inIntent.putExtra("share",1);
         // share starts at 1 and is replaced only when the current layout contains the checkbox,
         // so with a layout lacking it the result always reports 1.
         if(findViewById(R.id.ap_conn_checkbox_share)!=null){
             CheckBox checkBox=(CheckBox)findViewById(R.id.ap_conn_checkbox_share);
             if(checkBox.isChecked())
                 m_inIntent.putExtra("share",1);
             else
                 m_inIntent.putExtra("share",0);
         }
         // The returned intent is the incoming one, so extras the caller sent, such as level, come
         // back unchanged alongside the new values.
         m_inIntent.putExtra("pwd", editApPwd.getText().toString());
         m_inIntent.putExtra("ssid", m_strSSID);
         m_inIntent.putExtra("index",m_nIndex);
         this.setResult(RESULT_OK, m_inIntent);
         this.finish();
         return;
     }
 }
}
