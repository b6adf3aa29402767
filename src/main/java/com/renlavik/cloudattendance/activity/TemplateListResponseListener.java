/*
 * Shows the template list received from the server. It fills the adapter, attaches the empty
 * layout as the list's empty view and dismisses the loading indicator.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.TemplateContent;

import java.util.List;

class TemplateListResponseListener implements Response.Listener<List<?>> {
    final TemplateContentActivity activity;

    TemplateListResponseListener(TemplateContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<?> response) {
        // The response items must be TemplateContent objects; the cast is unchecked.
        showTemplates((List<TemplateContent>) response);
    }

    public void showTemplates(List<TemplateContent> templates) {
        activity.adapter.setList(templates);
        // The empty layout is attached only after data arrives, so it does not appear while the
        // list is still loading.
        activity.listView.setEmptyView(activity.emptyLayout);
        activity.dismissLoading();
    }
}
