/*
 * Sends one blocking POST. The map becomes a URL-encoded form body, and the reply status picks the
 * success or error stream. The whole body is read into a string and logged, then wrapped in an
 * HttpResult whose code is 1 only for HTTP 200.
 */
package com.valrivel.net;

import android.content.Context;

import com.valrivel.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking form POST for background tasks.
 */
public class HttpHelper {

	private static final String CHARSET = "UTF-8";

	public static HttpHelper create() {
		return new HttpHelper();
	}

	/**
	 * Posts the values as a UTF-8 form with the given connect and read timeout (ms).
	 */
	public HttpResult request(Context context, String url, Map<String, String> postValues, int timeout)
			throws Exception {
		StringBuilder form = new StringBuilder();
		// Pairs are joined with '&' in the map's iteration order; for example {name="a b", id="7"}
		// in that order gives name=a+b&id=7.
		for (Map.Entry<String, String> entry : postValues.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(entry.getValue(), CHARSET));
		}
		// Opening sits outside the try, so a malformed URL or a failure to open propagates to the
		// caller instead of becoming a code-0 result.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(CHARSET));
			out.close();
			int status = connection.getResponseCode();
			// A non-200 reply is read from the error stream, which can be null; the message is
			// then the empty string.
			InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					body.write(buffer, 0, len);
				}
				in.close();
			}
			String message = body.toString(CHARSET);
			LogUtil.i(url + " -> " + status + " " + message);
			return new HttpResult(status == HttpURLConnection.HTTP_OK ? 1 : 0, message);
		} catch (java.io.IOException e) {
			return new HttpResult(0, String.valueOf(e.getMessage()));
		} finally {
			connection.disconnect();
		}
	}
}
