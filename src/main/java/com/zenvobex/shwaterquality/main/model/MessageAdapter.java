/*
 * Feeds the message centre grid from two parallel arrays, names for the labels and drawable ids
 * for the icons, and reuses cells through a view holder stored as the view's tag.
 */
package com.zenvobex.shwaterquality.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

/**
 * 消息中心的格子：names[i] 与 iconIds[i] 组成第 i 格。
 */
public class MessageAdapter extends BaseAdapter {
    private String[] names;
    private int[] iconIds;
    private Context mContext;

    public MessageAdapter(String[] names, int[] iconIds, Context context) {
        this.names = names;
        this.iconIds = iconIds;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count follows names alone, so iconIds must be at least as long, or binding a cell
        // throws an index error.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the label, not the icon.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_message_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_message_name);
            // Keeping the holder on the view lets a recycled cell skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both values are set on every bind because a recycled cell still carries the icon and
        // text of the cell it showed before.
        holder.icon.setImageResource(iconIds[position]);
        holder.name.setText(names[position]);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
