/*
 * Handles a successful template group response: it hides the loading indicator, appends the groups
 * to the activity's list, refreshes the adapter and list, and attaches the empty layout.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.TemplateGroup;

import java.util.List;

class TemplateGroupListener implements Response.Listener {
	final TemplateGroupActivity activity;

	TemplateGroupListener(TemplateGroupActivity activity)
	{this.activity=activity;}

	public void updateGroups(List<TemplateGroup> groups) {
		this.activity.dismissLoading();
		// addAll appends, so a later response adds to the groups already held rather than
		// replacing them.
		this.activity.groups.addAll(groups);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.initList();
		this.activity.listView.setEmptyView(this.activity.emptyLayout);
	}

	public void onResponse(Object response) {
		updateGroups((List<TemplateGroup>)response);
	}
}
