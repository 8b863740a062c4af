package com.zenvobex.shwaterquality.common.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * ListAdapter with methods added to get the header views.
 */

public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * 获取头item view
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * 每行头都是唯一的id
	 */
	long getHeaderId(int position);
}
