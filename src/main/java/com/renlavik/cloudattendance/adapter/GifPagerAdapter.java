/*
 * A pager adapter that shows one GifFragment per picture resource, each built on demand from
 * FragmentItemAdapter's item list.
 */
package com.renlavik.cloudattendance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renlavik.cloudattendance.adapter.base.FragmentItemAdapter;
import com.renlavik.cloudattendance.entity.VcomResourse;
import com.renlavik.cloudattendance.fragment.GifFragment;

import java.util.List;

/**
 * One GifFragment page per picture resource.
 */
public class GifPagerAdapter extends FragmentItemAdapter<VcomResourse> {

	public GifPagerAdapter(FragmentActivity activity) {
		super(activity);
	}

	public void addResources(List<VcomResourse> resources) {
		// setPages appends, so repeated calls add pages after the existing ones rather than
		// replacing them.
		setPages(resources);
	}

	@Override
	protected Fragment createFragment(VcomResourse resource) {
		return new GifFragment(resource);
	}
}
