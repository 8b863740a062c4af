/*
 * Lists sub-areas and shows a check image on the row whose name matches the selected area. The
 * constructor copies the caller's list into its own list, so later changes to the caller's list
 * are not seen. The selection is kept apart from the list and replaced through changeSelected,
 * which redraws the rows. Rows are inflated from item_subarea and reuse a ViewHolder so the two
 * child views are looked up only once per row.
 */
package com.zenvobex.shwaterquality.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.main.model.AreaDto;

import java.util.ArrayList;

/**
 * 二级行政区域adapter
 */
public class SubAreaAdapter extends BaseAdapter {

    private ArrayList<AreaDto> areaDtos = new ArrayList<>();
    private AreaDto areaDto;
    private int selectPostion = 0;
    private Context mContext;

    public SubAreaAdapter(Context context, ArrayList<AreaDto> list, AreaDto areaDto) {
        this.mContext = context;
        this.areaDtos.addAll(list);
        this.areaDto = areaDto;
    }

    /**
     * Replaces the selected area and redraws every row so the check image moves to the new match.
     */
    public void changeSelected(AreaDto areaDto) {
        this.areaDto = areaDto;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return areaDtos.size();

    }

    @Override
    public Object getItem(int position) {
        return areaDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subarea, null);
            viewHolder = new ViewHolder();
            viewHolder.subarea = (TextView) convertView.findViewById(R.id.subarea);
            viewHolder.area_select = (ImageView) convertView.findViewById(R.id.area_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.subarea.setText(areaDtos.get(position).getName());
        // Matches on name equality, not object identity: the selected area and its name must be
        // non-null, and entries sharing a name are all checked.
        if (areaDto.getName().equals(areaDtos.get(position).getName())) {
            viewHolder.area_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.area_select.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the name text and check image of one inflated row; it is stored as the row's tag.
     */
    class ViewHolder {
        TextView subarea;
        ImageView area_select;
    }
}
