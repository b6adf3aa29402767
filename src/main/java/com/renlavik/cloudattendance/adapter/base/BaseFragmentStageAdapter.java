package com.renlavik.cloudattendance.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrivel.register.entity.School;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pager with one page per stage, titled with the stage; setData refills every page with the
 * schools of its stage.
 */
public abstract class BaseFragmentStageAdapter<T> extends FragmentStatePagerAdapter {

	protected List<T> stages;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public BaseFragmentStageAdapter(FragmentActivity activity, List<T> stages) {
		super(activity.getSupportFragmentManager());
		this.stages = stages;
		for (T stage : stages) {
			fragments.add(createFragment(stage));
		}
	}

	protected abstract Fragment createFragment(T stage);

	protected abstract Fragment createFragment(T stage, List<School> schools);

	public void clear() {
		fragments.clear();
		notifyDataSetChanged();
	}

	/** One page per stage, in stage order; a stage missing from the map gets a null list. **/
	public void setData(Map<T, List<School>> schoolsByStage) {
		fragments.clear();
		for (T stage : stages) {
			fragments.add(createFragment(stage, schoolsByStage.get(stage)));
		}
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return stages.get(position).toString();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
