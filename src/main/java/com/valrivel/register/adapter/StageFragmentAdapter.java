/*
 * Fragment adapter that builds one SchoolFragment per StuStage item; the one-argument
 * createFragment passes null schools to the two-argument form. The selected school is read from
 * SchoolListAdapter's static field, so it is shared across all stages.
 */
package com.valrivel.register.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valrivel.register.entity.School;
import com.valrivel.register.entity.StuStage;
import com.renlavik.cloudattendance.adapter.base.BaseFragmentStageAdapter;
import com.renlavik.cloudattendance.fragment.SchoolFragment;

import java.util.List;

public class StageFragmentAdapter extends BaseFragmentStageAdapter<StuStage> {

	public StageFragmentAdapter(FragmentActivity fragmentActivity,
			List<StuStage> data) {
		super(fragmentActivity, data);
	}

	@Override
	protected Fragment createFragment(StuStage stage) {
		return createFragment(stage, null);
	}

	@Override
	protected Fragment createFragment(StuStage stage, List<School> schools) {
		return new SchoolFragment(stage, schools);
	}

	public School getSelectedSchool() {
		return SchoolListAdapter.selectedSchool;
	}
}
