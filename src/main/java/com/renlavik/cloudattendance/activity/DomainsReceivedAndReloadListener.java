/*
 * When the domain list arrives, closes the progress dialog, stores the list in the sign-in
 * activity's static field, then shows the domain picker with false.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Domain;

import java.util.List;

class DomainsReceivedAndReloadListener implements Response.Listener<List<Domain>> {
    final SignInActivity activity;

    DomainsReceivedAndReloadListener(SignInActivity activity) {
        this.activity = activity;
    }

    public void onDomainsLoaded(List<Domain> domains) {
        activity.dismissDialog();
        // The store comes before showing the picker, so the shared list is already current when it
        // opens.
        SignInActivity.domains = domains;
        activity.showDomainPicker(false);
    }

    @Override
    public void onResponse(List<Domain> domains) {
        onDomainsLoaded(domains);
    }
}
