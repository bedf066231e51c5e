/*
 * Shows the signed-in user's name and score in a tab hosted by the parent activity main. Both
 * values are read from main's m_userInfo when the page is created and again on every resume, so
 * changes made elsewhere show up. Tapping the exit text signs the user out through main and swaps
 * this tab for the RUIAccount page.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import at.com.evvaria.core.RUserInfo;

public class RUIAccountInfo extends Activity 
                            implements  View.OnClickListener
{
	private main m_mainActive = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info);

        init();
    }
    
    public void init()
    {
    	// The parent must be a main instance, or the cast throws. The reference is kept because
    	// onClick and onResume use it too.
    	m_mainActive = (main) getParent();
    	RUserInfo userInfo = m_mainActive.m_userInfo;
    	
    	TextView textUserName = (TextView)findViewById(R.id.account_info_uname);
    	TextView textScore = (TextView)findViewById(R.id.account_info_score);
    	TextView textExit = (TextView)findViewById(R.id.account_info_exit);
    	textExit.setOnClickListener(this);
    	
    	textUserName.setText(userInfo.getUserName());
    	textScore.setText("积分：" + userInfo.getScore());
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports every key press as unhandled by this page.
		return false;
	}

	@Override
	public void onClick(View view) {
		// The user is signed out before the tab is switched, so RUIAccount is shown with the user
		// already gone.
		m_mainActive.UserExit();
		m_mainActive.changeTabView(RUIAccountInfo.class, RUIAccount.class);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		TextView textUserName = (TextView)findViewById(R.id.account_info_uname);
		// The views are looked up again here because onResume runs after onCreate and after each
		// return to this tab.
		textUserName.setText(m_mainActive.m_userInfo.getUserName());
		
		int nScore = m_mainActive.m_userInfo.getScore();
		TextView textScore = (TextView)findViewById(R.id.account_info_score);
		textScore.setText("积分：" + nScore);
	}

}
