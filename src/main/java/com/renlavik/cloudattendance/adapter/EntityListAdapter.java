/*
 * Base list adapter that serves row count, items and emptiness from a Group of entities set
 * through setItems; subclasses only supply getView, and before any group is set it reports zero
 * rows and empty.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;

public abstract class EntityListAdapter<T extends ApplicationEntity> extends BaseAdapter {

	protected Group<T> items = null;

	public EntityListAdapter(Context context) {

	}

	public void setItems(Group<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so they shift whenever the group changes; hasStableIds
		// returns false to match.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return items == null ? true : items.isEmpty();
	}

}
