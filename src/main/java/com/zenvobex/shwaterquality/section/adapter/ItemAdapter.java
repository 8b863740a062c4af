/*
 * Turns a list of ItemDto into rows for an AdapterView, each row a horizontal, centered
 * LinearLayout built in code that holds one TextView showing the item's name. A new row is built
 * only when no convertView is offered. The layout stores itself as its tag, so a recycled row
 * hands back the same layout and only the text is rewritten.
 */
package com.zenvobex.shwaterquality.section.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.section.modle.ItemDto;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	private ArrayList<ItemDto> mList;
	private Context mContext;

	public ItemAdapter(Context context, ArrayList<ItemDto> list) {
		super();
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		LinearLayout nameLayout=null;
		if (convertView == null) {
			// LinearLayout
			nameLayout = new LinearLayout(mContext);
			nameLayout.setOrientation(LinearLayout.HORIZONTAL);
			nameLayout.setGravity(Gravity.CENTER);
			// 110 is a height in raw pixels, not dp; the width wraps the text.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 110);
			// text
			TextView name = new TextView(mContext);
			name.setTextColor(Color.WHITE);
			name.setGravity(Gravity.CENTER);
			name.setMaxLines(2);
			name.setSingleLine(true);
			name.setEllipsize(TextUtils.TruncateAt.END);
			name.setPadding(8, 30, 8, 30);
			name.setTextSize(12);
			nameLayout.addView(name, params);
			nameLayout.setTag(nameLayout);
			view = nameLayout;

		} else {
			// The tag set at creation is the layout itself, so this cast returns the same object
			// as convertView, and child 0 is always the name TextView.
			nameLayout = (LinearLayout) convertView.getTag();
			view = convertView;
		}
		((TextView) nameLayout.getChildAt(0)).setText(mList.get(position)
				.getName());
		return view;
	}

}
