/*
 * Sets up a demo TabMenu with three title tabs, each paired with a body adapter of icon items. A
 * title click selects that tab and swaps in its body adapter; a body click highlights the item and
 * shows a toast with both zero-based indices. The Menu key toggles a separate MyMenu popup, and
 * the system options menu is kept from opening.
 */
package at.com.evvaria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import at.com.evvaria.ui.menu.MyMenu;

public class testTabMenu extends Activity {
	
	 TabMenu tabMenu;
	 MyMenu menus;
	 TabMenu.MenuTitleAdapter titleAdapter;
	 /**
	  * The title adapter has three labels, so title positions 0-2 index this array one to one.
	  */
	 TabMenu.MenuBodyAdapter[] bodyAdapter = new TabMenu.MenuBodyAdapter[3];
	 int selTitle = 0;
	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testmenu);
        menus = new MyMenu(this);
        titleAdapter = new TabMenu.MenuTitleAdapter(this, new String[]{"常用","设置","工具"}, 16, 0xFF222222, 0xFFCCCCCC, 0xFFFFFFFF);
        bodyAdapter[0] = new TabMenu.MenuBodyAdapter(this, 
						        			new String[]{"常用1","常用2"},
						        			new int[]{R.drawable.about, R.drawable.refresh}, 
						        			13, 0xFFFFFFFF);
        bodyAdapter[1] = new TabMenu.MenuBodyAdapter(this, 
			        						new String[]{"设置1","设置2","设置3"},
			        						new int[]{R.drawable.question, R.drawable.update, R.drawable.refresh}, 
			        						13, 0xFFFFFFFF);
        bodyAdapter[2] = new TabMenu.MenuBodyAdapter(this, 
			        						new String[]{"工具1","工具2","工具3","工具4"},
			        						new int[]{R.drawable.about, R.drawable.refresh, R.drawable.update, R.drawable.question}, 
			        						13, 0xFFFFFFFF);
       
        // After the update, title 0 and its body are selected to match the initial selTitle of 0.
        tabMenu = new TabMenu(this, new TitleClickEvent(), new BodyClickEvent(), titleAdapter, 0x55123456, R.style.PopupAnimation);
        tabMenu.update();
        tabMenu.SetTitleSelect(0);
        tabMenu.SetBodyAdapter(bodyAdapter[0]);
        
        
        
    }
	 
	
	 class TitleClickEvent implements AdapterView.OnItemClickListener
	 {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved so the body click can report which title is current.
				selTitle = position;
				tabMenu.SetTitleSelect(position);
				tabMenu.SetBodyAdapter(bodyAdapter[position]);
			}
			
		}
	 class BodyClickEvent implements AdapterView.OnItemClickListener
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tabMenu.SetBodySelect(position, 0xFF888888);
				// Picking the second item under the first title shows "第0栏" and "第1项" on two
				// lines.
				String str = "第" + String.valueOf(selTitle) + "栏" + "\n" + "第" + String.valueOf(position) + "项"; 
				Toast.makeText(testTabMenu.this, str, Toast.LENGTH_SHORT).show();
			}
			
		}
	 
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false stops the system options menu from opening, so the Menu key shows only
        // MyMenu from onKeyUp.
        return false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (KeyEvent.KEYCODE_MENU == keyCode) {
			if (menus.isShowing()) {
        	menus.dismiss();
			}
			else
			{
				popAwindow();
			}
		}
        // Unlike the main screen, this passes every key-up on to the default handling.
        return super.onKeyUp(keyCode, event);
    }
    
    public void popAwindow() {
    	menus.showAtLocation(findViewById(R.id.LinearLayout01), Gravity.BOTTOM, 0, 0);
    }
  
    
}
