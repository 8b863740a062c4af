/*
 * Draws a bar chart of standard-compliance counts for each city. initPresenter asks CityPresenter
 * for the data as soon as the presenter exists. On success each city's six counts are added up,
 * the largest total becomes the maximum of the parent axis view, and the child chart's height is
 * set from the number of cities before it receives the list. The presenter is detached in
 * onDestroyView.
 */
package com.zenvobex.shwaterquality.city.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.city.presenter.CityAreaStandardInterface;
import com.zenvobex.shwaterquality.city.presenter.CityPresenter;
import com.zenvobex.shwaterquality.city.view.custom.CityAreaStandardView;
import com.zenvobex.shwaterquality.city.view.custom.CityStandardView;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.model.CityTestDto;

import java.util.ArrayList;

public class CityAreaStandardFragment extends BaseFragment implements
		CityAreaStandardInterface {
	/**柱状图布局*/
	private CityAreaStandardView mCityChild;
	/**柱状图标识*/
	private CityStandardView mCityViewParent;

	private CityTest mCityTest;
	private CityPresenter mCityPersenter;
	private float mDensity;
	/**
	 * 布局
	 */
	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
		View mView=inflater.inflate(R.layout.fragment_city_area_standard, null);
		mCityViewParent = (CityStandardView) mView
				.findViewById(R.id.view_standard_city);
		mCityChild=(CityAreaStandardView) mView.findViewById(R.id.view_child_city);
		mDensity = getResources().getDisplayMetrics().density;
		if (mDensity < 3) {
			mDensity = 2.8f;
		}
		return mView;
	}

	@Override
	protected void initPresenter() {
		mCityPersenter = new CityPresenter(
				CityAreaStandardFragment.this);
		// The request starts right away, and its progress and result arrive through loadding,
		// loaddingFinish, requestSuccess and requestError.
		mCityPersenter.getCountryWaterStandardData();
	}

	@Override
	public void onDestroyView() {
		// The presenter is detached from this view before the superclass tears the view down.
		mCityPersenter.detachView();
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {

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
	public void requestError(String errMsg) {
		// On error only the progress dialog is hidden, and the chart is left as it was.
		dismissProgressDialog();
	}
	
	
	
	@Override
	public void requestSuccess(Object data) {
		if (data != null) {
			// The cast assumes a CityTest, so any other non-null type throws ClassCastException.
			mCityTest = (CityTest) data;
			ArrayList<CityTestDto> mCityList = mCityTest.getCityTestDtoArr();
			int[] value = new int[mCityList.size()];
			// A city's total is the sum of its six counts.
			for(int i=0;i<value.length;i++){
				//总数
				value[i]=mCityList.get(i).getCurrentNoS()+mCityList.get(i).getCurrentNoG()
						+mCityList.get(i).getCurrentYesS()+mCityList.get(i).getCurrentYesG()
						+mCityList.get(i).getNoDataNumG()+mCityList.get(i).getNoDataNumS();
			}
			// Ascending bubble sort, so the last element is the largest, e.g. {4,9,2} becomes
			// {2,4,9} and the max is 9. An empty list gives a max of 0.
			for (int i = 0; i < value.length; i++) {
				for (int j = value.length - 1; j > i; j--) {
					if (value[j - 1] > value[j]) {
						int m = value[j];
						value[j] = value[j - 1];
						value[j - 1] = m;
					}
				}
			}
			mCityViewParent.setMaxValue(value.length > 0 ? value[value.length - 1] : 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mCityChild.getLayoutParams();
			// The height allows 30 dp for each city plus two extra rows, so 4 cities give (4+2)*30
			// = 180 dp.
			params.height =  dip2px(getActivity(),(mCityList.size()+2)*30);
			// The data is handed over after the axis maximum is set on the parent view.
			mCityChild.setData(mCityList);
		}
			
		}
	

}
