/*
 * Records the area the user taps. It stores the tapped domain on the activity, shows its name in
 * the title and makes the adapter highlight that row.
 */
package com.valrivel.register.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.renlavik.cloudattendance.entity.Domain;

class AreaItemClickListener implements OnItemClickListener {

	final ChoseAreaActivity activity;

	AreaItemClickListener(ChoseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        final Object object = parent.getItemAtPosition(position);
        // A tap on a row with no item is ignored and the previous selection is kept.
        if (object == null) {
            return;
        }
        activity.selectedDomain = (Domain) activity.adapter.getItem(position);
        activity.titleView.setText(activity.selectedDomain.getAreaName());
        // notifyDataSetChanged makes the list redraw so the old and new selected rows are
        // repainted.
        activity.adapter.setSelectedPosition(position);
        activity.adapter.notifyDataSetChanged();
	}

}
