package com.renlavik.cloudattendance.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one fragment per item; the subclass builds the fragment for an item.
 */
public abstract class FragmentItemAdapter<T> extends FragmentStatePagerAdapter {

	protected List<T> items = new ArrayList<T>();

	public FragmentItemAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
	}

	protected abstract Fragment createFragment(T item);

	public void setPages(List<T> pages) {
		items.addAll(pages);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return createFragment(items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/** Pages are rebuilt after every change of the items. **/
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
