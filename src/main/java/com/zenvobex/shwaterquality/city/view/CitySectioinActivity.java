/*
 * Displays section statistics for one area passed in the serializable intent extra "areaDto". It
 * uses a list fragment and a count fragment declared in the layout, toggled from the title bar's
 * right button. initComponent looks up both fragments and wires the title bar; initPresenter sets
 * the title and starts the request through SectionPresenter, whose results come back through the
 * SectionCountInterface callbacks. A successful result is handed to both fragments, so switching
 * views needs no new request.
 */
package com.zenvobex.shwaterquality.city.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.section.modle.CityTestRequire;
import com.zenvobex.shwaterquality.section.presenter.SectionCountInterface;
import com.zenvobex.shwaterquality.section.presenter.SectionPresenter;

public class CitySectioinActivity extends BaseActivity implements SectionCountInterface{
	
	private TitleBarView title_bv;
	private ImageView title_return;
	private CityAreaSectionListFragment listFragment;
	private CityAreaSectionCountFragment countFragment;
	private AreaDto areaDto;
	/**
	 * Starts true so the first showFragment call, made from initTitleBar, shows the list fragment;
	 * each later call flips it.
	 */
	private boolean isClickColunm = true;

	@Override
	protected void initComponent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_section_city);
		title_bv = (TitleBarView) findViewById(R.id.title_bv);
		title_return = (ImageView) findViewById(R.id.title_return);
		listFragment = (CityAreaSectionListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_static_country);
		countFragment = (CityAreaSectionCountFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_count_country);
		initTitleBar();
	}
	
	private void initTitleBar() {
		title_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_bv.setRightImageResource(R.mipmap.column);
		title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
			@Override
			public void rightClick() {
				showFragment();
			}
		});
		showFragment();
	}
	
	/**
	 * Hides one fragment and shows the other in a single transaction; the right icon becomes
	 * column while the list is visible and section_list while the count view is visible.
	 */
	private void showFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(isClickColunm)
		{
			isClickColunm = false;
			title_bv.setRightImageResource(R.mipmap.column);
			transaction.hide(countFragment);
			transaction.show(listFragment);
		}else
		{
			isClickColunm = true;
			title_bv.setRightImageResource(R.mipmap.section_list);
			transaction.hide(listFragment);
			transaction.show(countFragment);
		}
		 transaction.commit();
	}

	@Override
	protected void initPresenter() {
		// Writes to title_bv, so it relies on initComponent having run first; with no areaDto
		// extra no title is set and no request is made.
		areaDto = (AreaDto) getIntent().getSerializableExtra("areaDto");
		
		if(areaDto!= null)
		{
			title_bv.setMidderText(areaDto.getName()+"断面统计");
			
			SectionPresenter presenter = new SectionPresenter(this);
			presenter.requestCityTestRequireStandard(areaDto.getAreaId(),"", "");
		}
	}

	@Override
	public void onClick(View v) {
		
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
		// Only a CityTestRequire is passed on; any other result is ignored. areaDto is non-null
		// here because the request is only made when it is.
		if(data!= null && data instanceof CityTestRequire)
		{
			CityTestRequire testRequire = (CityTestRequire) data;
			listFragment.setCitydatas(testRequire,areaDto.getAreaId());
			countFragment.setCitydatas(testRequire);
		}
		
	}

	@Override
	public void requestError(String error) {
		dismissProgressDialog();
	}

}
