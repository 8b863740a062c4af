/*
 * Shows two report pages in a ViewPager switched by a radio group. initComponent binds the views,
 * maps the two radio buttons to pages 0 and 1, and uses reflection to replace the pager's private
 * scroller with a FixedSpeedScroller. initPresenter then builds two ProjectFragment pages that
 * differ only in their type argument, sets the adapter and sets the scroller duration to 0.
 */
package com.zenvobex.shwaterquality.main.tabone.view;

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
import com.zenvobex.shwaterquality.util.MainPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProgressFragment extends BaseFragment {
    private NotSlidViewPager vpager;
    private RadioGroup rgReport;
    private List<Fragment> fragmentList = new ArrayList<>();
    private RadioButton rbProject;
    private RadioButton rbWater;
    private FixedSpeedScroller mScroller;
    private List<RadioButton> radioButtonList = new ArrayList<>();

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_progress_tab,null);
        vpager = (NotSlidViewPager) content.findViewById(R.id.vpager_report);
        rgReport = (RadioGroup) content.findViewById(R.id.rg_report);
        rbProject = (RadioButton) content.findViewById(R.id.rb_project_report);
        rbWater = (RadioButton) content.findViewById(R.id.rb_water_report);
        initRadioGroup();
        /**
         *通过反射将vpager中的mScroller属性修改
         */
        try{
            // Looks up ViewPager's private mScroller by name. If the lookup fails, mScroller stays
            // null; if only the set fails, the new scroller exists but is not installed.
            Field mField=ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller=new FixedSpeedScroller(vpager.getContext(),new AccelerateInterpolator());
            mField.set(vpager,mScroller);
        }catch(Exception e){
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 设置单选状态
     */
    private void initRadioGroup() {
        radioButtonList.add(rbProject);
        radioButtonList.add(rbWater);
        // Checked before the listener is attached, so this first selection triggers no page
        // change.
        rbProject.setChecked(true);
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id to its page index; any other id is ignored.
                switch (checkedId) {
                    case R.id.rb_project_report:
                        vpager.setCurrentItem(0);
                        break;
                    case R.id.rb_water_report:
                        vpager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    /**
     * 初始化VIewPager
     */
    private void initViewPager() {
        // Both pages use the same fragment class, and only the type value in each Bundle tells
        // them apart.
        ProjectFragment projectFragment=new ProjectFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type","工程");
        projectFragment.setArguments(bundle);
        ProjectFragment waterFragment=new ProjectFragment();
        Bundle waterBundle=new Bundle();
        waterBundle.putString("type","管理");
        waterFragment.setArguments(waterBundle);
        // The order added sets the page indices: this page is 0 and the management page is 1,
        // matching the radio listener.
        fragmentList.add(projectFragment);
        fragmentList.add(waterFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        MainPagerAdapter fragmentAdapter = new MainPagerAdapter(getChildFragmentManager(), fragmentList);
        vpager.setAdapter(fragmentAdapter);
        vpager.setCurrentItem(0);//设置当前显示标签页为第一页
        // Runs after the adapter is set and depends on initComponent having created mScroller.
        mScroller.setmDuration(0);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initPresenter() {
        // The pager is built here, so initComponent must already have bound vpager and created
        // mScroller.
        initViewPager();
    }
}
