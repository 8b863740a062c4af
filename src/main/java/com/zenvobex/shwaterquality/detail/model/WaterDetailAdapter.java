/*
 * List adapter that renders one row per Factor with three text cells: the name (with the unit on a
 * second line when present), the value and the month value. Rows are recycled through a ViewHolder
 * kept in the view's tag, and each numeric cell is colored from its own standard level.
 */
package com.zenvobex.shwaterquality.detail.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

import java.util.ArrayList;

public class WaterDetailAdapter extends BaseAdapter {
	
	private ArrayList<Factor> factorArr = new ArrayList<>();
	private Context context;

	public WaterDetailAdapter(Context context, ArrayList<Factor> tempList) {
		this.context = context;
		// Keeps the caller's list itself, not a copy, so changes made to that list show once the
		// list view refreshes. The empty list from the field initializer is replaced here.
		factorArr=tempList;
	}

	@Override
	public Object getItem(int position) {
		return factorArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return factorArr.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three TextViews are looked up once. A recycled row reuses
		// the holder stored in its tag and skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_water_detail, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name_water_detail);
			holder.tvAverage = (TextView) convertView
					.findViewById(R.id.tv_value_average_water_detail);
			holder.tvCurrentMonth = (TextView) convertView
					.findViewById(R.id.tv_current_month_water_detail);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For name COD and unit mg/L the cell reads COD, then (mg/L) on the next line. A null or
		// empty unit shows the name alone.
		if (!TextUtils.isEmpty(factorArr.get(position).getUnit())) {
			holder.tvName.setText(factorArr.get(position).getName() + "\n(" + factorArr.get(position).getUnit()+")");
		} else {
			holder.tvName.setText(factorArr.get(position).getName());
		}
		
		if (factorArr.get(position).getStandardLevel()==0) {
			holder.tvAverage.setTextColor(context.getResources().getColor(R.color.text_red));
		}else if (factorArr.get(position).getStandardLevel()==1) {
			holder.tvAverage.setTextColor(Color.GREEN);
		}else {
			holder.tvAverage.setTextColor(Color.WHITE);
		}
		holder.tvAverage.setText(factorArr.get(position).getValue());

		if (factorArr.get(position).getMonthStandardLevel()==0) {
			holder.tvCurrentMonth.setTextColor(context.getResources().getColor(R.color.text_red));
		}else if (factorArr.get(position).getMonthStandardLevel()==1) {
			holder.tvCurrentMonth.setTextColor(Color.GREEN);
		}else {
			holder.tvCurrentMonth.setTextColor(Color.WHITE);
		}
		holder.tvCurrentMonth.setText(factorArr.get(position).getMonthValue());
		
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvAverage;
		TextView tvCurrentMonth;
	}
}
