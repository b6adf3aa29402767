/*
 * School list for one student stage with single selection. onActivityCreated builds a
 * SchoolListAdapter over schools and registers this fragment for taps. Each tap unchecks the
 * previous selection, checks the tapped school and stores it in the adapter's static
 * selectedSchool, which every instance shares. The list comes from the constructor or setSchools
 * and is redrawn when the page becomes visible again.
 */
package com.renlavik.cloudattendance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrivel.register.adapter.SchoolListAdapter;
import com.valrivel.register.adapter.StageFragmentAdapter;
import com.valrivel.register.entity.School;
import com.valrivel.register.entity.StuStage;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校 列表 Fragment
 * 
 */
public class SchoolFragment extends ListFragment implements
		AdapterView.OnItemClickListener {

	public List<School> schools;
	private SchoolListAdapter adapter;
	private StageFragmentAdapter dao;
	private ListView listView;
	private Activity activity;

	private School selectedSchool;
	private StuStage stage;

	public SchoolFragment() {
	}

	public SchoolFragment(StuStage stage, List<School> schools) {
		this.stage = stage;
		this.dao = dao;
		this.schools = schools;
	}

	public void setSchools(List<School> schools) {
		// Only replaces the field; an adapter that already exists keeps the list it was built
		// with.
		this.schools = schools;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = getListView();
		// Falls back to an empty list so the adapter is never built on null.
		if (schools == null) {
			schools = new ArrayList<School>();
		}
		// activity is set in onAttach, which runs before onActivityCreated.
		adapter = new SchoolListAdapter(activity, schools);
		setListAdapter(adapter);
		listView.setOnItemClickListener(this);
		Logger.logInfo("SchoolFragment onActivityCreated:加载数据");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// getListView needs this layout to contain a ListView with the list id that ListFragment
		// expects.
		View contenView = inflater.inflate(R.layout.fragment_school, null);
		Logger.logInfo("SchoolFragment 初始化");
		return contenView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The static selection may come from another instance, so its flag is cleared first; this
		// keeps one school checked across all of them.
		if (SchoolListAdapter.selectedSchool != null) {
			SchoolListAdapter.selectedSchool.isChecked = false;
		}
		// The position is used as the adapter index directly, with no header offset.
		selectedSchool = (School) adapter.getItem(position);
		selectedSchool.isChecked = true;
		adapter.notifyDataSetChanged();
		// Stored statically so the selection outlives this fragment and can be read through the
		// adapter class.
		SchoolListAdapter.selectedSchool = selectedSchool;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Redraws only when the page is visible and the adapter exists, so calls made before
		// onActivityCreated do nothing.
		if (isVisibleToUser) {
			if (schools != null && adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

}
