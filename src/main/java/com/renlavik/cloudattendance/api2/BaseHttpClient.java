/*
 * Builds Apache HttpClient GET and POST requests that carry a user-agent header, runs them, and
 * turns the HTTP status into either a parsed entity or an AppException. createHttpClient makes one
 * client with http and https schemes, 15-second connect and read timeouts, automatic redirects
 * turned off in its params, and a thread-safe connection pool; subclasses pass that client to the
 * constructor, and every request goes through it. The usual path is createGet or createPost, then
 * executeRequest, which calls doExecute and switches on the status code; only a 200 body reaches
 * ResponseParser. openConnection is separate: it prepares a plain HttpURLConnection for a
 * multipart POST and does not use the pooled client.
 */
package com.renlavik.cloudattendance.api2;

import com.renlavik.cloudattendance.e.AppException;
import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.parser.EntityParser;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.ResponseParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class BaseHttpClient implements HttpApi {
	/**
	 * Shared by every request this instance runs. doExecute expires its idle pooled connections
	 * before each call.
	 */
	private final DefaultHttpClient httpClient;
	private static final String userAgentHeader = "User-Agent";
	private static final String defaultUserAgent = "com.example.attendance";
	/**
	 * Used for both connect and read timeouts after multiplying by 1000, so 15 becomes 15000
	 * milliseconds.
	 */
	private static final int timeoutSeconds = 15;

	private final String userAgent;
	/**
	 * A constant true, so doExecute and executeRequest always log the request URI.
	 */
	protected static final boolean debugEnabled = true;
	
	
	public BaseHttpClient(final DefaultHttpClient httpClient,final String userAgent) {
		this.httpClient = httpClient;
		// A null user agent falls back to the default constant, so the header value is never null.
		if (userAgent != null) {
			this.userAgent = userAgent;
		} else {
			this.userAgent = defaultUserAgent;
		}
	}
	
	/**
	 * Creates a list of {@link NameValuePair}s.
	 * 
	 * @param pairs The pairs that have to be added to the list, pairs whose value is null are skipped.
	 * 
	 * @return The list containing the pairs.
	 */
	private List<NameValuePair> buildParams(final NameValuePair... pairs) {

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();

		// Pairs with a null value are dropped, so (id=5, name=null) yields [id=5]. A null element
		// in the array throws NullPointerException at getValue.
		for (int i = 0; i < pairs.length; i++) {
			NameValuePair pair = pairs[i];
			if (pair.getValue() != null) {
				// Only the parameter name is logged, never its value.
				Logger.logInfo("Param: " + pair.getName());
				urlParams.add(pair);
			}
		}

		return urlParams;
	}

	public static final DefaultHttpClient createHttpClient() {

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		HttpParams params = createHttpParams();
		// Redirects are switched off in the shared params, so a 3xx response comes back to
		// executeRequest and ends in its default branch.
		HttpClientParams.setRedirecting(params, false);

		// The thread-safe manager lets the single client serve calls from several threads at once.
		ClientConnectionManager threadsafeClientConnManager = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		DefaultHttpClient httpClient = new DefaultHttpClient(threadsafeClientConnManager, params);
		httpClient.setRedirectHandler(new DefaultRedirectHandler());
		return httpClient;
	}

	/**
	 * 创建HTTP参数
	 * 
	 * @return
	 */
	private static final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();

		// Stale checks are off. doExecute instead closes expired connections before each request.
		HttpConnectionParams.setStaleCheckingEnabled(params, false); // Don't
																		// check
																		// for
																		// stale
																		// connections
		HttpConnectionParams.setConnectionTimeout(params, timeoutSeconds * 1000);
		HttpConnectionParams.setSoTimeout(params, timeoutSeconds * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		return params;
	}
	
	public ApplicationEntity executeRequest(final HttpRequestBase httpRequest, EntityParser<? extends ApplicationEntity> parser) throws IOException, AppException {
		final HttpResponse response = this.doExecute(httpRequest);
		if (debugEnabled) {
			Logger.logInfo("executed HttpRequest for: " + httpRequest.getURI().toString());
		}

		// Every non-200 branch consumes the entity before throwing, which releases the pooled
		// connection. 400, 401 and 404 report the status line, 500 uses a fixed retry message, and
		// any other code is put into the message text.
		switch (response.getStatusLine().getStatusCode()) {
		case 401: {
			// 未授权/授权失败
			response.getEntity().consumeContent();
			Logger.logInfo("HTTP Code: 401");
			throw new AppException(response.getStatusLine().toString());
		}
		case 404: {
			response.getEntity().consumeContent();
			Logger.logInfo("HTTP Code: 404");
			throw new AppException(
					response.getStatusLine().toString());
		}
		case 400: {
			response.getEntity().consumeContent();
			Logger.logInfo("HTTP Code: 400");
			throw new AppException(
					response.getStatusLine().toString());
		}
		case 500: {
			response.getEntity().consumeContent();
			Logger.logInfo("HTTP Code: 500");
			throw new AppException("请稍候重试");
		}
		case 200: {
			// The whole body is read into a string before parsing, so the connection is freed
			// before the parser runs.
			String content = EntityUtils.toString(response.getEntity());
			return ResponseParser.parseResponse(parser, content);
		}
		default: {
			Logger.logInfo("Default case for status code reached: " + response.getStatusLine().toString());
			response.getEntity().consumeContent();
			throw new AppException("连接到服务器失败: " + response.getStatusLine().getStatusCode() + ".请稍候重试");
		}
		}
		
	}
	
	@Override
    public HttpURLConnection openConnection(URL url, String boundary) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
        return connection;
    }
	
	/**
	 * Executes a http request.
	 * 
	 * @param httpRequest The http request to open and execute.
	 * 
	 * @return The {@link HttpResponse} for that request.
	 * 
	 * @throws IOException If anything went wrong.
	 */
	public HttpResponse doExecute(final HttpRequestBase httpRequest) throws IOException {
		if (debugEnabled) {
			Logger.logInfo("executing HttpRequest for: " + httpRequest.getURI().toString());
		}
		try {
			// Clearing expired connections first keeps the pool from handing out a connection that
			// has already timed out.
			this.httpClient.getConnectionManager().closeExpiredConnections();
			return this.httpClient.execute(httpRequest);
		} catch (final IOException exception) {
			// Aborting releases the connection so that a half-used connection does not go back
			// into the pool. The original exception is then rethrown unchanged.
			httpRequest.abort();
			throw exception;
		}
	}
	
	@Override
	public HttpGet createGet(String url, NameValuePair... params) {
        // The "?" is always appended, even with no params. For example, "a/b" with (id=5, x=null)
        // becomes "a/b?id=5", with values UTF-8 URL-encoded.
        String endpoint = url + "?" + URLEncodedUtils.format(buildParams(params), HTTP.UTF_8);
        HttpGet get = new HttpGet(endpoint);
        get.addHeader(userAgentHeader, userAgent);
        
        return get;
	}

	@Override
    public HttpPost createPost(String url, NameValuePair... params) {
        HttpPost post = new HttpPost(url);
        post.addHeader(userAgentHeader, userAgent);
        try {
			// Params are sent as a UTF-8 form-encoded body. The checked encoding error is wrapped
			// as an unchecked IllegalArgumentException, so callers need no try block.
			post.setEntity(new UrlEncodedFormEntity(buildParams(params), HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unable to encode http parameters.");
		}

        return post;
    }
}
