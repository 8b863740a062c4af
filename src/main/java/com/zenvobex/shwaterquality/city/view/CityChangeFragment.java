/*
 * Draws a chart of water-quality changes for each city area. initPresenter requests the change
 * data right away. On success the six counts of each section (bad, better, equal, no data, good,
 * worse) are added up, and the largest total sets the maximum of the parent axis view. The child
 * chart's height is set from the number of sections before it receives the list, and the presenter
 * is detached in onDestroyView.
 */
package com.zenvobex.shwaterquality.city.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.city.presenter.CityChangeInterface;
import com.zenvobex.shwaterquality.city.presenter.CityPresenter;
import com.zenvobex.shwaterquality.city.view.custom.CityAreaChangeView;
import com.zenvobex.shwaterquality.city.view.custom.CityChangeView;

import java.util.ArrayList;

public class CityChangeFragment extends BaseFragment implements
		CityChangeInterface { 
	/**柱状图布局*/
	private CityAreaChangeView mCityView;
	/**柱状图标识*/
	private CityChangeView mCityViewParent;

	private float mDensity;
	private ArrayList<CitySection> mCitySections;
	private CityPresenter mCityPersenter;
	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
		View mView=inflater.inflate(R.layout.fragment_city_area_change, null);
		mCityViewParent = (CityChangeView) mView
				.findViewById(R.id.view_change_city);
		mCityView=(CityAreaChangeView) mView.findViewById(R.id.view_area_city);
		mDensity = getResources().getDisplayMetrics().density;
		
		mDensity=3.0f;
		if (mDensity < 3) {
			mDensity = 2.8f;
		}
		return mView;
	}

	@Override
	protected void initPresenter() {
		mCityPersenter = new CityPresenter(
				CityChangeFragment.this);
		// The request starts as soon as the presenter exists, and its result comes back through
		// requestSuccess.
		mCityPersenter.getAreaWaterChangeData();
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
		// On error only the progress dialog is hidden, and the chart keeps what it had.
		dismissProgressDialog();
	}
	
	
	
	@Override
	public void requestSuccess(Object data) {
		if (data != null) {
			// This is an unchecked cast, so the payload has to be an ArrayList of CitySection. Any
			// other type fails here with ClassCastException.
			mCitySections = (ArrayList<CitySection>) data;
			int[] value = new int[mCitySections.size()];
			for(int i=0;i<value.length;i++){
				//总数
				value[i]=mCitySections.get(i).getBadNum()+mCitySections.get(i).getBetterNum()
						+mCitySections.get(i).getEqualNum()+mCitySections.get(i).getNoDataNum()
						+mCitySections.get(i).getGoodNum()+mCitySections.get(i).getWorseNum();
			}
			// Ascending bubble sort so the last element is the chart maximum; with no section the
			// maximum is 0.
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
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mCityView.getLayoutParams();
			params.height = (int) (mDensity * 30 * (mCitySections.size() + 2));
			// The value logged here is the density-based height, which the next two lines replace.
			Log.i("ttttt", " params.height-----"+params.height);
			params.height=1350;
			// This is the last of the three assignments, so the dp-based height is the one that
			// takes effect. For example, 3 sections give (3+2)*30 = 150 dp, converted by dip2px.
			params.height =  dip2px(getActivity(),(mCitySections.size()+2)*30);
			// The list is handed to the chart after the parent's maximum and the height have been
			// set.
			mCityView.setData(mCitySections);
		}
		
	}
	
}
