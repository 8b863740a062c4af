/*
 * Hosts the city water quality overview, switching between a section list and a count chart that
 * are child fragments declared in the layout. initPresenter asks MainPresenter for city test data,
 * with this fragment as the callback. loadding, loaddingFinish and requestError drive the progress
 * dialog, and requestSuccess passes a CityTest to the section list. The right title-bar button
 * toggles the two children through showFragment. The map button opens MapActivity, whose result
 * updates areaDto and isList for the next launch.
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
import com.zenvobex.shwaterquality.city.view.CityCountFragment;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.presenter.CityTestDataInterface;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.section.view.CitySectionListFragment;

/**
 * 城市水质总览
 */
public class ShwaterCityFragment extends BaseFragment implements CityTestDataInterface {
    private TitleBarView title_bv;
    private CityCountFragment cityFragment;
    private CitySectionListFragment sectionCityFragment;
    private ImageView title_return;
    /**
     * Last list choice returned by MapActivity; sent back to it on the next launch.
     */
    private boolean isList;
    /**
     * Area last returned by MapActivity; null until the first OK result, and passed along
     * unchanged.
     */
    private AreaDto areaDto;
    /**
     * True means the next showFragment call shows the section list; false means it shows the count
     * chart.
     */
    private boolean isClickColunm=true;
    private static final int REQUEST_CITY = 518;

    @Override
    protected void initPresenter() {
        new MainPresenter(this).getCityTestData();
    }

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city, null);
        title_bv= (TitleBarView) view.findViewById(R.id.title_bv);
        // Both child fragments are looked up from the inflated layout; showFragment hides and
        // shows them, so both must be found here.
        sectionCityFragment= (CitySectionListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_static_city);
        cityFragment=(CityCountFragment) getChildFragmentManager().findFragmentById(R.id.fragment_count_city);
        title_return= (ImageView) view.findViewById(R.id.title_return);
        initTitleBar();
        return view;
    }

    private void initTitleBar() {
        title_bv.setLeftImageResource(R.mipmap.map);
        title_bv.setRightImageResource(R.mipmap.list);
        title_bv.setMidderText(getResources().getString(R.string.city_count));

        title_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MapActivity.class);
                Bundle bundle = new Bundle();
                // Sends the area and list flag from the last map result, or null and false before
                // any result arrives.
                bundle.putSerializable("areaDto",areaDto);
                bundle.putString("category","city"); //国家  省 市 区县 文件夹名称
                bundle.putBoolean("isList",isList);
                intent.putExtras(bundle);

                startActivityForResult(intent, REQUEST_CITY);
            }
        });

        title_bv.setLeftImageResource(R.mipmap.map);
        title_bv.setRightImageResource(R.mipmap.section_list);
        title_bv.setMidderText(getResources().getString(R.string.city_count));

        // Called once here while isClickColunm is still true, so the screen opens on the section
        // list and the flag becomes false; the first right tap then switches to the count chart.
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
     * Toggles which child is visible and flips the flag, so calls alternate: true hides the chart
     * and shows the list with the column icon, and false does the reverse with the section list
     * icon.
     */
    private void showFragment(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(isClickColunm){
            isClickColunm=false;
            title_bv.setRightImageResource(R.mipmap.column);
            transaction.hide(cityFragment);
            transaction.show(sectionCityFragment);

        }else {
            isClickColunm=true;
            title_bv.setRightImageResource(R.mipmap.section_list);
            transaction.hide(sectionCityFragment);
            transaction.show(cityFragment);
        }
        transaction.commit();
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
        // Null or any other response type is ignored, and only the section list receives the city
        // data, not the count fragment.
        if (respDto != null && respDto instanceof CityTest) {
            CityTest cityTest = (CityTest) respDto;
            sectionCityFragment.setCitydatas(cityTest);

        }
    }

    @Override
    public void requestError(String str) {
        this.dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave areaDto and isList unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CITY:
                    isList=data.getBooleanExtra("isList",false);
                    areaDto= (AreaDto) data.getSerializableExtra("areaDto");
                    break;
            }

        }
    }
}
