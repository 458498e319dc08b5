/*
 * Feeds a fixed list of fragments to a view pager, one page per fragment, with an empty title for
 * each page.
 */
package com.mivelin.multiplayermaster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mivelin.multiplayermaster.ui.BaseFragment;

import java.util.List;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<BaseFragment> fragments;
	
	public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A null list gives zero pages, and for a null or empty list this returns null instead of
		// throwing.
		return (fragments==null || fragments.size()==0) ? null : fragments.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

}
