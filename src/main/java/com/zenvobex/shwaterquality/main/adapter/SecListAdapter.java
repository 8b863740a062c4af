/*
 * Backs a sticky-header list in which each row is one area name. The header shows the area with
 * its site count, and the row holds a GridView of that area's sites. getView filters the shared
 * mapSiteItems by area into a fresh SectionListAdapter on each call. Tapping a site with a
 * non-zero level opens WaterDetailActivity with the extras that activity reads. setAreaNames
 * supplies the rows and the date passed on to the detail screen, and the SectionIndexer part
 * reports no sections.
 */
package com.zenvobex.shwaterquality.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.view.stickylistheaders.StickyListHeadersAdapter;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.section.adapter.SectionListAdapter;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.List;

public class SecListAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {
    private Context mContext;
    private List<String> areaNames = new ArrayList<String>();
    // getSections offers none, so no section starts anywhere.
    private int[] mSectionIndices = new int[0];
    private List<MapSiteItem> mapSiteItems;
    /**
     * The labels 国考 and 市考 in source map to the category values country and city, which the grid
     * adapter and the detail screen use.
     */
    private String source;
    private String date;
    private String category;

    public SecListAdapter(Context mContext, List<MapSiteItem> mapSiteItems, String source) {
        this.mContext = mContext;
        this.mapSiteItems = mapSiteItems;
        this.source = source;
    }

    /**
     * Replaces the row list and refreshes. Until this is called the list is empty and date is
     * null, so a detail screen opened before then gets no date and keeps its default column
     * titles.
     */
    public void setAreaNames(List<String> areaNames,String date) {
        this.areaNames = areaNames;
        this.date = date;
        this.notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Each row is one area, so each row gets its own header.
        return position;
    }

    @Override
    public int getCount() {
        return areaNames.size();
    }

    @Override
    public Object getItem(int position) {
        return areaNames.get(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Counts the sites whose area equals this row's area; three matches make the header read
        // area(3). A zero count hides the text, but the header view is still returned.
        int count = 0;
        for (int i = 0; i < mapSiteItems.size(); i++) {
            if (mapSiteItems.get(i).getAreaName()
                    .equals(areaNames.get(position))) {
                count++;
            }
        }
        if (count == 0) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
        }
        holder.text.setText(areaNames.get(position) + "(" + count + ")");
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list, parent, false);
            holder.gridView = (GridView) convertView.findViewById(R.id.item_ist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ArrayList<MapSiteItem> mapSiteItemList = new ArrayList<>();
        // If source matches neither label, category keeps its previous value, which is null before
        // the first match.
        if(source.equals("国考")){
            category = "country";
        }else if (source.equals("市考")){
            category = "city";
        }
        // The adapter receives mapSiteItemList while it is still empty; the list is filled below,
        // before setAdapter attaches the adapter to the grid.
        SectionListAdapter adapter = new SectionListAdapter(mContext, mapSiteItemList, category);
        adapter.initImageMap();
        adapter.initRedMap();
        mapSiteItemList.clear();
        for (int i = 0; i < mapSiteItems.size(); i++) {
            if (mapSiteItems.get(i).getAreaName().equals(areaNames.get(position))) {
                mapSiteItemList.add(mapSiteItems.get(i));
            }
        }
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Sites with level 0 do nothing when tapped; any other level opens the detail
                // screen. The riveName key is spelled exactly as WaterDetailActivity reads it.
                if (mapSiteItemList.get(position).getLevel()==0) {
                }else{
                    Intent intent = new Intent(mContext,WaterDetailActivity.class);
                    intent.putExtra("itemId",  mapSiteItemList.get(position).getItemId());
                    intent.putExtra("name",  mapSiteItemList.get(position).getName());
                    intent.putExtra("riveName",  mapSiteItemList.get(position).getRiverName());
                    intent.putExtra("category",  category);
                    intent.putExtra("date",  date);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // mSectionIndices is always empty in this class, so every section maps to position 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        return mSectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // With no section indices the loop never runs, and every position reports section -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        GridView gridView;
    }
}
