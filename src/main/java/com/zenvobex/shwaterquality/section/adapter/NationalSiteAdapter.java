/*
 * Renders a table of national sites in which position 0 is a caption row and position n shows
 * element n-1 of the list. Each row is a horizontal LinearLayout of seven fixed-width cells built
 * by initView: a TextView in every cell except index 3, which is an ImageView. initData then fills
 * the cells by index on both new and recycled rows. Level numbers become text through the
 * targetLevels and categoryLevels maps, so puttTargetLevel and putCategoryLevel must run before
 * any data row is drawn, or the lookup hits a null map. The textView and imageView fields are
 * scratch references shared by initView and initData.
 */
package com.zenvobex.shwaterquality.section.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.section.modle.NationalSiteDto;

import java.util.ArrayList;
import java.util.HashMap;

public class NationalSiteAdapter extends BaseAdapter {

	private ArrayList<NationalSiteDto> nationalSiteDtoArr;
	private Context mContext;
	private String waterLevelStr;
	
	public NationalSiteAdapter(Context context,String waterLevelstr,ArrayList<NationalSiteDto> nationalSitedtoarr) {
		mContext=context;
		nationalSiteDtoArr=nationalSitedtoarr;
		waterLevelStr=waterLevelstr;
	}
	
	@Override
	public int getCount() {
		// One extra slot for the caption row at position 0, so an empty list still yields one row.
		return nationalSiteDtoArr.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// The header row has no item.
		return position == 0 ? null : nationalSiteDtoArr.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		LinearLayout nationlLayout=null;
		if(convertView==null){
			nationlLayout=new LinearLayout(mContext);
			nationlLayout.setOrientation(LinearLayout.HORIZONTAL);
			nationlLayout.setGravity(Gravity.CENTER);
			initView(nationlLayout);
			nationlLayout.setTag(nationlLayout);
			view=nationlLayout;
		}else{
			nationlLayout=(LinearLayout) convertView.getTag();
			view=convertView;
		}
		initData(position,nationlLayout);
		return view;
	}
	
	/**
	 * 对数据进行设置
	 * @param pos
	 */
	private void initData(int pos,LinearLayout nationlLayout){
		// Walks the seven cells. For every index but 3 the shared textView is repointed at the
		// current cell; at index 3 it keeps pointing at cell 2, and only the image is touched.
		for(int i=0;i<nationlLayout.getChildCount();i++){
			if(i!=3){
				textView =(TextView) nationlLayout.getChildAt(i);
			}
			if(pos==0){
				if(i==0){
					textView.setText("河道名称");
				}
				if(i==1){
					textView.setText("目标");
				}
				if(i==2){
					textView.setText("类别");
				}
				// A recycled row may still carry a pass or fail icon from a data row, so the
				// caption row clears it.
				if(i==3){
					((ImageView) nationlLayout.getChildAt(i)).setImageDrawable(null);
				}
				if(i==4){
					textView.setText("超标指数");
				}
				if(i==5){
					textView.setText("2015");
				}
				if(i==6){
					textView.setText("达标要求");
				}
			}else{
				// On data rows, index 3 is the only ImageView, so it is cast separately.
				if(i!=3){
					textView =(TextView) nationlLayout.getChildAt(i);
				}else{
					imageView =(ImageView) nationlLayout.getChildAt(i);
				}
				if(i==0){
					textView.setText(nationalSiteDtoArr.get(pos-1).getRiverName());
				}
				if(i==1){
					int waterlevel=nationalSiteDtoArr.get(pos-1).getTargetLevel();
					// Looks the level up in targetLevels. The + "" turns a missing key into the
					// text null, so a target level of 7 shows null rather than a numeral.
					textView.setText(targetLevels.get(waterlevel)+"");
				}
				if(i==2){
					int cateTemp=nationalSiteDtoArr.get(pos-1).getCategoryLevel();
					textView.setText(categoryLevels.get(cateTemp)+"");
				}
				if(i==3){
					// isUpLevel picks the true_stand icon, otherwise false_stand.
					if(nationalSiteDtoArr.get(pos-1).isUpLevel()){
						imageView.setImageResource(R.mipmap.true_stand);
					}else{
						imageView.setImageResource(R.mipmap.false_stand);
					}
				}
				if(i==4){
					textView.setText(nationalSiteDtoArr.get(pos-1).getOverIndex());
				}
				if(i==5){
					// This column reuses targetLevels, so a water level of 3 shows the same
					// numeral as a target level of 3.
					textView.setText(targetLevels.get(nationalSiteDtoArr.get(pos-1).getWaterLevel())+"");
				}
				if(i==6){
					textView.setText(nationalSiteDtoArr.get(pos-1).getStandardRequest());
				}
			}
		}
	}
	
