package com.renlavik.cloudattendance.api2;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.e.AppException;
import com.renlavik.cloudattendance.parser.EntityParser;
import com.renlavik.cloudattendance.util.ResponseParser;
import com.renlavik.cloudattendance.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Shared request handling for the HttpApi clients. Subclasses only supply execute(), usually by
 * delegating to executeAndParse.
 */
public abstract class BaseApiClient implements HttpApi {
	
	protected static final boolean ENABLED = true;
	
	private static final String DEFAULT_APP_ID = "com.example.attendance";
	private static final String USER_AGENT_HEADER = "User-Agent";
	/**
	 * Static, so all instances share it. The latest createClient call sets it, and openConnection
	 * reads it on every call.
	 */
	private static int timeoutSeconds = 15;

    private final DefaultHttpClient client;
    private final String userAgent;
	
	public BaseApiClient(DefaultHttpClient client, String userAgent) {
		this.client = client;
		
		// A null user agent falls back to DEFAULT_APP_ID, so the User-Agent header is never null.
		if (userAgent != null) {
			this.userAgent = userAgent;
		} else {
			this.userAgent = DEFAULT_APP_ID;
		}
	}
	
	/**
	 * Drops pairs with a null value, so they are neither sent nor logged, and keeps the rest in
	 * order. An empty argument list gives an empty list. A null element throws
	 * NullPointerException.
	 */
	private List<NameValuePair> filterParams(NameValuePair...nameValuePairs) {
		List<NameValuePair> filterParams = new ArrayList<NameValuePair>();
		for (int i = 0; i < nameValuePairs.length; i++) {
			NameValuePair pair = nameValuePairs[i];
			if (pair.getValue() != null) {
				// 只记录参数名, 参数值可能含密码
				Logger.logInfo("Param: " + pair.getName());
				filterParams.add(pair);
			}
		}
		return filterParams;
	}

	/**
	 * 初始化
	 */
	public static final DefaultHttpClient createClient(final int timeout) {
		
		// This must run before createParams, which reads the static value for both timeouts. For
		// example, 15 gives 15000 ms.
		BaseApiClient.timeoutSeconds = timeout;
		
		SchemeRegistry registry = new SchemeRegistry();
	    final PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
	    registry.register(new Scheme("http", plainSocketFactory, 80));
	    registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	       
	    final HttpParams params = createParams();
	    // Redirects are not followed, so a 3xx status reaches executeAndParse and ends in the
	    // default branch as an AppException.
	    HttpClientParams.setRedirecting(params, false);
	    // The thread-safe pool lets one client be shared by several threads.
	    final ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
	    
		return new DefaultHttpClient(manager, params);
	}
	
	/**
	 * 参数创建
	 */
	private static final HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		// 禁用过期连接检查
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(params, timeoutSeconds * 1000);
		// 请求超时
		HttpConnectionParams.setSoTimeout(params, timeoutSeconds * 1000);
		// 设置socket缓冲区大小
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
		
		return params;
	}
	

	
	/**
	 * 执行请求和解析返回结果
	 * @param httpMethod
	 * @param igt	解析返回结果
	 */
	public ApplicationEntity executeAndParse(final HttpRequestBase httpMethod, EntityParser<? extends ApplicationEntity> igt) {
    	HttpResponse response = null;
    	
		try {
			response = executeRequest(httpMethod);
			Logger.logInfo("executed HttpRequest for: "
	                + httpMethod.getURI().toString());
			
			// Only 200 is parsed. Every other status ends in an AppException, and each branch
			// consumes the body first so the pooled connection is released.
			final int status = response.getStatusLine().getStatusCode();
			
            switch(status) {
            case HttpStatus.SC_OK:
            	// Reading the whole body as a string also frees the connection.
            	return ResponseParser.parseResponse(igt, EntityUtils.toString(response.getEntity()));
            case HttpStatus.SC_NOT_FOUND:
            	response.getEntity().consumeContent();
            	Logger.logInfo("HTTP Code: " + HttpStatus.SC_NOT_FOUND);
            	throw new AppException(response.getStatusLine().toString());
            case HttpStatus.SC_UNAUTHORIZED:
            	response.getEntity().consumeContent();
            	Logger.logInfo("HTTP Code: " + HttpStatus.SC_UNAUTHORIZED);
            	throw new AppException(response.getStatusLine().toString());
            case HttpStatus.SC_BAD_REQUEST:
            	response.getEntity().consumeContent();
            	Logger.logInfo("HTTP Code: " + HttpStatus.SC_BAD_REQUEST);
            	throw new AppException(response.getStatusLine().toString());
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
            	response.getEntity().consumeContent();
            	Logger.logInfo("HTTP Code: " + HttpStatus.SC_INTERNAL_SERVER_ERROR);
                throw new AppException("请稍候重试");
            default:
            	Logger.logInfo("Default case for status code reached: " + response.getStatusLine().toString());
            	response.getEntity().consumeContent();
            	throw new AppException("连接到服务器失败: " + status + ".请稍候重试");
            }
			
		} catch (IOException | AppException e) {
			// IOException 原样抛给调用方
			throw BaseApiClient.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * 打开连接
	 *@param uri
	 *@param boundary
	 *@throws IOException
	 */
	@Override
	public HttpURLConnection openConnection(URL uri, String boundary) throws IOException {
		// Only the connect timeout is set here. The boundary must match the one used when writing
		// the multipart body.
		HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
		
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(timeoutSeconds * 1000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty(USER_AGENT_HEADER, userAgent); 
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		return conn;
	}


	/**
	 * 执行请求
	 * @param httpRequest
	 */
	public HttpResponse executeRequest(HttpRequestBase httpRequest) throws IOException {
        Logger.logInfo( "executing HttpRequest for: "
                        + httpRequest.getURI().toString() );
        
        try {
            // closes expired connections
            client.getConnectionManager().closeExpiredConnections();
            // Expired pooled connections are closed first, so a dead keep-alive socket is not
            // reused for this request.
            return client.execute(httpRequest);
        } catch ( final IOException e ) {
            // Aborting releases the connection held by the failed request. The same exception is
            // then rethrown.
            httpRequest.abort();
            throw e;
        }
    }


	@Override
	public HttpGet createGet(String url, NameValuePair... nameValuePairs) {
        // A "?" is always appended, so a request with no non-null parameters ends in a bare "?".
        // The url is expected to have no query string of its own.
        String encodedParams = URLEncodedUtils.format(filterParams(nameValuePairs), HTTP.UTF_8);
		HttpGet httpGet = new HttpGet(url + "?" + encodedParams);
        httpGet.addHeader(USER_AGENT_HEADER, userAgent);
        return httpGet;
	}

	@Override
	public HttpPost createPost(String url, NameValuePair... nameValuePairs) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader(USER_AGENT_HEADER, userAgent);
		try {
			// UTF-8 is always supported by Java, so the catch below is not expected to run.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(filterParams(nameValuePairs), HTTP.UTF_8);
            httpPost.setEntity( entity );
            return httpPost;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unable to encode http parameters.");
		}
	}

	/**
	 * 不经声明抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// The cast is erased at runtime, so the throwable leaves unchanged. The return type lets
		// callers write "throw sneakyThrow(e)".
		throw (T) throwable;
	}

}
