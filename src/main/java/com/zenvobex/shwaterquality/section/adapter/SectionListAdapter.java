/*
 * Lists MapSiteItem entries using the item_section layout. The child views are looked up once per
 * inflated row and cached in a ViewHolder stored as the row's tag, so recycled rows skip
 * findViewById. Each row shows the site name, the river name, a marker line and a level icon. The
 * icon comes from redMap when the item's standard() is false and from imageMap otherwise, both
 * keyed by getLevel(). The marker line shows only for nation() items, and it is hidden on every
 * row when category is "country".
 */
package com.zenvobex.shwaterquality.section.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.HashMap;

public class SectionListAdapter extends BaseAdapter{
	
	private ArrayList<MapSiteItem> mapSiteItemArr;
	private Context mContext;
	private String category;
	
	
	public SectionListAdapter(Context context,ArrayList<MapSiteItem> mapSiteitemArr,String categ) {
		mContext=context;
		mapSiteItemArr=mapSiteitemArr;
		category=categ;
	}
	
	private HashMap imageMap;
	
	/**
	 * initImageMap and initRedMap must both run before the first getView. Both maps key on level 0–6
	 * and hold drawable ids.
	 */
	public void initImageMap(){
		imageMap=new HashMap();
		imageMap.clear();
		imageMap.put(0, R.mipmap.no_stand);
		imageMap.put(1, R.mipmap.list_first);
		imageMap.put(2, R.mipmap.list_second);
		imageMap.put(3, R.mipmap.list_third);
		imageMap.put(4, R.mipmap.list_fourth);
		imageMap.put(5, R.mipmap.list_fifth);
		imageMap.put(6, R.mipmap.list_six);
	}
	
	private HashMap redMap;
	
	public void initRedMap(){
		redMap=new HashMap();
		redMap.clear();
		redMap.put(0, R.mipmap.no_stand);
		redMap.put(1, R.mipmap.list_red_first);
		redMap.put(2, R.mipmap.list_red_second);
		redMap.put(3, R.mipmap.list_red_third);
		redMap.put(4, R.mipmap.list_red_fourth);
		redMap.put(5, R.mipmap.list_red_fifth);
		redMap.put(6, R.mipmap.list_red_six);
	}
	
	@Override
	public int getCount() {
		return mapSiteItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mapSiteItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		View view=null;
		if(convertView==null){
			holder=new ViewHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.item_section, null);
			holder.line=view.findViewById(R.id.line);
			holder.name=(TextView) view.findViewById(R.id.section_name);
			holder.rivnName=(TextView) view.findViewById(R.id.section_rivename);
			holder.stendard=(ImageView) view.findViewById(R.id.section_standard);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
			view=convertView;
		}
		// Names longer than five characters are narrowed to 4 ems so they wrap; other names get
		// the layout's free width back.
		if(mapSiteItemArr.get(position).getName().length()>5){
			// setEms fixes both the minimum and the maximum width, so the else branch must undo
			// it. Without that, a recycled row that once held a long name would keep the narrow
			// 4-em width.
			holder.name.setEms(4);
		}else{
			holder.name.setMinWidth(0);
			holder.name.setMaxWidth(Integer.MAX_VALUE);
		}
		holder.name.setText(mapSiteItemArr.get(position).getName());
		holder.rivnName.setText(mapSiteItemArr.get(position).getRiverName());
		// category is compared with equals, so it must not be null. "country" hides the line on
		// all rows, whatever nation() returns.
		if(category.equals("country")){
			holder.line.setVisibility(View.GONE);
		}else{
			if(mapSiteItemArr.get(position).nation()){
				holder.line.setVisibility(View.VISIBLE);
			}else{
				holder.line.setVisibility(View.GONE);
			}
		}
		if(!mapSiteItemArr.get(position).standard()){
			// The map value is unboxed from Integer. A level without an entry, such as 7, makes
			// get return null, and the unboxing throws NullPointerException. Level 0 maps to
			// no_stand in both maps.
			holder.stendard.setImageResource((Integer) redMap.get(mapSiteItemArr.get(position).getLevel()));
		}else{
			holder.stendard.setImageResource((Integer) imageMap.get(mapSiteItemArr.get(position).getLevel()));
		}
		return view;
	}
	
	/**
	 * Holds the four child views found once per inflated row.
	 */
	class ViewHolder{
		TextView name;
		TextView rivnName;
		ImageView stendard;
		View line;
	}

}
