/*
 * Forwards a long click to the owner's callback with the entity captured at construction, not the
 * one at the pressed position.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class PushItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SystemPushAdapter owner;
	
	private final XiTongTuiJian item;

	PushItemLongClickListener(SystemPushAdapter adapter, XiTongTuiJian item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		if (owner.listener != null) {
			owner.listener.onItemLongClick(item);
		}

		// Returning false reports the long press as not consumed to the list view.
		return false;
	}
}
