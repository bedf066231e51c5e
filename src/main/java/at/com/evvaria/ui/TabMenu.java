/*
 * A popup menu of two stacked grids: a row of titles, one column each, over a four-column grid of
 * icon-and-text items. The caller's listeners get the clicks on both grids. The title highlight is
 * the title adapter's m_nSel, which SetTitleSelect changes and redraws. The body shows whatever
 * adapter SetBodyAdapter last installed, and nothing until the first call; SetBodySelect colors
 * body items directly on their views.
 */
package at.com.evvaria.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * <b>功能描述：分栏菜单，上方为标题栏，下方为选中标题对应的菜单项</b><br>
 */
public class TabMenu extends PopupWindow {
	private GridView m_gvTitle;
	private GridView m_gvBody;
	private MenuTitleAdapter m_titleAdapter;

	public TabMenu(Context context, AdapterView.OnItemClickListener titleClick, AdapterView.OnItemClickListener bodyClick,
			MenuTitleAdapter titleAdapter, int bgColor, int animStyle) {
		super(context);
		m_titleAdapter = titleAdapter;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		m_gvTitle = new GridView(context);
		// One column per title keeps all titles on a single row.
		m_gvTitle.setNumColumns(titleAdapter.getCount());
		m_gvTitle.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// A transparent selector leaves only the colors the adapters and SetBodySelect set.
		m_gvTitle.setSelector(new ColorDrawable(Color.TRANSPARENT));
		m_gvTitle.setAdapter(titleAdapter);
		m_gvTitle.setOnItemClickListener(titleClick);
		layout.addView(m_gvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_gvBody = new GridView(context);
		// Four items per row; a fifth item starts a second row.
		m_gvBody.setNumColumns(4);
		m_gvBody.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		m_gvBody.setSelector(new ColorDrawable(Color.TRANSPARENT));
		m_gvBody.setOnItemClickListener(bodyClick);
		layout.addView(m_gvBody, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(bgColor));
		setAnimationStyle(animStyle);
		// Focusable, the popup takes key events while shown instead of the window under it.
		setFocusable(true);
	}

	/**
	 * 选中标题栏第index项
	 */
	public void SetTitleSelect(int index) {
		// The field is package-private so it can be written here; getView reads it, so the redraw
		// from notifyDataSetChanged moves the highlight.
		m_titleAdapter.m_nSel = index;
		m_titleAdapter.notifyDataSetChanged();
	}

	/**
	 * 菜单项换为bodyAdapter的内容
	 */
	public void SetBodyAdapter(MenuBodyAdapter bodyAdapter) {
		m_gvBody.setAdapter(bodyAdapter);
	}

	/**
	 * 第index项背景设为colorSelBody，其余项背景透明
	 */
	public void SetBodySelect(int index, int colorSelBody) {
		// index counts laid-out child views, which match adapter positions only while the grid
		// starts at its first item; views that getView builds later start with no background, so
		// the color lasts only until the next redraw.
		for (int i = 0;i<m_gvBody.getChildCount();i++)
		{
			m_gvBody.getChildAt(i).setBackgroundColor(i == index ? colorSelBody : Color.TRANSPARENT);
		}
	}

	/**
	 * 标题栏：选中项背景为selColor，其余为unselColor
	 */
	public static class MenuTitleAdapter extends BaseAdapter {
		private Context m_context;
		private String[] m_strTitles;
		private int m_nFontSize;
		private int m_nFontColor;
		private int m_nUnselColor;
		private int m_nSelColor;
		/**
		 * Starts at 0, so the first title shows as selected.
		 */
		int m_nSel = 0;

		public MenuTitleAdapter(Context context, String[] titles, int fontSize, int fontColor, int unselColor, int selColor) {
			m_context = context;
			m_strTitles = titles;
			m_nFontSize = fontSize;
			m_nFontColor = fontColor;
			m_nUnselColor = unselColor;
			m_nSelColor = selColor;
		}

		public int getCount() {
			return m_strTitles.length;
		}

		public Object getItem(int position) {
			return m_strTitles[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new view each call, ignoring convertView, so the background always follows the current
		 * m_nSel.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(m_context);
			textView.setText(m_strTitles[position]);
			textView.setTextSize(m_nFontSize);
			textView.setTextColor(m_nFontColor);
			textView.setGravity(Gravity.CENTER);
			// An index outside the titles highlights none.
			textView.setBackgroundColor(position == m_nSel ? m_nSelColor : m_nUnselColor);
			return textView;
		}
	}

	/**
	 * 菜单项：图标在上，文字在下
	 */
	public static class MenuBodyAdapter extends BaseAdapter {
		private Context m_context;
		private String[] m_strTexts;
		private int[] m_nResIds;
		private int m_nFontSize;
		private int m_nFontColor;

		public MenuBodyAdapter(Context context, String[] texts, int[] resIds, int fontSize, int fontColor) {
			m_context = context;
			m_strTexts = texts;
			m_nResIds = resIds;
			m_nFontSize = fontSize;
			m_nFontColor = fontColor;
		}

		public int getCount() {
			return m_strTexts.length;
		}

		public Object getItem(int position) {
			return m_strTexts[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = new LinearLayout(m_context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			ImageView imageView = new ImageView(m_context);
			// m_nResIds needs at least as many entries as m_strTexts, whose length sets the count.
			imageView.setImageResource(m_nResIds[position]);
			layout.addView(imageView);
			TextView textView = new TextView(m_context);
			textView.setText(m_strTexts[position]);
			textView.setTextSize(m_nFontSize);
			textView.setTextColor(m_nFontColor);
			textView.setGravity(Gravity.CENTER);
			layout.addView(textView);
			return layout;
		}
	}
}
