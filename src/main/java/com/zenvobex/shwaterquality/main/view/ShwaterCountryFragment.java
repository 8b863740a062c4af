/*
 * Hosts the national water quality view, switching between a section fragment and a chart fragment
 * declared as children in the layout. initPresenter asks MainPresenter for national test data,
 * with this fragment as the callback. The loading callbacks show and hide the progress dialog, and
 * requestSuccess hands a NationalTest to the section fragment. The right title-bar button toggles
 * the children through showFragment. The map button opens MapActivity and keeps the isCountryList
 * value it returns.
 */
package com.zenvobex.shwaterquality.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.country.view.CountryChartFragment;
import com.zenvobex.shwaterquality.main.presenter.CountryTestDataInterface;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.section.modle.NationalTest;
import com.zenvobex.shwaterquality.section.view.CountrySectionFrgment;

/**
 * 国控水质测试数据
 */
public class ShwaterCountryFragment extends BaseFragment implements CountryTestDataInterface {
    private String time;
    private TitleBarView title_bv;
    private ImageView title_return;
    private CountrySectionFrgment sectionFrgment;
    private CountryChartFragment countryFragment;
    /**
     * List flag returned by MapActivity and sent back to it on each later launch; false until an
     * OK result sets it.
     */
    private boolean isCountryList;
    private static final int REQUEST_COUNTRY = 513;
    /**
     * True means the next showFragment call shows the section fragment; false means it shows the
     * chart.
     */
    private boolean isClickColunm=true;
    @Override
    protected void initPresenter() {
        new MainPresenter(this).getCounyryTestData("", "");
    }

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country, null);
        title_bv= (TitleBarView) view.findViewById(R.id.title_bv);
        title_return= (ImageView) view.findViewById(R.id.title_return);
        // showFragment hides and shows both of these, so both must be found in the child fragment
        // manager.
        sectionFrgment= (CountrySectionFrgment) getChildFragmentManager().findFragmentById(R.id.fragment_static_country);
        countryFragment=(CountryChartFragment) getChildFragmentManager().findFragmentById(R.id.fragment_count_country);
        initTitleBar();
        return view;

    }

    private void initTitleBar() {
        title_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MapActivity.class);
                // Unlike the city screen, the flag and category go as direct extras, and no area
                // is sent.
                intent.putExtra("isCountryList",isCountryList);
                intent.putExtra("category","country"); //国家  省 市 区县 文件夹名称
                startActivityForResult(intent, REQUEST_COUNTRY);
            }
        });

        title_bv.setLeftImageResource(R.mipmap.map);
        title_bv.setRightImageResource(R.mipmap.column);
        title_bv.setMidderText(getResources().getString(R.string.country_count));

        // The first call runs with the flag true, so the section fragment is shown first and the
        // flag turns false; the next right tap shows the chart.
        showFragment();
        title_bv.setOnTitleBarMiddleClickListener(new TitleBarView.TitleBarmiddleCilckListener() {
            @Override
            public void middleCilck() {

            }
        });
        title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                showFragment();
            }
        });
    }

    /**
     * Each call flips isClickColunm and swaps the visible child within one committed transaction,
     * so repeated taps alternate between the section fragment and the chart.
     */
    private void showFragment(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(isClickColunm){
            isClickColunm=false;
            title_bv.setRightImageResource(R.mipmap.column);
            transaction.hide(countryFragment);
            transaction.show(sectionFrgment);

        }else {
            isClickColunm=true;
            title_bv.setRightImageResource(R.mipmap.section_list);
            transaction.hide(sectionFrgment);
            transaction.show(countryFragment);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadding() {
        this.showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        this.dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object respDto) {
        // Only a NationalTest is used, and only the section fragment gets it; null or other types
        // are dropped.
        if (respDto != null && respDto instanceof NationalTest) {
            NationalTest nationalTest = (NationalTest) respDto;
            sectionFrgment.setCountrydatas(nationalTest);

        }
    }
    @Override
    public void requestError(String str) {
        // Only closes the dialog; no data is passed to the child fragments.
        this.dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the country request code updates isCountryList.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY:
                    isCountryList=data.getBooleanExtra("isCountryList",false);
                    break;
            }

        }
    }
}
