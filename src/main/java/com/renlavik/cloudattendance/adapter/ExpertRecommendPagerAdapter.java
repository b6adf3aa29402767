/*
 * Turns a map of categories to item groups into the pages of a view pager. Each non-empty group
 * becomes a NewestFragment for the NEWEST key, or a TypeFragment otherwise, and a null or empty
 * group becomes an error page. Pages are appended in the map's iteration order. Titles come from
 * ExpertRecommend.categories by page position, so that array must line up with the pages. Because
 * getItemPosition answers POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package com.renlavik.cloudattendance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.renlavik.cloudattendance.activity.messages.ExpertRecommend;
import com.renlavik.cloudattendance.entity.Categorys;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.fragment.ErrorFragment;
import com.renlavik.cloudattendance.fragment.NewestFragment;
import com.renlavik.cloudattendance.fragment.TypeFragment;

import java.util.ArrayList;
import java.util.Map;

public class ExpertRecommendPagerAdapter extends FragmentStatePagerAdapter {
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	public ExpertRecommendPagerAdapter(FragmentActivity context) {
		super(context.getSupportFragmentManager());
	}
	
	public void addEmptyPage() {
		addPage(new ErrorFragment("暂无消息"));
	}
	
	public void addPage(Fragment fragment) {
		fragments.add(fragment);
	}
	
	/**
	 * Appends and never clears, so callers that refill the pager must call clearPages first or old
	 * pages stay in front.
	 */
	public void updateCategories(Map<Categorys, Group<XiTongTuiJian>> map) {
		// The counter starts at 1 and advances only for TypeFragments. For example, the order
		// NEWEST, A, empty B, C gives NewestFragment 0, TypeFragment 1, an error page, then
		// TypeFragment 2.
		int i = 1;
		for (Map.Entry<Categorys, Group<XiTongTuiJian>> entry : map.entrySet()) {
			Categorys key = entry.getKey();
			Group<XiTongTuiJian> value = entry.getValue();

			if(value == null || value.size() == 0) {
				addEmptyPage();
				continue;
			}
			if (Categorys.NEWEST.equals(key)) {
				addPage(new NewestFragment(
						key, value, 0));
			} else {
				addPage(new TypeFragment(key,
						value, i++));
			}
		}
		notifyDataSetChanged();
	}
	
	public void clearPages() {
		fragments.clear();
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The position must be a valid index into ExpertRecommend.categories, or an
		// ArrayIndexOutOfBoundsException is thrown.
		return ExpertRecommend.categories[position].getItem_name();
	}
	
	@Override
	public int getItemPosition(Object object) {
	    // POSITION_NONE tells the state pager adapter that every existing fragment is stale, so it
	    // drops and recreates them all after a data change.
	    return POSITION_NONE; 
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
}
