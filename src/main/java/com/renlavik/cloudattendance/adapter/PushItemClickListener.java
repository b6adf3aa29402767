/*
 * Forwards a row click in a nested list to the owning SystemPushAdapter's callback, passing the
 * entity found at the clicked position.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class PushItemClickListener implements AdapterView.OnItemClickListener {
	private final ListView listView;
	final SystemPushAdapter owner;

	PushItemClickListener(SystemPushAdapter adapter, ListView listView) {
		this.owner = adapter;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item through the nested list view, so the lookup goes to that list's own
		// adapter rather than the owner's items.
		XiTongTuiJian item = (XiTongTuiJian) listView.getItemAtPosition(position);

		// A null callback turns the click into a no-op.
		if(owner.listener != null){
			owner.listener.onItemClick(item);
		}
	}
}
