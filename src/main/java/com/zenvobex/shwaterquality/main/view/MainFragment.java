/*
 * The first page of the main screen: four tab views select pages of a nested child pager. The
 * pager's scroller is replaced with a zero-duration `FixedSpeedScroller` in the same way as in
 * `MainActivity`. The selected tab has its background cleared, while the others get a transparent
 * image. `initTabs` and `initViewPager` must both run before `setClick(0)`, since it uses
 * `tabList` and `vpager`. Activity results are passed on to `ShwaterMainFragment`.
 */
package com.zenvobex.shwaterquality.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.view.NotSlidViewPager;
import com.zenvobex.shwaterquality.common.widget.FixedSpeedScroller;
import com.zenvobex.shwaterquality.main.tabone.view.ChangeFragment;
import com.zenvobex.shwaterquality.main.tabone.view.ProgressFragment;
import com.zenvobex.shwaterquality.main.tabone.view.StandardFragment;
import com.zenvobex.shwaterquality.util.MainPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    private NotSlidViewPager vpager;
    private ShwaterMainFragment shwaterMainFragment;
    /**
     * Tab views in page order; a tab's index equals its page index.
     */
    private List<View> tabList = new ArrayList<>();
    private FixedSpeedScroller mScroller;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are applied only when the
        // fragment attaches it.
        View view = inflater.inflate(R.layout.fragment_main_tab,null);
        initTabs(view);
        initViewPager(view);
        setClick(0);

        return view;
    }
    private void initTabs(View view) {

        View tabMain = view.findViewById(R.id.main_view_tab1);
        View tabStandard =  view.findViewById(R.id.main_view_tab2);
        View tabChange = view.findViewById(R.id.main_view_tab3);
        View tabProgress =view.findViewById(R.id.main_view_tab4);
        tabMain.setOnClickListener(this);
        tabStandard.setOnClickListener(this);
        tabChange.setOnClickListener(this);
        tabProgress.setOnClickListener(this);
        tabList.add(tabMain);
        tabList.add(tabStandard);
        tabList.add(tabChange);
        tabList.add(tabProgress);
    }

    private void initViewPager(View view) {

        shwaterMainFragment=new ShwaterMainFragment();
        StandardFragment standardFragment=new StandardFragment();
        ChangeFragment changeFragment=new ChangeFragment();

        ProgressFragment progressFragment=new ProgressFragment();
        List<Fragment> list=new ArrayList<>();
        list.add(shwaterMainFragment);
        list.add(standardFragment);
        list.add(changeFragment);
        list.add(progressFragment);
        // The child fragment manager keeps the page fragments nested inside this fragment.
        MainPagerAdapter mainPagerAdapter=new MainPagerAdapter(getChildFragmentManager(),list);
        vpager= (NotSlidViewPager) view.findViewById(R.id.vpager);
        //拿到 字段
        try {
            // Reflection replaces ViewPager's private scroller; on failure the trace is printed
            // and mScroller stays null.
            Field mScrollerField = ViewPager.class
                    .getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);

            mScroller = new FixedSpeedScroller(vpager.getContext(),
                    new AccelerateInterpolator());
            mScrollerField.set(vpager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Duration 0 makes every tab switch jump straight to its page.
        mScroller.setmDuration(0);
        vpager.setAdapter(mainPagerAdapter);

        // A limit of 3 keeps all four pages alive at once.
        vpager.setOffscreenPageLimit(3);

    }
    @Override
    public void onClick(View v) {
        // Tab ids map to pages 0 to 3 in the order of tabList and the fragment list.
        switch (v.getId()){
            case R.id.main_view_tab1:

                setClick(0);
                break;
            case R.id.main_view_tab2:

                setClick(1);
                break;
            case R.id.main_view_tab3:
                setClick(2);
                break;
            case R.id.main_view_tab4:
                setClick(3);
                break;


        }
    }

    /**
     * sel must be 0 to 3; it resets every tab, then marks the chosen one and shows its page.
     */
    private void setClick(int sel){
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setBackgroundResource(R.mipmap.transparent_image);
        }
        // Resource 0 removes the background, which is how the selected tab stands out from the
        // others.
        tabList.get(sel).setBackgroundResource(0);
        vpager.setCurrentItem(sel);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the nested main fragment before the normal dispatch in super.
        if(shwaterMainFragment!=null){
            shwaterMainFragment.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
