/*
 * Collects a user name and a password typed twice, checks them locally, then registers the account
 * on a background thread through RNetworkProcess.userReg while a progress dialog is shown. On
 * success the returned account fields are put as extras on the launching intent, which is returned
 * as RESULT_OK before the activity finishes. On failure a toast is shown and the form stays open.
 * The dialog field is shared between the click handler that opens it and the task that dismisses
 * it.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.core.RUserInfo;

import java.util.HashMap;

public class RUIAccountReg extends Activity 
                           implements  View.OnClickListener
{
	private  String   m_strTip = "";
	private  ProgressDialog m_progressDialog = null;
	/**
	 * The launching intent is kept so the registration result can be attached to it and handed
	 * back to the caller.
	 */
	private  Intent       m_inIntent = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_reg);
        
        m_inIntent = getIntent();
        
        Button buttonOk = (Button)findViewById(R.id.acount_reg_btn_ok);
        buttonOk.setOnClickListener(this);
        Button buttonCancle = (Button)findViewById(R.id.acount_reg_btn_cancle);
        buttonCancle.setOnClickListener(this);
    } 
	
	@Override
	public void onClick(View v) {
        int nId = v.getId();
        switch(nId)
        {
            case R.id.acount_reg_btn_ok:
            {
            	EditText editUserName = (EditText)findViewById(R.id.acount_reg_user_name);
            	EditText editPwd = (EditText)findViewById(R.id.acount_reg_pwd);
            	EditText editPwd2 = (EditText)findViewById(R.id.acount_reg_pwd2);
            	
            	// If any of the three fields is empty, a toast is shown and break leaves the
            	// switch without registering.
            	if( editUserName.getText().toString().length() == 0 ||
            		editPwd.getText().toString().length() == 0 ||
            		editPwd2.getText().toString().length() == 0 )
            	{
            		Toast.makeText(this, "请填写完整的注册信息！", Toast.LENGTH_LONG).show();
            		break;
            	}
            	
            	// The two passwords must match exactly as typed; the comparison is case-sensitive
            	// and does not trim spaces.
            	if( !editPwd.getText().toString().equals( editPwd2.getText().toString() ) )
            	{
            		Toast.makeText(this, "两次输入的密码不相同!", Toast.LENGTH_LONG).show();
            		break;
            	}
            	m_strTip = "正在注册，请稍后...";
                // The indeterminate dialog is shown before the task starts. onPostExecute
                // dismisses it.
                m_progressDialog = ProgressDialog.show(this, "", m_strTip, true);
                                
                // One map carries the inputs to the background thread under "userName" and "pwd".
                // doInBackground then adds the result under "userInfo" and returns the same map.
                HashMap<String, Object> mapRegInfo = new HashMap<String, Object>();
                mapRegInfo.put("userName", editUserName.getText().toString());
                mapRegInfo.put("pwd", editPwd.getText().toString());
                new RUIReg().execute(mapRegInfo);
            	break;
            }
            
            case R.id.acount_reg_btn_cancle:
            {
            	this.finish();
            	break;
            }
            
            default:
            	break;
        }
    }
	
	public class RUIReg extends AsyncTask<Object, Object, Object>
	{
    	@Override
        protected Object doInBackground(Object... params) {
    		HashMap<String, Object> mapRegInfo = (HashMap<String, Object>) params[0];
    		
    		String strUserName = mapRegInfo.get("userName").toString();
    		String strPwd = mapRegInfo.get("pwd").toString();
    		
    		// The network request runs on the AsyncTask worker thread, not on the UI thread.
    		RUserInfo userInfo = RNetworkProcess.userReg(strUserName, strPwd);
    		mapRegInfo.put("userInfo", userInfo);
    		
        	return mapRegInfo;
        }

        @Override
        protected void onPostExecute(Object result) {
        	try
        	{
	        	if( m_progressDialog != null )
	        		m_progressDialog.dismiss();
	        	
	        	HashMap<String, Object> mapRegInfo = (HashMap<String, Object>) result;
	        	RUserInfo userInfo = (RUserInfo)mapRegInfo.get("userInfo");
	        	
	        	// An empty user name in the returned RUserInfo is read as a failed registration. A
	        	// null result throws here and ends in the catch toast instead.
	        	if( userInfo.getUserName().length() == 0 )
	        	{
	        		Toast.makeText(RUIAccountReg.this, "注册失败，请重试!", Toast.LENGTH_LONG).show();
	        	}
	        	else
	        	{
	                // These four extras are what the caller reads from the result intent.
	                m_inIntent.putExtra( "left_count", userInfo.getLeftCount() );
	                m_inIntent.putExtra( "score", userInfo.getScore() );
	                m_inIntent.putExtra( "token", userInfo.getToken() );
	                m_inIntent.putExtra( "user_name", userInfo.getUserName() );
	            
	                // setResult must come before finish so the caller receives RESULT_OK with the
	                // extras.
	                RUIAccountReg.this.setResult(RESULT_OK, m_inIntent);
	            	RUIAccountReg.this.finish();
	        	}
        	}
        	catch(Exception e)
        	{
        		// Any exception, such as a failed cast or a null result, falls back to this
        		// generic failure toast.
        		Toast.makeText(RUIAccountReg.this, "处理失败,请重试!", Toast.LENGTH_LONG).show();
        	}
        }
	}
}
