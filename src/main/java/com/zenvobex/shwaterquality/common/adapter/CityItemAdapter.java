/*
 * Shows a list of AreaDto entries as rows, each holding one centered white 12sp TextView with the
 * area's name. Rows are built in code instead of inflated from a layout. A row's own root is
 * stored as its tag, so a recycled row skips the build and only gets new text. The constructor
 * keeps the caller's list itself, not a copy, so edits to that list show after the caller notifies
 * the adapter.
 */
package com.zenvobex.shwaterquality.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.main.model.AreaDto;

import java.util.ArrayList;

public class CityItemAdapter extends BaseAdapter {
    private ArrayList<AreaDto> mList;
    private Context mContext;

    public CityItemAdapter(Context context, ArrayList<AreaDto> list) {
        mContext = context;
        mList = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout root;
        if (convertView == null) {
            root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER);
            // LayoutParams sizes are in pixels, so each row is 110 px tall whatever the screen
            // density; the width wraps the text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 110);
            TextView child = new TextView(mContext);
            child.setTextColor(Color.WHITE);
            child.setGravity(Gravity.CENTER);
            child.setMaxLines(2);
            // setSingleLine(true) comes after setMaxLines(2), so the name stays on one line and is
            // cut with an ellipsis at the end.
            child.setSingleLine(true);
            child.setEllipsize(TextUtils.TruncateAt.END);
            child.setTextSize(12);

            root.addView(child, params);

            convertView = root;
            // The tag is the root itself, so the else branch casts it back to the same
            // LinearLayout.
            convertView.setTag(root);
        } else {
            root = (LinearLayout) convertView.getTag();
        }
        // Index 0 is always the TextView, because a row only ever gets that one child.
        TextView textView = (TextView) root.getChildAt(0);
        textView.setText(mList.get(position).getName());
        return convertView;
    }
}
