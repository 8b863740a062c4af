/*
 * Shows the water-quality detail for one monitoring site picked on an earlier screen; its name,
 * river, category, date and id arrive as Intent extras. initComponent binds the views and attaches
 * an adapter over factorArr. initPresenter asks WaterDetailPresenter for the site's data by id,
 * and the presenter answers through requestSuccess. A non-null result adds a list header, fills
 * the factor list, hands chart data to WaterChartFragment and picks the level, standard and change
 * icons; a null result hides the summary labels. onDestroy detaches the presenter from this view.
 */
package com.zenvobex.shwaterquality.detail.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.common.view.WrapListView;
import com.zenvobex.shwaterquality.detail.model.Factor;
import com.zenvobex.shwaterquality.detail.model.SiteItemData;
import com.zenvobex.shwaterquality.detail.model.WaterDetailAdapter;
import com.zenvobex.shwaterquality.detail.presenter.WaterDeatilInterface;
import com.zenvobex.shwaterquality.detail.presenter.WaterDetailPresenter;

import java.util.ArrayList;

public class WaterDetailActivity extends BaseActivity implements WaterDeatilInterface{

	private ImageView ivKinds,ivStandrd,ivChange;
	private TextView tvTime,tvMsg;
	/**
	 * Backing list for mAdapter. requestSuccess appends the fetched factors here and then notifies
	 * the adapter, and the field is never reassigned.
	 */
	private ArrayList<Factor> factorArr=new ArrayList<Factor>();
	private WaterDetailAdapter mAdapter;
	private WrapListView wrapListView;
	private TextView tv_kinds_water_detail;
	private TextView tv_standard_water_detail;
	private TextView tv_change_water_detail;
	private TextView tv_newone;
	private TitleBarView mTitleBar;
	private WaterChartFragment waterChartFragment;
	private String itemId;
	/**
	 * "country" and "city" each select the change wording that requestSuccess maps to icons; any
	 * other value, including null, leaves the change icon untouched.
	 */
	private String category;
	private WaterDetailPresenter presenter;
	@Override
	protected void initComponent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_water_detail);
		tv_kinds_water_detail = (TextView) findViewById(R.id.tv_kinds_water_detail);
		tv_standard_water_detail = (TextView) findViewById(R.id.tv_standard_water_detail);
		tv_change_water_detail = (TextView) findViewById(R.id.tv_change_water_detail);
		tv_newone = (TextView) findViewById(R.id.tv_newone);
		mTitleBar = (TitleBarView) findViewById(R.id.title_bv);
		wrapListView=(WrapListView) findViewById(R.id.lv_water_detail);
		ivKinds=(ImageView) findViewById(R.id.iv_kinds_water_detail);
		ivStandrd=(ImageView) findViewById(R.id.iv_standard_water_detail);
		ivChange=(ImageView) findViewById(R.id.iv_change_water_detail);
		tvTime=(TextView) findViewById(R.id.tv_time_water_detail);
		tvMsg=(TextView) findViewById(R.id.tv_msg_water_detail);
		initTitleBar();
		// The chart is a fragment declared in the layout, so it is looked up by id after
		// setContentView instead of being created here.
		waterChartFragment=(WaterChartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_water_detail);
		mAdapter=new WaterDetailAdapter(WaterDetailActivity.this, factorArr);
		wrapListView.setAdapter(mAdapter);
	}

	private void initTitleBar() {
		String name=getIntent().getStringExtra("name");
		String  riverName= getIntent().getStringExtra("riveName");
		category=getIntent().getStringExtra("category");
		// The title reads riverName-name; a missing extra shows as the text null, because string
		// concatenation prints null references that way.
		mTitleBar.setMidderText(riverName + "-" + name);

		mTitleBar
				.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
					@Override
					public void leftClick() {
						finish();
					}
				});
	}
	@Override
	protected void initPresenter() {
		itemId = getIntent().getStringExtra("itemId");
		presenter = new WaterDetailPresenter(this);
		// The answer arrives through requestSuccess or requestError, both of which use the views
		// bound in initComponent.
		presenter.getWaterDetailData(itemId);
	}

	@Override
	protected void onDestroy() {
		// presenter is assigned only in initPresenter, so that call must have run before the
		// activity is destroyed.
		presenter.detachView();
		super.onDestroy();
	}
	/**
	 * Builds the column-title row for the factor list from the month in the date extra. For a date
	 * ending in 07, m is 7 and the columns read 1~7月均值 and 7月数据; a date ending in 01 gives 1月均值
	 * instead of a 1~1 range. Without a date, both value columns keep their layout text.
	 */
	private void initListViewHead() {
		String date=getIntent().getStringExtra("date");
		View view=	LayoutInflater.from(WaterDetailActivity.this).inflate(R.layout.item_water_detail, null);
		view.setBackgroundColor(Color.parseColor("#40FFFFFF"));
		TextView tvMName=(TextView) view.findViewById(R.id.tv_name_water_detail);
		TextView tvAverage=(TextView) view.findViewById(R.id.tv_value_average_water_detail);
		TextView tvCurrent=(TextView) view.findViewById(R.id.tv_current_month_water_detail);
		tvMName.setText("监测因子");
		if(!TextUtils.isEmpty(date)){
			// the last two characters of the date are the month
			int m=	Integer.valueOf(date.substring(date.length()-2, date.length()));
			if(m>1){
				tvAverage.setText("1~"+m+"月均值");
			}else {
				tvAverage.setText(m+"月均值");
			}

			tvCurrent.setText(m+"月数据");
		}
		
		view.setBackgroundColor(ContextCompat.getColor(WaterDetailActivity.this, R.color.bg_scroll_item));
		wrapListView.addHeaderView(view);
	}

	@Override
	public void loadding() {

	}

	@Override
	public void loaddingFinish() {

	}

	@Override
	public void requestSuccess(Object result) {
		if(result!=null){
			// A header row is added on every successful result, before the factor rows are filled
			// in.
			initListViewHead();
			SiteItemData data=(SiteItemData) result;
			tv_kinds_water_detail.setVisibility(View.VISIBLE);
			tv_standard_water_detail.setVisibility(View.VISIBLE);
			tv_change_water_detail.setVisibility(View.VISIBLE);
			tv_newone.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText("监测因子浓度值");
			factorArr.addAll(data.getFactorArr());
			mAdapter.notifyDataSetChanged();
			waterChartFragment.setData(data.getShowFactorArr(),itemId);
			// Levels 1 to 6 pick the matching level image; 0 or any value outside that range shows
			// the no-data image.
			int mLevel=data.getLevel();
			if(mLevel==1){
				ivKinds.setImageResource(R.mipmap.water_level_1);
			}else if (mLevel==2) {
				ivKinds.setImageResource(R.mipmap.water_level_2);
			}else if (mLevel==3) {
				ivKinds.setImageResource(R.mipmap.water_level_3);
			}else if (mLevel==4) {
				ivKinds.setImageResource(R.mipmap.water_level_4);
			}else if (mLevel==5) {
				ivKinds.setImageResource(R.mipmap.water_level_5);
			}else if (mLevel==6) {
				ivKinds.setImageResource(R.mipmap.water_level_6);
			}else {
				ivKinds.setImageResource(R.mipmap.no_data_water_detail);
			}
			if(data.getStandard()){
				ivStandrd.setImageResource(R.mipmap.is_standard);
			}else {
				ivStandrd.setImageResource(R.mipmap.not_standard);
			}
			// A level of 0 replaces the standard icon chosen above with the no-data image, so a
			// site without a level never shows as meeting or missing the standard.
			if(mLevel==0){
				ivStandrd.setImageResource(R.mipmap.no_data_water_detail);
			}
			String change=data.getChange();
			// The two categories report change in different wording, so each has its own
			// string-to-icon table; unrecognised text falls back to the no-data image.
			if ("country".equals(category)) {
				if("持平".equals(change)){
					ivChange.setImageResource(R.mipmap.maintain);
				}else if("下降".equals(change)){
					ivChange.setImageResource(R.mipmap.down_water_city);
				}else if ("上升".equals(change)||"提升".equals(change)){
					ivChange.setImageResource(R.mipmap.up_water);
				}else{
					ivChange.setImageResource(R.mipmap.no_data_water_detail);
				}
			}else if ("city".equals(category)) {
				if("持平".equals(change)){
					ivChange.setImageResource(R.mipmap.maintain);
				}else if("显著改善".equals(change)){
					ivChange.setImageResource(R.mipmap.up_water);
				}else if ("显著恶化".equals(change)){
					ivChange.setImageResource(R.mipmap.worse_water_detail);
				}else if ("有所恶化".equals(change)){
					ivChange.setImageResource(R.mipmap.bad_water_detail);
				}else if ("有所改善".equals(change)){
					ivChange.setImageResource(R.mipmap.good_water_detail);
				}else{
					ivChange.setImageResource(R.mipmap.no_data_water_detail);
				}
			}

			String time=data.getWaterSituation();
			tvTime.setText(time);
		}else {
			tv_kinds_water_detail.setVisibility(View.GONE);
			tv_standard_water_detail.setVisibility(View.GONE);
			tv_change_water_detail.setVisibility(View.GONE);
			tv_newone.setVisibility(View.GONE);
			tvMsg.setVisibility(View.GONE);
		}
	}

	@Override
	public void requestError(String msg) {

	}

	@Override
	public void onClick(View v) {

	}
}
