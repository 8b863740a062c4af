package com.zenvobex.shwaterquality.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

import java.util.List;

/**
 * 区名列表，每行一个区名。持有调用方的列表，列表就地刷新后 notify 即可。
 */
public class AreaAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> names;

    public AreaAdapter(Context context, List<String> names) {
        this.mContext = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_area_text)).setText(names.get(position));
        return convertView;
    }
}