	/**
	 * These cell references are overwritten on every loop step of initData and by initView; they
	 * carry nothing between calls.
	 */
	private TextView textView;
	private ImageView imageView;
	
	/**
	 * 对控件初始化
	 * @param nationlLayout
	 */
	private void initView(LinearLayout nationlLayout){
		// Builds cells 0 to 6 in order, and initData relies on that order, with the ImageView at
		// index 3. Sizes are in pixels: every cell is 160 wide, text cells are 110 tall, and the
		// image cell is as tall as its content.
		for(int i=0;i<7;i++){
			if(i==3){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						160, LinearLayout.LayoutParams.WRAP_CONTENT);
				imageView = new ImageView(mContext);
				imageView.setPadding(8, 30, 8, 30);
				nationlLayout.addView(imageView, params);
			}else{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						160, 110);
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setTextSize(12);
				textView.setTextColor(Color.WHITE);
				nationlLayout.addView(textView, params);
			}
		}
	}
	
	/**
	 * Writes a level as text: 0 becomes --, 1 to 9 become the matching Roman numeral, and any
	 * other value leaves the old text in place.
	 */
	private void text(int msg,TextView nationaFifthTv){
		if(msg==0){
			nationaFifthTv.setText("--");
		}
		if(msg==1){
			nationaFifthTv.setText("Ⅰ");
		}
		if(msg==2){
			nationaFifthTv.setText("Ⅱ");
		}
		if(msg==3){
			nationaFifthTv.setText("Ⅲ");
		}
		if(msg==4){
			nationaFifthTv.setText("Ⅳ");
		}
		if(msg==5){
			nationaFifthTv.setText("Ⅴ");
		}
		if(msg==6){
			nationaFifthTv.setText("Ⅵ");
		}
		if(msg==7){
			nationaFifthTv.setText("Ⅶ");
		}
		if(msg==8){
			nationaFifthTv.setText("Ⅷ");
		}
		if(msg==9){
			nationaFifthTv.setText("Ⅸ");
		}
	}
	
	/**
	 * Same scheme as text, except that levels 5 to 9 get the 劣 prefix before the numeral.
	 */
	private void textCategoryLevel(int msg,TextView nationaFifthTv){
		if(msg==0){
			nationaFifthTv.setText("--");
		}
		if(msg==1){
			nationaFifthTv.setText("Ⅰ");
		}
		if(msg==2){
			nationaFifthTv.setText("Ⅱ");
		}
		if(msg==3){
			nationaFifthTv.setText("Ⅲ");
		}
		if(msg==4){
			nationaFifthTv.setText("Ⅳ");
		}
		if(msg==5){
			nationaFifthTv.setText("劣Ⅴ");
		}
		if(msg==6){
			nationaFifthTv.setText("劣Ⅵ");
		}
		if(msg==7){
			nationaFifthTv.setText("劣Ⅶ");
		}
		if(msg==8){
			nationaFifthTv.setText("劣Ⅷ");
		}
		if(msg==9){
			nationaFifthTv.setText("劣Ⅸ");
		}
	}
	
	/**
	 * Raw map from an autoboxed Integer level to its label: 0 is --, and 1 to 6 are Roman
	 * numerals. It stays null until puttTargetLevel runs, and each call rebuilds it from scratch.
	 */
	private HashMap targetLevels;
	public void puttTargetLevel(){
		targetLevels=new HashMap();
		targetLevels.put(0, "--");
		targetLevels.put(1, "Ⅰ");
		targetLevels.put(2, "Ⅱ");
		targetLevels.put(3, "Ⅲ");
		targetLevels.put(4, "Ⅳ");
		targetLevels.put(5, "Ⅴ");
		targetLevels.put(6, "Ⅵ"); 
	}
	
	private HashMap categoryLevels;
	/**
	 * Same keys as targetLevels, but levels 5 and 6 carry the 劣 prefix; the category column of
	 * initData reads this map.
	 */
	public void putCategoryLevel(){
		categoryLevels=new HashMap();
		categoryLevels.put(0, "--");
		categoryLevels.put(1, "Ⅰ");
		categoryLevels.put(2, "Ⅱ");
		categoryLevels.put(3, "Ⅲ");
		categoryLevels.put(4, "Ⅳ");
		categoryLevels.put(5, "劣Ⅴ");
		categoryLevels.put(6, "劣Ⅵ"); 
	}
}
