/*
 * Handles choosing business type 2. It records the type in BusinessTypeCache and opens the area
 * selection screen.
 */
package com.valrivel.register.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.cache.BusinessTypeCache;

class BusinessTwoClickListener implements OnClickListener{

	final ChoseBusinessActivity activity;

	BusinessTwoClickListener(ChoseBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // ActivityStackManager's caches are cleared only when the saved type differs from 2, so
        // choosing type 2 again keeps them.
        if (BusinessTypeCache.getInstance().getBusinessType(activity) != 2 ) {
        	ActivityStackManager.getInstance().clearCaches(activity);
        }
        BusinessTypeCache.getInstance().saveBusinessType(activity, 2);
		activity.startActivity(new Intent(activity, ChoseAreaActivity.class));
	}
	
}
