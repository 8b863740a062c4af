/*
 * Serves pages to a view pager from a list of fragments, where the page index is the list index.
 */
package com.zenvobex.shwaterquality.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page per fragment.
 */
public class MainPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * The caller's list replaces this empty one in the constructor, so the list the caller passed
	 * is the one that is read.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	public MainPagerAdapter(FragmentManager fm, List<Fragment> fragmentList )
	{
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int idx)
	{
		// idx is always below size because getCount returns size, so the modulo never wraps.
		return fragmentList .get(idx % fragmentList .size());
	}

	@Override
	public int getCount()
	{
		return fragmentList.size();
	}
}
