/*
 * Supplies fragments to the base item adapter. Each integer type becomes a SplashFragment built
 * with the flag and title fixed at construction, so every fragment this provider creates shares
 * those two values.
 */
package com.renlavik.cloudattendance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renlavik.cloudattendance.adapter.base.FragmentItemAdapter;
import com.renlavik.cloudattendance.fragment.SplashFragment;

public class ListFragmentProvider extends
		FragmentItemAdapter<Integer> {

	private boolean flag;
	private String title;

	public ListFragmentProvider(FragmentActivity activity, boolean flag,
			String title) {
		super(activity);
		this.flag = flag;
		this.title = title;
	}

	@Override
	protected Fragment createFragment(Integer type) {
		return SplashFragment.newInstance(type, flag, title);
	}

}
