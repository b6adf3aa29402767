/*
 * Item click handler for a list on ShowAllInputInfoActivity. Its only check returns early for rows
 * with no item, and nothing else follows, so a click has no effect.
 */
package com.valrivel.register.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ItemClickIgnoreListener implements OnItemClickListener {

	final ShowAllInputInfoActivity activity;

	ItemClickIgnoreListener(ShowAllInputInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getItemAtPosition(position) == null) {
			return;
		}

	}

}
