package at.com.evvaria.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * One row per item. Each key is read through the item's get+key getter and shown in the view
 * with the id at the same position: an int as an image resource (0 shows none), a String as text.
 */
public class ListAdapter<T> extends BaseAdapter {
	private Context m_context;
	private List<T> m_list;
	private int m_nResource;
	private String[] m_keys;
	private int[] m_ids;

	public ListAdapter(Context context, List<T> list, int nResource, String[] keys, int[] ids) {
		m_context = context;
		m_list = list;
		m_nResource = nResource;
		m_keys = keys;
		m_ids = ids;
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public Object getItem(int nIndex) {
		return m_list.get(nIndex);
	}

	@Override
	public long getItemId(int nIndex) {
		return nIndex;
	}

	@Override
	public View getView(int nIndex, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(m_context).inflate(m_nResource, parent, false);
		}
		T item = m_list.get(nIndex);
		for (int i = 0; i < m_keys.length; i++) {
			Object value;
			try {
				value = item.getClass().getMethod("get" + m_keys[i]).invoke(item);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			View view = convertView.findViewById(m_ids[i]);
			if (value instanceof Integer) {
				((ImageView) view).setImageResource((Integer) value);
			} else {
				((TextView) view).setText((String) value);
			}
		}
		return convertView;
	}
}
