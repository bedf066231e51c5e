/*
 * Builds a full-width bottom popup holding a grid of two icon-and-text items from the parallel
 * arrays m_strTexts and m_nImages. A tap closes the popup; then position 0 sends execute(0) to the
 * page GolbalApplication holds as current, and any other position opens MuchDialog. isShowing,
 * dismiss and showAtLocation forward to the popup so the page can toggle it.
 */
package at.com.evvaria.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import at.com.evvaria.ui.GolbalApplication;
import at.com.evvaria.ui.MuchDialog;
import at.com.evvaria.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>功能描述：底部菜单，刷新与更多两项</b><br>
 * <b>注意事项：</b>不取焦点，菜单键由所在页面的onKeyUp处理，再按一次即关闭。
 * 不继承PopupWindow：调用处以findViewById的结果调用showAtLocation，继承后与showAtLocation(IBinder,...)重载不明确<br>
 */
public class MyMenu {
	private PopupWindow m_popup;
	private String[] m_strTexts = new String[]{"刷新","更多"};
	private int[] m_nImages = new int[]{R.drawable.refresh,R.drawable.about};

	public MyMenu(final Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.gridview_menu, null);
		GridView gridView = (GridView)view.findViewById(R.id.gridview);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0;i<m_strTexts.length;i++)
		{
			HashMap<String, Object> item = new HashMap<String, Object>();
			// These keys match the from array passed to SimpleAdapter; the image value is a
			// drawable resource id.
			item.put("image", m_nImages[i]);
			item.put("text", m_strTexts[i]);
			items.add(item);
		}
		gridView.setAdapter(new SimpleAdapter(context, items, R.layout.item_menu,
				new String[]{"image","text"}, new int[]{R.id.item_image,R.id.item_text}));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Closing first means the popup is gone before the refresh runs or the dialog
				// opens.
				m_popup.dismiss();
				if (position == 0)
				{
					// 刷新：交给当前页面处理
					GolbalApplication.getCurrentCallback().execute(0);
				}else
				{
					new MuchDialog(context, R.style.dialog).show();
				}
			}
		});
		// The listener above reads m_popup only on a tap, which needs the popup shown, so it is
		// set by then.
		m_popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		m_popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_bg));
		m_popup.setAnimationStyle(R.style.PopupAnimation);
	}

	public boolean isShowing() {
		return m_popup.isShowing();
	}

	public void dismiss() {
		m_popup.dismiss();
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		m_popup.showAtLocation(parent, gravity, x, y);
	}
}
