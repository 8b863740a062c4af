/*
 * Hosts three report pages (project, deal, water) in a NotSlidViewPager, with a RadioGroup acting
 * as the tab bar. Checking a radio button moves the pager to the matching page, and onPageSelected
 * checks the button at the same index, so the order of radioButtonList must match the page order.
 * ViewPager's private mScroller field is swapped by reflection for a FixedSpeedScroller, and its
 * duration is set to 0 once the adapter is attached. initComponent calls initRadioGroup before
 * initViewPager so that the button list is filled before any page callback reads it.
 */
package com.zenvobex.shwaterquality.main.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.view.NotSlidViewPager;
import com.zenvobex.shwaterquality.common.widget.FixedSpeedScroller;
import com.zenvobex.shwaterquality.report.view.ProjectDealFragment;
import com.zenvobex.shwaterquality.report.view.ProjectReportFragment;
import com.zenvobex.shwaterquality.report.view.WaterReportFragment;
import com.zenvobex.shwaterquality.util.MainPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc:      报告tab fragment
 */
public class ShwaterReportFragment extends BaseFragment  {
    private FixedSpeedScroller mScroller ;
    private RadioGroup rgReport;
    private RadioButton rbProject,rbDeal,rbWater;
    private NotSlidViewPager vpager;
    /**
     * Index i matches page i: project 0, deal 1, water 2.
     */
    private List<RadioButton> radioButtonList = new ArrayList<>();
    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report, null);
        vpager = (NotSlidViewPager) rootView.findViewById(R.id.vpager_report);
        rgReport = (RadioGroup) rootView.findViewById(R.id.rg_report);
        rbProject = (RadioButton) rootView.findViewById(R.id.rb_project_report);
        rbDeal = (RadioButton) rootView.findViewById(R.id.rb_deal_report);
        rbWater = (RadioButton) rootView.findViewById(R.id.rb_water_report);
        initRadioGroup();
        initViewPager();
        return rootView;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View view) {

    }
    private void initRadioGroup() {
        radioButtonList.add(rbProject);
        radioButtonList.add(rbDeal);
        radioButtonList.add(rbWater);
        // The button is checked before the listener is attached, so no page change fires here; the
        // pager is set to page 0 separately.
        rbProject.setChecked(true);
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_project_report:
                        vpager.setCurrentItem(0);
                        break;
                    case R.id.rb_deal_report:
                        vpager.setCurrentItem(1);
                        break;
                    case R.id.rb_water_report:
                        vpager.setCurrentItem(2);
                        break;
                }

            }
        });

    }
    private void initViewPager() {

        Field mField;
        try {
            // Swaps the pager's private scroller through reflection. Any failure is only printed,
            // and the pager keeps its own scroller.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    vpager.getContext(), new AccelerateInterpolator());
            mScroller = scroller;
            mField.set(vpager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Fragment> list = new ArrayList<Fragment>();
        ProjectReportFragment projectFragment = new ProjectReportFragment();
        ProjectDealFragment dealFragment = new ProjectDealFragment();
        WaterReportFragment waterFragment = new WaterReportFragment();
        list.add(projectFragment);
        list.add(dealFragment);
        list.add(waterFragment);


        // The child fragment manager is used because the three pages are nested inside this
        // fragment.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), list);
        vpager.setAdapter(adapter);
        vpager.setCurrentItem(0);
        // Sets the replacement scroller's duration to 0 for later page switches.
        mScroller.setmDuration(0);
        vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Unchecks every button, then checks the one at index % 3; for example, page 2
                // checks rbWater. Checking a button fires onCheckedChanged, which selects the same
                // page again.
                vpager.setCurrentItem(index);
                for (int i = 0; i < radioButtonList.size(); i++) {
                    radioButtonList.get(i).setChecked(false);
                }
                radioButtonList.get(index % radioButtonList.size()).setChecked(
                        true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
