/*
 * Login screen hosted as a tab inside the main parent activity, which it uses for stored user
 * info, the keyboard, saving and switching to the account info tab. On creation it prefills the
 * stored user name and, if a token is stored, starts a token login at once. The Login button sends
 * a name and password login, and Register opens RUIAccountReg for a result. Each login runs in
 * RUIRegLogin off the UI thread; a non-empty user name in the reply counts as success and replaces
 * the parent's user info before the tab switches. m_connectSvr and m_DlgActive together decide
 * when the progress dialog is shown across pause and resume.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import at.com.evvaria.core.RNetworkProcess;
import at.com.evvaria.core.RUserInfo;
import at.com.evvaria.ui.menu.CallBack;
import at.com.evvaria.ui.menu.MyMenu;

import java.util.HashMap;

/**
 * 用户基础内容界面
 */
public class RUIAccount extends Activity implements CallBack {
    /**
     * Popup menu toggled by the menu key in onKeyUp.
     */
    MyMenu menus;
    /**
     * Set in init; both the login reply and the registration result are written through it.
     */
    private main m_mainActive = null;
    /**
     * Message for the progress dialog, kept so onResume can show the same text again.
     */
    private String m_strTip = "";
    private ProgressDialog m_progressDialog = null;
    private boolean m_DlgActive = false;
    /**
     * True from the moment a login request is made until doInBackground finishes; onResume uses it
     * to decide whether to show the dialog.
     */
    private boolean m_connectSvr = false;
    Button buttonLogin = null;
    Button buttonReg = null;
    /**
     * Touch-down position shared by both button listeners, used to tell a press from a slide.
     */
    private float startx = 0;
    private float starty = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login);
        menus = new MyMenu(RUIAccount.this);
        init();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps the system options menu closed; the custom popup is used instead.
        return false;
    }

    public void init() {
        // The hosting parent must be a main activity; the cast throws otherwise.
        m_mainActive = (main) getParent();
        buttonLogin = (Button) findViewById(R.id.account_button_login);
        buttonLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Custom press handling replaces an OnClickListener: DOWN records the point and
                // shows the pressed image, UP fires click, and any other action restores the
                // normal image once the finger moves more than 8 pixels on either axis.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startx = event.getX();
                    starty = event.getY();
                    buttonLogin.setBackgroundResource(R.drawable.login_down);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // UP calls click wherever the finger ends; the 8-pixel rule only changes the
                    // image. For example, down at x=100 and a move to x=110 gives 10 > 8, so the
                    // normal image returns, yet releasing still starts the login.
                    RUIAccount.this.click(v);
                    buttonLogin.setBackgroundResource(R.drawable.login_normal);
                } else {
                    float tempx = event.getX() - startx;
                    if (tempx < -8 || tempx > 8) {
                        buttonLogin.setBackgroundResource(R.drawable.login_normal);
                    } else {
                        tempx = event.getY() - starty;
                        if (tempx < -8 || tempx > 8) {
                            buttonLogin.setBackgroundResource(R.drawable.login_normal);
                        }
                    }
                }
                // Consuming every event keeps the following MOVE and UP events coming to this
                // listener.
                return true;
            }
        });
        buttonReg = (Button) findViewById(R.id.account_button_reg);
        buttonReg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same press handling as the login button, with the register images.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startx = event.getX();
                    starty = event.getY();
                    buttonReg.setBackgroundResource(R.drawable.reg_down);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    RUIAccount.this.click(v);
                    buttonReg.setBackgroundResource(R.drawable.reg_normal);
                } else {
                    float tempx = event.getX() - startx;
                    if (tempx < -8 || tempx > 8) {
                        buttonReg.setBackgroundResource(R.drawable.reg_normal);
                    } else {
                        tempx = event.getY() - starty;
                        if (tempx < -8 || tempx > 8) {
                            buttonReg.setBackgroundResource(R.drawable.reg_normal);
                        }
                    }
                }
                return true;
            }
        });

        EditText editUserName = (EditText) findViewById(R.id.account_tex_user_name);
        RUserInfo userInfo = m_mainActive.GetUserInfoFromStorage();
        editUserName.setText(userInfo.getUserName());
        // A stored token triggers login type 3 right away; no dialog is shown here because
        // onResume, which follows onCreate, sees m_connectSvr set and shows it.
        if (userInfo.getToken() != null && userInfo.getToken().length() > 0) {
            HashMap<String, Object> mapRegInfo = new HashMap<String, Object>();
            mapRegInfo.put("token", userInfo.getToken());
            mapRegInfo.put("type", 3);
            m_strTip = "正在登陆,请稍后...";
            m_connectSvr = true;
            new RUIRegLogin().execute(mapRegInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // m_DlgActive is true only between onResume and onPause; a ProgressDialog is only shown
        // while it is set. onResume shows it again while the login runs.
        m_DlgActive = false;
        if (m_progressDialog != null) {
            m_progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as the current receiver of execute callbacks each time it comes to
        // the front.
        GolbalApplication.setCurrentCallback(this);
        m_DlgActive = true;
        // Shows the dialog again when a login is still running, for example after returning to
        // this screen mid-request.
        if (m_connectSvr) {
            m_progressDialog = ProgressDialog.show(this, "", m_strTip, true);
        }
    }

    private void click(View v) {

        int nId = v.getId();
        switch (nId) {
            case R.id.account_button_login: {
                EditText editUserName = (EditText) findViewById(R.id.account_tex_user_name);
                m_mainActive.showKeyBoard(null, false);
                EditText editPwd = (EditText) findViewById(R.id.account_tex_pwd);
                HashMap<String, Object> mapRegInfo = new HashMap<String, Object>();
                // An empty name or password stops here with a toast and sends no request.
                if (editUserName.getText().toString().length() == 0 || editPwd.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入账号和密码!", Toast.LENGTH_LONG).show();
                    return;
                }
                mapRegInfo.put("userName", editUserName.getText().toString());
                mapRegInfo.put("pwd", editPwd.getText().toString());
                mapRegInfo.put("type", 1);
                m_strTip = "正在登陆，请稍后...";
                m_connectSvr = true;
                // The dialog is shown only while the screen is resumed; otherwise onResume shows
                // it later because m_connectSvr is already set.
                if (m_DlgActive) {
                    m_progressDialog = ProgressDialog.show(this, "", m_strTip, true);
                }
                new RUIRegLogin().execute(mapRegInfo);
                break;
            }
            case R.id.account_button_reg:
                Intent intent = new Intent(RUIAccount.this, RUIAccountReg.class);
                // onActivityResult checks only the result code, so any RESULT_OK reply is treated
                // as a finished registration.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Copies the registration reply into the parent's user info, using 0 for missing counts,
        // then saves it and switches to the account info tab as a successful login does.
        if (resultCode == RESULT_OK) {
            m_mainActive.m_userInfo.setLeftCount(data.getIntExtra("left_count", 0));
            m_mainActive.m_userInfo.setScore(data.getIntExtra("score", 0));
            m_mainActive.m_userInfo.setToken(data.getStringExtra("token"));
            m_mainActive.m_userInfo.setUserName(data.getStringExtra("user_name"));
            m_mainActive.saveUserInfo();
            m_mainActive.changeTabView(RUIAccount.class, RUIAccountInfo.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key down is reported as not handled; key work happens in onKeyUp.
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the menu key acts, toggling the popup; every key up is reported as handled.
        if (KeyEvent.KEYCODE_MENU == keyCode) {

            if (menus.isShowing()) {
                menus.dismiss();

            } else {
                popMenuWindow();
            }
        }
        return true;
    }

    public void popMenuWindow() {
        if (menus != null) {
            // Anchored to the account_ll_1 view and shown at the bottom of the screen.
            menus.showAtLocation(RUIAccount.this.findViewById(R.id.account_ll_1), Gravity.BOTTOM, 0, 0);

        }
    }

    @Override
    public void execute(Object... objects) {
        // Callback entry from the application: only a single Integer argument is read, and command
        // 0 shows a toast; anything else is ignored.
        if (objects != null && objects.length == 1) {
            int nCommandType = (Integer) objects[0];
            if (nCommandType == 0) {
                Toast.makeText(this, "RuiAccount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Raw AsyncTask: its parameter is the request map, and its result is that same map with
     * userInfo added.
     */
    public class RUIRegLogin extends AsyncTask {
        @Override
        protected Object doInBackground(Object... param) {
            HashMap<String, Object> mapRegInfo = (HashMap<String, Object>) param[0];
            // Type 1 logs in with userName and pwd, type 3 with the stored token; these are the
            // two types this screen sends.
            int nType = Integer.parseInt(mapRegInfo.get("type").toString());
            RUserInfo userInfo = null;
            if (nType == 1) {
                String strUserName = mapRegInfo.get("userName").toString();
                String strPwd = mapRegInfo.get("pwd").toString();
                userInfo = RNetworkProcess.userLogin(strUserName, strPwd);
            } else if (nType == 3) {
                String strToken = mapRegInfo.get("token").toString();
                userInfo = RNetworkProcess.userLoginEx(strToken);
            }
            // Cleared before the result is posted, so a later onResume no longer shows the dialog.
            m_connectSvr = false;
            mapRegInfo.put("userInfo", userInfo);
            return mapRegInfo;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Dismisses whichever dialog was shown last, whether it came from click or from
            // onResume.
            if (m_progressDialog != null) {
                m_progressDialog.dismiss();
            }
            HashMap<String, Object> mapRegInfo = (HashMap<String, Object>) result;
            RUserInfo userInfo = (RUserInfo) mapRegInfo.get("userInfo");
            // An empty user name in the reply means failure; the entered fields are left as they
            // are so the user can retry.
            if (userInfo.getUserName().length() == 0) {
                Toast.makeText(RUIAccount.this, "登陆失败，请重试!", Toast.LENGTH_LONG).show();
            } else {
                // On success the reply replaces the parent's user info, is saved, and this tab is
                // swapped for the account info screen.
                m_mainActive.m_userInfo = userInfo;
                m_mainActive.saveUserInfo();
                m_mainActive.changeTabView(RUIAccount.class, RUIAccountInfo.class);
            }

        }
    }
}
