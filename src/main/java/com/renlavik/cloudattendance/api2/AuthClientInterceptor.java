package com.renlavik.cloudattendance.api2;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

//Preemptive BASIC Authentication

class AuthClientInterceptor implements HttpRequestInterceptor {
	
	final AuthHttpClient owner;
	
	AuthClientInterceptor(AuthHttpClient owner) {
		this.owner = owner;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
        // Assumes the context holds the auth state, the credentials provider and the target host.
        // A context missing any of them throws NullPointerException.
        AuthState authState = (AuthState) context.getAttribute(ClientContext.TARGET_AUTH_STATE);
        CredentialsProvider credsProvider = (CredentialsProvider) context.getAttribute(ClientContext.CREDS_PROVIDER);
        HttpHost targetHost = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);

        // If not auth scheme has been initialized yet
        if (authState.getAuthScheme() == null) {
            AuthScope authScope = new AuthScope(targetHost.getHostName(), targetHost.getPort());
            // Obtain credentials matching the target host
            Credentials creds = credsProvider.getCredentials(authScope);
            // If found, generate BasicScheme preference for the target host.
            if (creds != null) {
                // Choosing BasicScheme before sending means credentials go out with the first
                // request instead of after a 401 challenge. Only runs when no scheme is already
                // set.
                authState.setAuthScheme(new BasicScheme());
                authState.setCredentials(creds);
            }
        }
	}

}
