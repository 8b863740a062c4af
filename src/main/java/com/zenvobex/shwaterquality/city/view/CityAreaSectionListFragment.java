/*
 * Shows a city's sections as a fixed name column (NameAdapter) beside a horizontally scrolling
 * table of levels (ReportSurfaceAdapter), and both adapters read the shared cityTestRequireDtoArr
 * list. Data comes in through setCitydatas, which stores the area id, replaces the rows and
 * refreshes both adapters, so the two columns stay aligned row by row. Tapping a column header
 * switches between descending and ascending order, updates the header arrows and asks
 * SectionPresenter to reload the data for the stored areaId. That reload comes back through
 * requestSuccess, so setCitydatas must already have run once to set areaId. Tapping a name opens
 * the detail screen for that row.
 */
package com.zenvobex.shwaterquality.city.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.widget.ListViewForScrollView;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.section.adapter.CHScrollView;
import com.zenvobex.shwaterquality.section.modle.CityTestRequire;
import com.zenvobex.shwaterquality.section.modle.CityTestRequireDto;
import com.zenvobex.shwaterquality.section.presenter.SectionCountInterface;
import com.zenvobex.shwaterquality.section.presenter.SectionPresenter;
import com.zenvobex.shwaterquality.util.OnScrollChangedListenerImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市
 */
