/*
 * When the select-all button is pressed, toggles the delete mark on every file in the list, then
 * refreshes the list and relabels the button.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.FileItem;

class SelectAllTouchListener implements View.OnTouchListener {
	
	final CacheManagerActivity activity;
	
	SelectAllTouchListener(final CacheManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the press is handled; any other action returns false and goes on to the view's own
		// handling.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// A null or empty list consumes the press without changing anything.
			if(activity.files == null || activity.files.size() == 0){
				return true;
			}
			
			for(int i = 0; i < activity.files.size(); i++){
				FileItem item = activity.files.get(i);
				item.setDeleteFlag(!activity.allSelected);
			}
			activity.allSelected = !activity.allSelected;
			
			if(activity.adapter != null){
				activity.adapter.setCheckedCount(activity.allSelected ? activity.files.size() : 0);
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			}
			
			// When everything is selected the button offers cancel; otherwise it offers select
			// all.
			int tipId = activity.allSelected ? R.string.cancel : R.string.select_all;
			Button selectBtn = (Button)v;
			selectBtn.setText(tipId);
			
			return true;
		}
		return false;
	}

}
