/*
 * Shows each report of the caller's list as one platform single-line row holding its name, reading
 * the list on every call.
 */
package com.zenvobex.shwaterquality.report.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 报告列表，每行一个报告名称。持有调用方的列表，列表就地刷新后 notify 即可。
 */
public class ReportAdapter extends BaseAdapter {
    private List<ReportDto> data;
    private Context mContext;

    public ReportAdapter(List<ReportDto> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole ReportDto, so a click handler can reach its url as well as its name.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only its text is set again below.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getName());
        return convertView;
    }
}