public class CityAreaSectionListFragment extends BaseFragment implements SectionCountInterface {
	/**横向滑动list*/
	protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
	/**
	 * These are the header sort icons for ascending, descending and unsorted. setCompoundDrawables
	 * draws only drawables that already have bounds, so their bounds are set once in
	 * initComponent.
	 */
	private Drawable drawAsc;
	private Drawable drawDesc;
	private Drawable drawNormal;
	private TextView country_text;
	private TextView tv_current_month,tv_target,tv_categorylevel;
	/**
	 * These are the three sortable headers. changeOrder walks them to put the neutral icon back on
	 * every header except the one tapped.
	 */
	private List<TextView> textViews=new ArrayList<>();
	/**
	 * Both adapters and the name-click handler read this one list, so position i means the same
	 * row everywhere.
	 */
	private ArrayList<CityTestRequireDto> cityTestRequireDtoArr=new ArrayList<>();
	private ReportSurfaceAdapter reportSurfaceAdapter;
	private NameAdapter nameAdapter;
	/**
	 * Each column has its own toggle. While a flag is false the next tap sorts that column
	 * descending, and a flag is not reset when a different column is tapped.
	 */
	private boolean isCategory,isMonth,isTarget;
	/**
	 * This is the stop time of the last data set. Its last two characters give the month shown in
	 * the headers, and it is also passed on to the detail screen.
	 */
	private String date;
	/**城市的Id*/
	private String areaId;
	/**
	 * The presenter is created in initPresenter and used only by changeOrder to request data again
	 * in sorted order.
	 */
	private SectionPresenter presenter;
	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
		View mView=inflater.inflate(R.layout.fragment_city_section_list, null);
		tv_current_month= (TextView) mView.findViewById(R.id.tv_currentmonth_country_section);
		tv_target= (TextView) mView.findViewById(R.id.tv_target_cuntry_section);
		tv_categorylevel= (TextView) mView.findViewById(R.id.tv_categorylevel_country_section);
		tv_current_month.setOnClickListener(this);
		tv_target.setOnClickListener(this);
		tv_categorylevel.setOnClickListener(this);
		textViews.add(tv_current_month);
		textViews.add(tv_target);
		textViews.add(tv_categorylevel);
		drawDesc = ContextCompat.getDrawable(mContext,R.mipmap.reverse);
		drawAsc = ContextCompat.getDrawable(mContext,R.mipmap.sequence);
		drawNormal = ContextCompat.getDrawable(mContext,R.mipmap.sort);
		// Each icon is bounded to its own minimum size, because setCompoundDrawables needs bounds
		// to draw a drawable.
		drawDesc.setBounds(0, 0, drawDesc.getMinimumWidth(), drawDesc.getMinimumHeight());
		drawAsc.setBounds(0, 0, drawAsc.getMinimumWidth(), drawAsc.getMinimumHeight());
		drawNormal.setBounds(0, 0, drawNormal.getMinimumWidth(), drawNormal.getMinimumHeight());
		tv_current_month.setCompoundDrawables(null, null,drawNormal, null);
		tv_categorylevel.setCompoundDrawables(null, null,drawNormal, null);
		tv_target.setCompoundDrawables(null, null,drawNormal, null);
		country_text= (TextView) mView.findViewById(R.id.country_text);
		ListViewForScrollView lv_report_big=(ListViewForScrollView) mView.findViewById(R.id.scroll_list);
		lv_report_big.setDivider(null);
		lv_report_big.setFocusable(true);
		lv_report_big.setFocusableInTouchMode(true);
		lv_report_big.requestFocus();
		lv_report_big.requestFocusFromTouch();
		reportSurfaceAdapter=new ReportSurfaceAdapter();
		// The level lookup table must be filled before any row is drawn, because setData maps
		// every level number through it.
		reportSurfaceAdapter.putCategoryLevel();
		lv_report_big.setAdapter(reportSurfaceAdapter);
		// The table list is disabled, so row taps are handled only by the name list.
		lv_report_big.setEnabled(false);
		nameAdapter=new NameAdapter();
		ListView lv_city_activity= (ListView) mView.findViewById(R.id.lv_city_activity);
		lv_city_activity.setAdapter(nameAdapter);
		lv_city_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), WaterDetailActivity.class);
				// position indexes cityTestRequireDtoArr directly, which holds because the name
				// adapter is backed by the same list.
				intent.putExtra("itemId",cityTestRequireDtoArr.get(position).getItem().getItemId());
				intent.putExtra("name", cityTestRequireDtoArr.get(position).getItem().getName());
				intent.putExtra("riveName", cityTestRequireDtoArr.get(position).getRiverName());
				intent.putExtra("category","city");
				// date stays null until setCitydatas has run.
				intent.putExtra("date", date);
				startActivity(intent);
			}
		});
		CHScrollView headerScroll = (CHScrollView)mView.findViewById(R.id.item_scroll_title);
		CHScrollView dataScroll = (CHScrollView)mView.findViewById(R.id.scroll_content_city);
		// Both scrollers are registered with the shared list so that a horizontal scroll of the
		// header or of the data can be passed to the other.
		addHViews(headerScroll);
		addHViews(dataScroll);
		return mView;
	}
	/**
	 * 增加滑动同步的View
	 *
	 */
	public void addHViews(final CHScrollView hScrollView){
		// The listener is given this view together with the shared mHScrollViews list, and the
		// view is then added to that list.
		hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView,mHScrollViews));
		mHScrollViews.add(hScrollView);
	}
	@Override
	protected void initPresenter() {
		presenter=new SectionPresenter(this);
	}

	@Override
	public void onClick(View view) {
		// Each header toggles its own flag. The first tap requests desc and sets the flag, and the
		// next tap requests asc and clears it.
		switch (view.getId()) {
			case R.id.tv_currentmonth_country_section:
				if (!isMonth) {
					// For example, a first tap on the current-month header sends order
					// "currentMonthLevel" with type "desc".
					changeOrder("currentMonthLevel","desc",tv_current_month);
					isMonth = true;
				}else{
					changeOrder("currentMonthLevel","asc",tv_current_month);
					isMonth = false;
				}
				break;
			case R.id.tv_target_cuntry_section:
				if (!isTarget) {
					changeOrder("targetLevel","desc",tv_target);
					isTarget = true;
				}else{
					changeOrder("targetLevel","asc",tv_target);
					isTarget = false;
				}

				break;
			case R.id.tv_categorylevel_country_section:
				if (!isCategory) {
					changeOrder("currentLevel","desc",tv_categorylevel);
					isCategory = true;
				}else{
					changeOrder("currentLevel","asc",tv_categorylevel);
					isCategory = false;
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 通知服务器重新排序
	 * @param order  排序的依据
	 * @param orderType 升序或降序
	 * @param textView 哪行的Title
	 */
	private void changeOrder(String order, String orderType, TextView textView){

		// Only the tapped header gets the desc or asc arrow, and every other header goes back to
		// the neutral icon. An orderType other than desc or asc leaves the tapped header's icon as
		// it was.
		for (TextView tv :textViews){
			if (textView == tv){
				if ("desc".equals(orderType)){
					tv.setCompoundDrawables(null, null,drawDesc, null);
				}else if ("asc".equals(orderType)){
					tv.setCompoundDrawables(null, null,drawAsc, null);
				}

			}else{
				tv.setCompoundDrawables(null, null,drawNormal, null);
			}
		}
		// The request uses the areaId stored by the last setCitydatas call, and the sorted result
		// comes back through requestSuccess.
		presenter.requestCityTestRequireStandard(areaId,order,orderType);
	}
	/**
	 * 设置数据
	 * @param cityTestRequire
	 * @param areaId 城市标识
	 */
	public void setCitydatas(CityTestRequire cityTestRequire,String areaId) {
		this.areaId=areaId;
		// Clearing before addAll means each call replaces the rows instead of adding to them.
		cityTestRequireDtoArr.clear();
		//赋值表头的月份
		this.date=cityTestRequire.getStopTime();
		if(!TextUtils.isEmpty(date)){
			// The month is parsed from the last two characters, so a stop time ending in "07"
			// gives 7. Characters that are not digits make Integer.valueOf throw
			// NumberFormatException.
			int month=Integer.valueOf(date.substring(date.length()-2,date.length()));
			//如果月份为1月份不需要从一月开始显示
			if(month>1){
				// A month above 1 gives a cumulative label, so 7 shows "1~7月", while month 1 shows
				// just "1月".
				tv_categorylevel.setText("1~"+month+"月");
			}
			else{
				tv_categorylevel.setText(month+"月");
			}
			tv_current_month.setText(month+"月");
		}
		cityTestRequireDtoArr.addAll(cityTestRequire.getCityTestRequireDtoArr());
		country_text.setVisibility(View.VISIBLE);
		// Both adapters are refreshed together so the name column and the table keep the same row
		// count.
		reportSurfaceAdapter.notifyDataSetChanged();
		nameAdapter.notifyDataSetChanged();
	}
	@Override
	public void loadding() {
		showProgressDialog("");
	}

	@Override
	public void loaddingFinish() {
		dismissProgressDialog();
	}


	@Override
	public void requestSuccess(Object data) {
		// A null result leaves the current rows untouched.
		if(data==null){
			return;
		}
		if(data instanceof CityTestRequire){
			// The stored areaId is passed back in, so a sorted reload stays on the same city.
			setCitydatas((CityTestRequire) data,areaId);
		}
	}

	@Override
	public void requestError(String errMsg) {
		// On error only the dialog is hidden, and the rows already shown stay as they were.
		dismissProgressDialog();
	}
	/**
	 * list的name
	 */
	class NameAdapter extends BaseAdapter{
		/**
		 * The count comes from the same list as ReportSurfaceAdapter, so the name rows line up
		 * with the table rows.
		 */
		@Override
		public int getCount() {
			return cityTestRequireDtoArr.size();
		}

		@Override
		public Object getItem(int position) {
			return cityTestRequireDtoArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows reuse the ViewHolder stored in the tag. Both background colours are set on
		 * every call, so a reused row never keeps the colour of the row it showed before.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView==null){
				holder=new ViewHolder();
				convertView= LayoutInflater.from(mContext).inflate(R.layout.textview_name_scroll_big,null);
				holder.tvName=(TextView)convertView.findViewById(R.id.tv_name_scroll);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			//超标时背景标红，其余为白色
			if(cityTestRequireDtoArr.get(position).getIsStandard()==0){
				holder.tvName.setBackgroundResource(R.color.bg_unstandard);
			}else{
				holder.tvName.setBackgroundResource(R.color.bg_white);
			}
			holder.tvName.setText(cityTestRequireDtoArr.get(position).getItem().getName());
			// overIndex is set as the hint, which TextView displays only when the name text is
			// empty.
			holder.tvName.setHint(cityTestRequireDtoArr.get(position).getOverIndex());
			return convertView;
		}
		class ViewHolder {
			TextView tvName;
		}
	}
	/**
	 * list的值
	 */
	class ReportSurfaceAdapter extends BaseAdapter{
		/**
		 * key为类别等级，value为等级
		 */
		private HashMap<Integer,String> categoryLevels;

		@Override
		public int getCount() {
			// The count comes from the shared list, so it matches the NameAdapter row count.
			return cityTestRequireDtoArr.size();
		}

		@Override
		public Object getItem(int position) {
			return cityTestRequireDtoArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The row layout is inflated only when no recycled view is supplied, and its seven child
		 * views are cached in a Holder. setData then rewrites every field, so recycled rows show
		 * no stale values.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder=null;
			if(convertView==null){
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_city_section_list_item, null);
				holder.mLinear=(LinearLayout) convertView.findViewById(R.id.linear_city_area_view);
				holder.tv_river=(TextView) convertView.findViewById(R.id.tv_area_surface_report_item);
				holder.tv_currentmonth=(TextView) convertView.findViewById(R.id.tv_currentmonth_surface_report_item);
				holder.tv_factor_1=(TextView)convertView.findViewById(R.id.tv_factor_1_surface_report_item);
				holder.tv_factor_2=(TextView)convertView.findViewById(R.id.tv_factor_2_surface_report_item);
				holder.tv_factor_3=(TextView)convertView.findViewById(R.id.tv_factor_3_surface_report_item);
				holder.tv_factor_4=(TextView)convertView.findViewById(R.id.tv_factor_4_surface_report_item);
				holder.iv_type=(ImageView)convertView.findViewById(R.id.iv_type_surface_report_item);
				convertView.setTag(holder);
			} else {
				holder=(Holder)convertView.getTag();
			}
			setData(holder,position);
			return convertView;
		}
		/**
		 * 重新设置数据
		 * @param holder
		 * @param position
		 */
		private void setData(Holder holder,int position){
			// Level numbers are turned into labels through categoryLevels, so 3 becomes "Ⅲ" and 0
			// becomes "--". A number with no entry gives null, which String.valueOf shows as
			// "null".
			CityTestRequireDto cityTestRequireDto=cityTestRequireDtoArr.get(position);
			holder.tv_river.setText(cityTestRequireDto.getRiverName());
			int mTargetLevel=cityTestRequireDto.getTargetLevel();
			holder.tv_currentmonth.setText(String.valueOf(categoryLevels.get(cityTestRequireDto.getCurrentMonthLevel())));
			holder.tv_factor_1.setText(String.valueOf(categoryLevels.get(mTargetLevel)));
			holder.tv_factor_2.setText(String.valueOf(categoryLevels.get(cityTestRequireDto.getCurrentLevel())));
			//超标时背景标红，达标时区分达标和超标准达标
			if(cityTestRequireDto.getIsStandard()==0){
				holder.iv_type.setImageResource(R.mipmap.false_stand);
				holder.mLinear.setBackgroundResource(R.color.bg_unstandard);
			}
			else if(cityTestRequireDto.getIsStandard()==1){
				holder.mLinear.setBackgroundResource(R.color.bg_white);
				if(cityTestRequireDto.isUpLevel()){
					holder.iv_type.setImageResource(R.mipmap.super_true_stand);
				} else {
					holder.iv_type.setImageResource(R.mipmap.true_stand);
				}
			}
			else{
				holder.mLinear.setBackgroundResource(R.color.bg_white);
				holder.iv_type.setImageResource(R.mipmap.listnodata);
			}
			// overIndex is shown as it is received, without going through the level map.
			holder.tv_factor_3.setText(cityTestRequireDto.getOverIndex());
			holder.tv_factor_4.setText(String.valueOf(categoryLevels.get(cityTestRequireDto.getLastLevel())));
		}
		/**
		 * 赋值
		 */
		private void putCategoryLevel() {
			// The keys run from 0 to 6. Key 0 is the "--" placeholder, and 6 is 劣Ⅴ, the level
			// below Ⅴ.
			categoryLevels = new HashMap<>();
			categoryLevels.put(0, "--");
			categoryLevels.put(1, "Ⅰ");
			categoryLevels.put(2, "Ⅱ");
			categoryLevels.put(3, "Ⅲ");
			categoryLevels.put(4, "Ⅳ");
			categoryLevels.put(5, "Ⅴ");
			categoryLevels.put(6, "劣Ⅴ");
		}
		class Holder {
			private LinearLayout mLinear;
			private TextView tv_river,tv_currentmonth;
			private TextView tv_factor_1,tv_factor_2,tv_factor_3,tv_factor_4;
			private ImageView iv_type;
		}
	}
}
