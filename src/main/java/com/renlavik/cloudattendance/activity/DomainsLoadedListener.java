/*
 * When the domain list arrives, closes the progress dialog, stores the list in the sign-in
 * activity's static field, then opens the domain picker.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Domain;

import java.util.List;

class DomainsLoadedListener implements Response.Listener<List<Domain>> {
    final SignInActivity activity;

    DomainsLoadedListener(SignInActivity activity) {
        this.activity = activity;
    }

    public void onDomainsLoadedAndRefresh(List<Domain> domains) {
        activity.dismissDialog();
        // The list is stored before the picker opens, so the shared field already holds the new
        // domains by then.
        SignInActivity.domains = domains;
        activity.openDomainPicker();
    }

    @Override
    public void onResponse(List<Domain> domains) {
        onDomainsLoadedAndRefresh(domains);
    }
}
