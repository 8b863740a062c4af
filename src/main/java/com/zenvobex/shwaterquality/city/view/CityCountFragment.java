/*
 * Shows two child fragments in a swipeable ViewPager, with a row of dot indicators built in code,
 * one dot per page. initComponent inflates the layout, finds the dot container and the pager, then
 * calls initViewPager. initViewPager builds the page list, the dots, the page listener and the
 * adapter, in that order. The initial highlight and the listener together keep exactly one dot
 * highlighted, matching the current page.
 */
package com.zenvobex.shwaterquality.city.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.util.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityCountFragment extends BaseFragment
{
	private LinearLayout mPointLinear;
	private ViewPager mViewPager;
	
	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_count_city, null);
		
		mPointLinear = (LinearLayout) view.findViewById(R.id.ll_point_city);
		mViewPager = (ViewPager) view.findViewById(R.id.vp_city);
		
		initViewPager();
		
		return view;
	}
	
	private void initViewPager()
	{
		Fragment standardFragment = new CityAreaStandardFragment();
		Fragment changeFragment = new CityChangeFragment();
		// List order sets page order: CityChangeFragment is page 0 and CityAreaStandardFragment is
		// page 1, and dot i stands for page i.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(changeFragment);
		list.add(standardFragment);
		
		int padding = getResources().getDimensionPixelOffset(R.dimen.padding_5dp);
		for(int i = 0; i < list.size(); i++)
		{
			ImageView image = new ImageView(getActivity());
			// Weight 1 gives every dot an equal share of the container width.
			image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			image.setPadding(padding, 0, padding, 0);
			image.setImageResource(R.mipmap.dot1_w);
			mPointLinear.addView(image);
		}
		
		((ImageView) mPointLinear.getChildAt(0)).setImageResource(R.mipmap.dot2_w);
		
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Resetting every dot before highlighting one keeps a single active dot; position
				// indexes the dots directly, so the dot count must equal the page count.
				for(int i = 0; i < mPointLinear.getChildCount(); i++)
				{
					((ImageView) mPointLinear.getChildAt(i)).setImageResource(R.mipmap.dot1_w);
				}
				((ImageView) mPointLinear.getChildAt(position)).setImageResource(R.mipmap.dot2_w);
			}
		});
		
		mViewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), list));//适配器
		mViewPager.setCurrentItem(0);
	}

	@Override
	protected void initPresenter()
	{

	}

	@Override
	public void onClick(View v)
	{

	}

}
