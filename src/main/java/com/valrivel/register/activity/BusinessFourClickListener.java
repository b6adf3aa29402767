/*
 * Handles choosing business type 4. It records the type in BusinessTypeCache and opens the area
 * selection screen.
 */
package com.valrivel.register.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.cache.BusinessTypeCache;

class BusinessFourClickListener implements OnClickListener{

	final ChoseBusinessActivity activity;

	BusinessFourClickListener(ChoseBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // ActivityStackManager's caches are cleared only when the saved type differs from 4, so
        // choosing type 4 again keeps them.
        if (BusinessTypeCache.getInstance().getBusinessType(activity) != 4 ) {
        	ActivityStackManager.getInstance().clearCaches(activity);
        }
        BusinessTypeCache.getInstance().saveBusinessType(activity, 4);
		activity.startActivity(new Intent(activity, ChoseAreaActivity.class));
	}
	
}
