/*
 * Shows statistics as two side-by-side lists: a fixed name column in mListViewForScrollView and
 * the matching data in mHorizontalListView. setCountrydatas switches to the national layout
 * (country_text shown, city_text hidden) and fills it from NationalTest through ItemAdapter and
 * NationalSiteAdapter. setCitydatas switches to the city layout and fills it from CityTest through
 * CityItemAdapter and CitySiteAdapter, together with a list of yearly totals. Each mode puts a
 * header entry with id "0" at the top of the name column, followed by one entry per record. The
 * views found in initComponent must exist before either setter is called.
 */
package com.zenvobex.shwaterquality.section.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.adapter.CityItemAdapter;
import com.zenvobex.shwaterquality.common.adapter.CitySiteAdapter;
import com.zenvobex.shwaterquality.common.widget.ListViewForScrollView;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.model.CityTestDto;
import com.zenvobex.shwaterquality.section.adapter.ItemAdapter;
import com.zenvobex.shwaterquality.section.adapter.NationalSiteAdapter;
import com.zenvobex.shwaterquality.section.modle.ItemDto;
import com.zenvobex.shwaterquality.section.modle.NationalSiteDto;
import com.zenvobex.shwaterquality.section.modle.NationalTest;

import java.util.ArrayList;

/**
 * 统计
 */

public class SectionStatisticsFragment extends BaseFragment{


    /**
     * Left name column; holds either itemList or cityItemList, depending on the last setter
     * called.
     */
    private ListViewForScrollView mListViewForScrollView;//左侧固定列
    private ListViewForScrollView mHorizontalListView;//对应的数据
    /**
     * Rebuilt by initListView: a header entry followed by one ItemDto per national site.
     */
    private ArrayList<ItemDto> itemList = new ArrayList<>();
    /**
     * Rebuilt by initView: a header entry followed by one AreaDto per city record.
     */
    private ArrayList<AreaDto> cityItemList = new ArrayList<>();

    private LinearLayout city_text,country_text;//包含内容
    private CityTest cityTest;
    private NationalTest nationalTest;
    private String country,city;
    /**
     * Taken from NationalTest and passed to NationalSiteAdapter.
     */
    private String waterLevelStr;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics,null);
        city_text = (LinearLayout)view.findViewById(R.id.city_text);
        country_text = (LinearLayout)view.findViewById(R.id.country_text);
        mListViewForScrollView = (ListViewForScrollView)view.findViewById(R.id.listview);
        mHorizontalListView = (ListViewForScrollView)view.findViewById(R.id.hor_listview);
        return view;
    }

    @Override
    public void onClick(View v) {
    
    }

    /**
     * 设置显示全国的统计
     * @param nationalTest
     * @param country
     */
    public void setCountrydatas(NationalTest nationalTest, String country) {
        this.nationalTest = nationalTest;
        this.country = country;
        waterLevelStr = nationalTest.getWaterLevelStr();
        initListView();
    }

    /**
     * 处理全国数据
     */
    private void initListView() {
        city_text.setVisibility(View.GONE);
        country_text.setVisibility(View.VISIBLE);
        // With a null NationalTest or an empty array, only the layout visibility changes and the
        // adapters already set stay in place.
        if(nationalTest!=null){
            ArrayList<NationalSiteDto> nationalSiteDtoArr = nationalTest.getNationalSiteDtoArr();
            if(nationalSiteDtoArr.size()>0){
                itemList.clear();
                // The header entry takes id "0" and the section_name string, so row n of the name
                // column belongs to site n-1.
                ItemDto headerItem = new ItemDto();
                headerItem.setItemId("0");
                headerItem.setName(getResources().getString(R.string.section_name));
                itemList.add(headerItem);
                for(int i=0; i<nationalSiteDtoArr.size(); i++){
                    ItemDto itemDto = nationalSiteDtoArr.get(i).getItemDto();
                    itemList.add(itemDto);
                }
                setDada(nationalSiteDtoArr);
            }
      }
    }

    public void setDada(ArrayList<NationalSiteDto> list){
        //直接设置固定参数
        ItemAdapter itemAdapter = new ItemAdapter(getActivity(),itemList);
        mListViewForScrollView.setAdapter(itemAdapter);
        NationalSiteAdapter nationalSiteAdapter = new NationalSiteAdapter(getActivity(), waterLevelStr,list);
        // Both put calls run on the adapter before it is attached to the list.
        nationalSiteAdapter.putCategoryLevel();
        nationalSiteAdapter.puttTargetLevel();
        mHorizontalListView.setAdapter(nationalSiteAdapter);
    }

    /**
     * 设置某个城市的数据
     * @param cityTest
     * @param city
     */
    public void setCitydatas(CityTest cityTest, String city) {
        // cityTest must not be null, because initView reads its array without a check.
        this.cityTest = cityTest;
        this.city = city;
        initView();
    }

    /**
     * 处理城市数据
     */
    private void initView() {
        city_text.setVisibility(View.VISIBLE);
        country_text.setVisibility(View.GONE);
        ArrayList<CityTestDto> cityTestDtoArr = cityTest.getCityTestDtoArr();
        // An empty array leaves the previous adapters and cityItemList unchanged.
        if(cityTestDtoArr.size()>0){
            cityItemList.clear();
            AreaDto headerArea = new AreaDto();
            headerArea.setAreaId("0");
            headerArea.setName(getResources().getString(R.string.name));
            cityItemList.add(headerArea);
            for(int i=0; i<cityTestDtoArr.size(); i++){
                AreaDto areaDto = cityTestDtoArr.get(i).getAreaDto();
                cityItemList.add(areaDto);
            }
            setCityData(cityTestDtoArr);
        }
    }

    /**
     * 设置流域和全市等
     * @param list
     */
    public void setCityData(ArrayList<CityTestDto> list){
        // Name column: the header "name" entry followed by one area per city record.
        CityItemAdapter cityItemAdapter = new CityItemAdapter(getActivity(),cityItemList);
        mListViewForScrollView.setAdapter(cityItemAdapter);
        // Six strings: a label, then the before-year, last-year, current-year no, current-year yes
        // and current-year count values, in that order.
        ArrayList<String> sumList = new ArrayList<>();
        sumList.add(getResources().getString(R.string.assessment_total));
        sumList.add(cityTest.getBeforeYear());
        sumList.add(cityTest.getLastYear());
        sumList.add(cityTest.getCurrentYearNo());
        sumList.add(cityTest.getCurrentYearYes());
        sumList.add(cityTest.getCurrentYearNum());
        CitySiteAdapter mycityadapter = new CitySiteAdapter(getActivity(),sumList, list);
        mHorizontalListView.setAdapter(mycityadapter);
    }
}
