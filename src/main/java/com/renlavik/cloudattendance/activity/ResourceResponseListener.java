/*
 * Handles the resource description requested for a tapped recommendation. It hides the loading
 * indicator, then either shows a load-failure alert or opens the item.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.ResDescription;
import com.renlavik.cloudattendance.entity.VcomResourse;

class ResourceResponseListener implements Response.Listener<ResDescription> {
    final TeacherRecommandClickListener recommand;

    ResourceResponseListener(TeacherRecommandClickListener recommandClickListener) {
        this.recommand = recommandClickListener;
    }

    @Override
    public void onResponse(ResDescription description) {
        handleResource(description);
    }

    public void handleResource(ResDescription description) {
        recommand.teacherRecommand.dismissLoading();
        // A null response, or one without content, shows the failure tip and leaves the selected
        // item unchanged.
        if (description == null || !description.hasContent()) {
            recommand.teacherRecommand.showAlert(R.string.tip, recommand.teacherRecommand.getString(R.string.load_res_faiulre_tip), null);
        } else {
            // Only the first resource's path is used. It becomes the selected item's content URL
            // before the description is cached and the item is opened.
            VcomResourse vcomResourse = description.res_list.get(0);
            recommand.teacherRecommand.selectedItem.setContent_url(vcomResourse.path);
            recommand.teacherRecommand.cacheDescription(description);
            recommand.teacherRecommand.openItem(recommand.teacherRecommand.selectedItem);
        }
    }
}
