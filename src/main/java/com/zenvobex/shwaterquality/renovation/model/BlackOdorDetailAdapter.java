/*
 * Binds each ModelSurfaceGovernDetailItem to one list row. The month and remark go into two text
 * views, and each ModelValue in the item becomes a weighted cell in a horizontal strip, colored by
 * whether its isStandard flag is "1". The adapter keeps the very list reference it is given, so a
 * caller can clear and refill that list and then call notifyDataSetChanged to update the rows
 * without a new adapter. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.zenvobex.shwaterquality.renovation.model;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

import java.util.ArrayList;
import java.util.List;

public class BlackOdorDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this initial value, so the list in use is always the caller's.
     */
    private ArrayList<ModelSurfaceGovernDetailItem> dataArr = new ArrayList<ModelSurfaceGovernDetailItem>();
    private LinearLayout.LayoutParams params;

    public BlackOdorDetailAdapter(Context context,
                                  ArrayList<ModelSurfaceGovernDetailItem> dataArr) {
        super();
        this.context = context;
        this.dataArr = dataArr;
        // Width 0 with weight 1 gives every value cell an equal share of the row; with four
        // values, each gets a quarter.
        params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public Object getItem(int position) {
        return dataArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public int getCount() {
        return dataArr.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_black_odor_detail, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_name_water_detail);
            holder.mLinearfactors = (LinearLayout) convertView
                    .findViewById(R.id.linear_factor_black_odor_item);
            holder.tvPeroid = (TextView) convertView
                    .findViewById(R.id.tv_peroid_water_detail);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the view lookups done when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(dataArr.get(position).getMonth());
        holder.tvPeroid.setText(dataArr.get(position).getRemark());
        List<ModelValue> datas = dataArr.get(position).getDatas();
        // A recycled row still holds the cells of the item it showed before, so these are removed
        // before this item's values are added.
        holder.mLinearfactors.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(params);
            tv.setTextSize(11f);
            tv.setGravity(Gravity.CENTER);
            // Any value other than the string "1", including null, gets the second color.
            if ("1".equals(datas.get(i).getIsStandard())) {
                tv.setTextColor(Color.parseColor("#41C96F"));
            } else {
                tv.setTextColor(Color.parseColor("#ED4F60"));
            }
            tv.setText(datas.get(i).getValue());
            holder.mLinearfactors.addView(tv);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        LinearLayout mLinearfactors;
        TextView tvPeroid;
    }
}
