/*
 * Hosts three tab pages in one container and keeps the signed-in user's state. onCreate shows the
 * splash screen, sizes and wires the tab buttons, starts the AP-info upload task and opens tab 0.
 * A tab click finds the clicked index, and showTab starts that page's activity through the
 * LocalActivityManager and puts its window view in the container; changeTabView swaps which class
 * a tab shows. A user counts as signed in when their name is non-empty; otherwise the score comes
 * from "left_count" in the "com.evvaria.user" preferences, the same file that holds the saved user
 * and the failed uploads.
 */
package at.com.evvaria.ui;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.com.evvaria.core.RUserInfo;
import at.com.evvaria.ui.asynctask.RUpoladApInfoTimer;
import at.com.evvaria.ui.menu.MyMenu;
import at.com.evvaria.util.json.JSONArray;

import java.util.HashMap;

/**
 * <b>功能描述：该类为软件主类，主要功能为页面切换动作响应</b><br>
 * <b>功能详述：</b><br>
 * <b>注意事项：</b><br>
 */
public class main extends MenuActivityAdapter implements View.OnClickListener{
	/**
	* <b>功能描述：主Activity所在LinearLayout</b><br>
	* <b>功能详述：</b><br>
	* <b>使用场景及注意事项：</b><br>
	*/
	private LinearLayout m_scrollView = null;
	
	/**
	* <b>功能描述：页面下方Tab标签列表</b><br>
	* <b>功能详述：</b><br>
	* <b>使用场景及注意事项：</b><br>
	*/
	private int[] m_IdTabList = new int[]{R.id.main_ll_tab1,R.id.main_ll_tab2,R.id.main_ll_tab3};
	
	/**
	* <b>功能描述：各页面对应的类</b><br>
	* <b>功能详述：</b><br>
	* <b>使用场景及注意事项：</b><br>
	*/
	private Class[] m_BtnClassList = new Class[]{RUIApList.class,RUIGMap.class,RUIAccount.class};
	
	/**
	* <b>功能描述：显示标签文字</b><br>
	* <b>功能详述：</b><br>
	* <b>使用场景及注意事项：</b><br>
	*/
	private int[] m_TexList = new int[]{R.id.main_text_static_ap,R.id.main_text_static_map,R.id.main_text_static_account};

	/**
	* <b>功能描述：Activity管理类，用于在Layout中显示TabActivity</b><br>
	* <b>功能详述：</b><br>
	* <b>使用场景及注意事项：</b><br>
	*/
	private LocalActivityManager mActivityManager = null;
	/**
	* <b>功能描述：当前选中Tab页签索引</b><br>
	* <b>功能详述：</b><br>
	* <b>使用场景及注意事项：</b><br>
	*/
	public int m_nCurrTabIndex = -1;
	
	/**
	* <b>功能描述：上次按键时间</b><br>
	* <b>功能详述：</b><br>
	* <b>使用场景及注意事项：</b><br>
	*/
	private long m_nTime  = 0;

	/**
	 * <b>功能描述：</b>【底部菜单对象】
	 * <b>功能详述：</b><br>
	 */
	MyMenu menus;
	
