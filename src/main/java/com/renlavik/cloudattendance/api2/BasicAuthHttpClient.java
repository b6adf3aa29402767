package com.renlavik.cloudattendance.api2;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.parser.EntityParser;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * BaseApiClient variant that sends Basic credentials preemptively. execute delegates to
 * executeAndParse.
 */
public class BasicAuthHttpClient extends BaseApiClient {

	private HttpRequestInterceptor authInterceptor;
	
	public BasicAuthHttpClient(DefaultHttpClient client, String userAgent) {
		super(client, userAgent);
		this.authInterceptor = new AuthenticatedClientInterceptor(this);
		// Index 0 runs this first among the client's request interceptors. The passed client is
		// changed for all its users.
		client.addRequestInterceptor(this.authInterceptor, 0);
	}

	@Override
	public <T extends ApplicationEntity> T execute(HttpRequestBase httpMethod,
			EntityParser igt) {
		return (T) this.executeAndParse(httpMethod, igt);
	}

}
