/*
 * Draws a table whose row 0 is a header and whose later rows each show one CityTestDto. The header
 * label list decides how many fixed-size cells every row gets, for header and data rows alike.
 * getCount adds one row for the header, so position p reads cityData at p - 1. Each of the first
 * six data cells joins a pair of DTO values as "G+S" text. A recycled row keeps its cells and only
 * has its text reset.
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

import com.zenvobex.shwaterquality.main.model.CityTestDto;

import java.util.ArrayList;

/**
 * 断面对比adapter
 */
public class CitySiteAdapter extends BaseAdapter {
    /**
     * Raw list of header labels; its size sets the cell count of every row, and its elements
     * become text by string concatenation.
     */
    private ArrayList item;//表头
    private ArrayList<CityTestDto> cityData;
    private Context mContext;

    public CitySiteAdapter(Context context, ArrayList item, ArrayList<CityTestDto> cityData) {
        mContext = context;
        this.item = item;
        this.cityData = cityData;
    }

    @Override
    public int getCount() {
        // One extra row for the header; an empty cityData still yields one row showing only the
        // header.
        return cityData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // 第0行是表头
        return position == 0 ? item : cityData.get(position - 1);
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
            convertView = root;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER);
            int i = 0;
            while (i < item.size()) {
                // Every cell is a fixed 188 by 110 pixels, so a row's width grows with the number
                // of header labels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(188, 110);
                TextView child = new TextView(mContext);
                child.setTextColor(Color.WHITE);
                child.setGravity(Gravity.CENTER);
                child.setEllipsize(TextUtils.TruncateAt.END);
                child.setTextSize(12);
                child.setPadding(4, 0, 4, 0);
                root.addView(child, params);
                i++;
            }
            // The tag is the row's own root, so the recycle branch gets back the same LinearLayout
            // with its cells.
            convertView.setTag(root);
        } else {
            root = (LinearLayout) convertView.getTag();
        }
        // Header rows fill every cell from the labels, while data rows set text only for cells 0
        // to 5.
        for (int i = 0; i < root.getChildCount(); i++) {
            TextView textView = (TextView) root.getChildAt(i);
            if (position == 0) {
                // Adding "" makes any label into text; a null label shows as "null".
                textView.setText(item.get(i) + "");
            } else {
                if (i == 0) {
                    // If getAccessG gives 3 and getAccessS gives 1, this cell reads "3+1"; the
                    // later cells pair their G and S values the same way.
                    textView.setText(cityData.get(position - 1).getAccessG() + "+" + cityData.get(position - 1).getAccessS());
                }
                if (i == 1) {
                    textView.setText(cityData.get(position - 1).getBeforeG() + "+" + cityData.get(position - 1).getBeforeS());
                }
                if (i == 2) {
                    textView.setText(cityData.get(position - 1).getLastG() + "+" + cityData.get(position - 1).getLastS());
                }
                if (i == 3) {
                    textView.setText(cityData.get(position - 1).getCurrentNoG() + "+" + cityData.get(position - 1).getCurrentNoS());
                }
                if (i == 4) {
                    textView.setText(cityData.get(position - 1).getCurrentNumG() + "+" + cityData.get(position - 1).getCurrentNumS());
                }
                if (i == 5) {
                    textView.setText(cityData.get(position - 1).getNoDataNumG() + "+" + cityData.get(position - 1).getNoDataNumS());
                }
            }
        }
        return convertView;
    }
}
