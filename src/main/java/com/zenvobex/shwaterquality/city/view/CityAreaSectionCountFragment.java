/*
 * Shows a bar chart of city test requirements. A CityTestRequire result sets the chart legend,
 * sizes the chart by its number of rows and hands the rows to the chart view. initPresenter
 * creates no presenter, so the data has to be delivered by a caller through requestSuccess or
 * setCitydatas.
 */
package com.zenvobex.shwaterquality.city.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.country.custom.CountryCountView;
import com.zenvobex.shwaterquality.country.custom.CountryView;
import com.zenvobex.shwaterquality.section.modle.CityTestRequire;
import com.zenvobex.shwaterquality.section.presenter.SectionCountInterface;

public class CityAreaSectionCountFragment extends BaseFragment implements
		SectionCountInterface {
	/**柱状图布局*/
	private CountryCountView countryCountView;
	/**柱状图标识*/
	private CountryView countryView;
	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
		View mView=inflater.inflate(R.layout.fragment_city_section_count, null);
		countryView = (CountryView)mView.findViewById(R.id.city_count_view);
		countryCountView  = (CountryCountView)mView.findViewById(R.id.city_count);
		return mView;
	}

	@Override
	protected void initPresenter() {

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
		dismissProgressDialog();
	}
	
	
	
	@Override
	public void requestSuccess(Object data) {
		// Any payload that is not a CityTestRequire is ignored, and that includes null because
		// instanceof is false for null.
		if(data instanceof  CityTestRequire){
			setCitydatas((CityTestRequire) data);
		}
	}
	public void setCitydatas(CityTestRequire cityTestRequire){
		// The legend labels are, in order, the annual-average target, the previous period and the
		// current period.
		countryView.setMsg(new String[]{"目标(年均值)", cityTestRequire.getLastYearMonth(),cityTestRequire.getCurrentYearMonth()});
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)countryCountView.getLayoutParams();
		// The height allows 30 dp for each row plus two extra rows, converted to pixels by dip2px,
		// so 5 rows give (5+2)*30 = 210 dp.
		params.height =  dip2px(getActivity(),(cityTestRequire.getCityTestRequireDtoArr().size()+2)*30);
		countryCountView.setCityData(cityTestRequire.getCityTestRequireDtoArr());
	}

}