	/**
	 * Replaced by a fresh object in UserExit; IsUserLogin judges login only by this object's user
	 * name.
	 */
	public RUserInfo m_userInfo = new RUserInfo();
	public HashMap<String, String> m_apPwdInfo = new HashMap<String, String>();
	public String m_strImei = "";
	/**
	 * @Title: onCreate 
	 * @Description: 应用启动处理函数-主页面，该方法执行后主界面出现并显示当前页面
	 * @param savedInstanceState <b>参数：</b>
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        menus = new MyMenu(this);
        GolbalApplication.setMain(this);
        // The splash activity opens over this one, but setup still continues here, so the tabs are
        // ready underneath it.
        Intent startIntent = new Intent(getApplication(),RUISplash.class);
        startActivity(startIntent);
        int nWidth = getScreenWidth();
        m_scrollView = (LinearLayout)findViewById(R.id.containerBody);
        
        final int len = m_IdTabList.length;
        // Integer division splits the width less 20 px evenly: a 720 px screen gives (720-20)/3 =
        // 233 px per tab, with the remainder dropped; the height is fixed at 88 px.
        int nTabWidth = (nWidth - 20)/ len; 
        for(int i = 0;i<len;i++)
        {
        	LinearLayout ly = (LinearLayout)findViewById(m_IdTabList[i]);
        	LinearLayout.LayoutParams  layoutParams=new LinearLayout.LayoutParams(nTabWidth, 88);
        	ly.setLayoutParams(layoutParams);
        	ly.setOnClickListener(this);
        }
        // Must be assigned before showTab(0) below, because showTab starts each page through this
        // manager.
        mActivityManager = getLocalActivityManager(); 
        RUpoladApInfoTimer	uploadTimer = new RUpoladApInfoTimer(this);
        // The cast passes null as the whole varargs array rather than as a single null element.
        uploadTimer.execute((Object[]) null);
        showTab(0);
        
	}
	
	
	/**
	 * <b>功能描述：</b>【获取屏幕宽度】<br>
	 * <b>功能详述：</b> <br>
	 */
	@SuppressWarnings("deprecation")
	public int getScreenWidth() {
		 WindowManager manager = getWindowManager();
		 // The width is in pixels; getWidth is deprecated, which is why the method suppresses that
		 // warning.
		 return manager.getDefaultDisplay().getWidth();
	}
	
