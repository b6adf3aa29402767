package com.renlavik.cloudattendance.api2;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.parser.EntityParser;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public class AuthHttpClient extends BaseHttpClient {

	private HttpRequestInterceptor authInterceptor;
	
	public AuthHttpClient(DefaultHttpClient client, String userAgent) {
		super(client, userAgent);
		this.authInterceptor = new AuthClientInterceptor(this);
		// Index 0 makes this interceptor run before the client's other request interceptors. The
		// client passed in is changed, so all its users send preemptive auth.
		client.addRequestInterceptor(this.authInterceptor, 0);
	}

	@Override
	public <T extends ApplicationEntity> T execute(HttpRequestBase httpMethod,
			EntityParser igt) {
		try {
			return (T) this.executeRequest(httpMethod, igt);
		} catch (java.io.IOException | com.renlavik.cloudattendance.e.AppException e) {
			throw new RuntimeException(e);
		}
	}

}
