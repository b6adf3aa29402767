/*
 * Volley success listener that only stores the fetched domain list in the sign-in activity's
 * static field, with no UI change, for later use by the domain picker handlers.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Domain;

import java.util.List;

class DomainsCacheListener implements Response.Listener<List<Domain>> {
    final SignInActivity activity;

    DomainsCacheListener(SignInActivity activity) {
        this.activity = activity;
    }

    public void cacheDomains(List<Domain> domains) {
        // Being static, the list outlives any single sign-in activity instance.
        SignInActivity.domains = domains;
    }

    @Override
    public void onResponse(List<Domain> domains) {
        cacheDomains(domains);
    }
}