	/**
	 * <b>功能描述：</b>【响应返回键，弹出退出提示框】<br>
	 * <b>功能详述：</b> <br>
	 * @see android.app.Activity#onKeyDown(int,KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called and onKeyUp below returns true without super, so Back
		// acts only through the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.exitDialog(this);
	    }
	    return false;
	}
	
	/**
	 * <b>功能描述：</b>【退出时弹出提示框】<br>
	 * <b>功能详述：</b> <br>
	 */
	 public void exitDialog(Context context) {
		        
		        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		        builder.setIcon(R.drawable.icon);
		        builder.setTitle("无线快捕");
		        builder.setMessage("确定要退出程序吗?");
		        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int whichButton) {
		        	 // Ends the whole process at once instead of finishing just this activity.
		        	 System.exit(0);
		                      
		          }
		        });
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int whichButton) {
		                      return;  
		          }
		        });
		        builder.create().show();
		        
		    }
	 
			public void showKeyBoard(View view, boolean show) {   
			InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);   
		 	// A view attached to a window lets the keyboard be shown or hidden for that view;
		 	// without one, the keyboard is toggled whatever show says.
		 	if (view != null && view.getWindowToken() != null) {   
		 		if(!show)
		 		{
		 	    // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it
		 	    // explicitly.
		 	    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);   
		 		}else
		 		{
		 			imm.showSoftInput(view, 0);
		 		}
		 		 
		 	} else {   
		 	    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);   
		 	}   
		 }  	
	 /**
	  * Starts the pages for tabs 2 and 1 in that order, leaving tab 1 selected and its page in the
	  * container; preLoadHandle runs this.
	  */
	 private void showAllTab()
	 {
		 this.showTab(2);
		 this.showTab(1);
	 }
		 

	 
	/**	
	 * @Title: onClick 
	 * @Description: 响应底部菜单按键点击事件
	 * @param v <b>参数：</b>
	 */
	@Override 
	public void onClick(View v) {
	    // The id is matched against the tab layouts; a click on any other view changes nothing.
	    int nClickId = v.getId();
	       
	    for(int i=0;i<m_IdTabList.length;i++)
	    {
	    	if (nClickId == m_IdTabList[i])
	    	{
	    		m_nCurrTabIndex = i;
	    		showTab(i);
	    		break;
	    	}
	    }

	}
	
	/**
	 * @Title: showTabView 
	 * @Description: 显示各个子页面View
	 * @param classInfo <b>参数：页面切换后子页面对应类</b>
	 */
	private void showTabView(Class classInfo )
	{
		// The class name is the activity id, so each page class has one entry in the local
		// manager.
		Window w= mActivityManager.startActivity(classInfo.getName(), new Intent(this, classInfo));
		  
		ViewGroup newView = (ViewGroup) w.getDecorView();
		newView.setBackgroundResource(R.drawable.body);
		// Clearing first keeps exactly one page view in the container.
		m_scrollView.removeAllViews();
		m_scrollView.addView(newView);  
	}
	
	/**
	 * Replaces the first tab slot holding orgClassInfo, so changeTabView(RUIAccount.class, X)
	 * makes tab 2 show X. The new page appears at once only if that tab is current, and otherwise
	 * on its next showTab; if no slot matches, nothing changes.
	 */
	public void changeTabView(Class orgClassInfo,Class classInfo )
	{
		int len = m_BtnClassList.length;
		for (int i = 0;i<len;i++)
		{
			if (m_BtnClassList[i].equals(orgClassInfo))
			{
				m_BtnClassList[i] = classInfo;
				if (i == m_nCurrTabIndex )
				{
					showTabView(classInfo);
				}
				break;
			}
		}
	}
	
	/**
	 * @Title: showTab 
	 * @Description: 将页面加载到Activity中进行显示，包括标签控件ITEM的背景处理及按钮点击处理
	 * @param nIndex <b>参数：点击索引</b>
	 */
	@SuppressWarnings("deprecation")
	private void showTab(int nIndex)
	{
		// Set before the loop so the label colours follow it; with an index outside 0-2 every tab
		// is shown unselected and the container stays empty.
		m_nCurrTabIndex = nIndex;
		m_scrollView.removeAllViews();
        for(int i=0;i<m_IdTabList.length;i++)
        {
        	TextView textView = (TextView)findViewById(m_TexList[i]);
        	textView.getPaint().setFakeBoldText(true);
        	
        	if (i == m_nCurrTabIndex)
        	{
        		// The selected label turns opaque blue (0xFF4BA1EB) and the others opaque white.
        		textView.setTextColor(0xFF4BA1EB);
        	}else
        	{
        		textView.setTextColor(0xFFFFFFFF);
        	}
        	
        	LinearLayout ly = (LinearLayout)findViewById(m_IdTabList[i]);
	       
        	if (nIndex==i)
        	{
        		Class classInfo = m_BtnClassList[i];
        		ly.setBackgroundResource(R.drawable.tab);
        		
        		Window w= mActivityManager.startActivity(m_BtnClassList[i].getName(), new Intent(this, m_BtnClassList[i]));

        		ViewGroup newView = (ViewGroup) w.getDecorView();

        		newView.setBackgroundResource(R.drawable.body);
        		if (classInfo.equals(m_BtnClassList[i]))
        		{
        			m_scrollView.addView(newView);
        		}

        	}
        	else
        	{
        		// Resource id 0 removes the background from tabs that are not selected.
        		ly.setBackgroundResource(0 );
        	}
        }
        
	}
	
	/**
	 * <b>功能描述：内部类，用于preload执行预加载处理</b><br>
	 * <b>功能详述：</b><br>
	 * <b>注意事项：</b><br>
	 */
	class preLoadHandle implements Runnable{
		/**
		 * @Title: run 
		 * @Description: preload线程处理函数
		 */
		public void run() {
			// showAllTab changes views, so this Runnable has to run on the UI thread.
			showAllTab();
	    }		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key-up returns true without calling super, so all of them are consumed; only Menu
		// does anything, opening or closing the popup.
		if (KeyEvent.KEYCODE_MENU == keyCode) {
			if (menus.isShowing()) {
        	menus.dismiss();
			}
			else
			{
				popMenuWindow();
			}
		}
		
		return true;
	}
	
	 /**
	 * @Title: popMenuWindow 
	 * @Description: 显示菜单栏
	 */
	public void popMenuWindow() {
		// menus is created in onCreate, so the popup can show only after that.
		if (menus != null) {
			menus.showAtLocation(findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
		}
	}
	public int IsUserLogin()
	{
		// A user counts as signed in (1) when the name is non-empty and as a guest (0) otherwise.
		if (m_userInfo.getUserName().length()<= 0)
		{
			return 0;	
		}
		return 1;
	}
	public void UserExit()
	{
		// Resets the in-memory user and drops the stored token, so the next start stays signed out.
		// The saved name and score stay.
		m_userInfo = new RUserInfo();
		getSharedPreferences("com.evvaria.user", MODE_PRIVATE).edit().remove("token").commit();
	}
	public int getUserScore()
	{
		
		int score ;
		
		if (IsUserLogin()== 1)
		{
			score = m_userInfo.getScore();
		}else
		{
			// For a guest, a missing value gives 10 and is written back; a stored 1500 is over
			// 1000, so it is reset to 10 and saved; a stored 50 is returned as is.
			int nInitCount = 10;
			SharedPreferences spUser =  getSharedPreferences("com.evvaria.user", MODE_PRIVATE);
			int nScore =spUser.getInt("left_count", nInitCount);
			if (nScore > 1000)
				nScore = nInitCount;
			if (nScore == nInitCount)
			{
				SharedPreferences.Editor  edit = spUser.edit();
				edit.putInt("left_count", nInitCount);
				edit.commit();
			}
			// Read again after the commit so the value returned is the one now stored.
			score = spUser.getInt("left_count", nInitCount);
		}
		return score;
	}
	/**
	 * A signed-in user goes to RUserInfo.subScore and always gets true. A guest is refused when
	 * the current count is below nCount; otherwise the counts are added, so 10 and 3 store 13. A
	 * sum over 1000, such as 995+10, is reset to 10 by the next getUserScore.
	 */
	public boolean addUserScore(int nCount)
	{
		if (IsUserLogin()== 1)
		{
			m_userInfo.subScore(nCount);
		}else
		{
			int nCurrCount = getUserScore();
			if (nCurrCount < nCount)
				return false;
			nCurrCount = nCurrCount+nCount;
			m_userInfo.setLeftCount(nCurrCount);
			SharedPreferences spUser =  getSharedPreferences("com.evvaria.user", MODE_PRIVATE);
			SharedPreferences.Editor  edit = spUser.edit();
			edit.putInt("left_count", nCurrCount);
			edit.commit();
		}
		return true;
		
	}
	public void saveUserInfo()
	{
		// Writes the three keys that GetUserInfoFromStorage reads back.
		SharedPreferences spUser =  getSharedPreferences("com.evvaria.user", MODE_PRIVATE);
		SharedPreferences.Editor  edit = spUser.edit();
		edit.putString("user_name", m_userInfo.getUserName());
		edit.putString("token", m_userInfo.getToken());
		edit.putInt("score", m_userInfo.getScore());
		edit.commit();
	}
	public RUserInfo GetUserInfoFromStorage()
	{
		RUserInfo userInfo = new RUserInfo();
		// Called only so that "left_count" gets set up; the returned score is ignored.
		this.getUserScore();
		SharedPreferences spUser =  getSharedPreferences("com.evvaria.user", MODE_PRIVATE);
		// Missing keys give an empty name and token and a score of 0, so a user with nothing
		// stored counts as not signed in.
		userInfo.setUserName(spUser.getString("user_name", ""));
		userInfo.setToken(spUser.getString("token", ""));
		userInfo.setScore(spUser.getInt("score", 0));
		return userInfo;
	}
	public String getApPwd(String strSSID)
	{
		return "";
	}
	/**
	 * Adds the string to the JSON array stored under "ap_info": ["a"] plus "b" gives ["a","b"]. If
	 * the stored text cannot be parsed, the whole list is replaced by "" and the commit below
	 * still runs.
	 */
	public void saveUploadFailedApInfo(String strUrlInfo)
	{
		SharedPreferences spUser =  getSharedPreferences("com.evvaria.user", MODE_PRIVATE);
		SharedPreferences.Editor  edit = spUser.edit();
		String strApInfo = spUser.getString("ap_info", "");
		JSONArray objArray = null;
		try
		{
			objArray = new JSONArray();
			if (strApInfo.length()> 0)
				objArray = new JSONArray(strApInfo);
			objArray.put(strUrlInfo);
			String strRet = objArray.toString();
			edit.putString("ap_info", strRet);
			
		}catch(Exception e)
		{
			edit.putString("ap_info", "");
		}
		edit.commit();
	}


}
