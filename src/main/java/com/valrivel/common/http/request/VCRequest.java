/*
 * Adapts a VcomApi to Volley. Headers and params come straight from the api. The body is either
 * Volley's own form encoding or a hand-built multipart body, chosen by whether the constructor set
 * a boundary. Parsing, the optional local save and the mapping of failures to errors all happen in
 * parseNetworkResponse.
 */
package com.valrivel.common.http.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.http.parser.ResponseParser;
import com.valrivel.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POSTs the VcomApi's parameters (multipart/form-data when it carries files), parses the reply
 * with its parser and runs the LocalProcessor on the network thread; then the listener gets the
 * entity on the main thread. A reply the parser cannot read becomes a DataParseError whose message
 * is the reply text, so ResponseErrorParser can show the server's own message.
 */
public class VCRequest<T> extends Request<T> {

	private static final String CHARSET = "UTF-8";

	protected Context context;

	protected VcomApi api;

	private Listener<T> listener;

	private ResponseParser<T> parser;

	private LocalProcessor<T> processor;

	/**
	 * Set only when the api already had files at construction; files added later do not switch the
	 * request to multipart.
	 */
	private String boundary;

	public VCRequest(Context context, VcomApi api, Listener<T> listener, ErrorListener errorListener) {
		super(Method.POST, api.getUrl(), errorListener);
		this.context = context;
		this.api = api;
		this.listener = listener;
		// 15 second timeout with no retries, so a timeout goes straight to the ErrorListener.
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
		setShouldCache(false);
		if (!api.getFiles().isEmpty()) {
			boundary = "----" + System.currentTimeMillis();
		}
	}

	public VCRequest(Context context, VcomApi api, Listener<T> listener, ErrorListener errorListener,
			ResponseParser<T> parser) {
		this(context, api, listener, errorListener);
		this.parser = parser;
	}

	public void setParser(ResponseParser<T> parser) {
		this.parser = parser;
	}

	public VCRequest<T> setLocalProcessor(LocalProcessor<T> processor) {
		this.processor = processor;
		return this;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return api.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return api.getParams();
	}

	@Override
	public String getBodyContentType() {
		if (boundary == null) {
			return super.getBodyContentType();
		}
		return "multipart/form-data;boundary=" + boundary;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (boundary == null) {
			return super.getBody();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> entry : api.getParams().entrySet()) {
				// Each parameter becomes one part: the boundary line, its Content-Disposition
				// header, a blank line, then the value, all as UTF-8.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(CHARSET));
			}
			for (Map.Entry<String, File> entry : api.getFiles().entrySet()) {
				File file = entry.getValue();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
				// The whole file is copied into memory; finally closes the stream even if a read
				// fails.
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(CHARSET));
			}
			// The delimiter with two trailing dashes ends the body after the last part.
			out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
		} catch (IOException e) {
			LogUtil.e(e);
			// An unreadable file is reported as AuthFailureError, the only checked error getBody
			// may throw, with a message that reading the upload file failed.
			throw new AuthFailureError("上传文件读取失败");
		}
		return out.toByteArray();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			// The charset comes from the Content-Type header, or UTF-8 when none is given.
			body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
		} catch (UnsupportedEncodingException e) {
			body = new String(response.data);
		}
		LogUtil.i(getUrl() + " -> " + body);
		T result;
		try {
			result = parser.parse(body);
		} catch (Exception e) {
			return Response.error(new DataParseError(body));
		}
		if (result == null) {
			return Response.error(new DataParseError(body));
		}
		if (processor != null) {
			try {
				// If the save throws DBError, the entity is dropped and only that error is
				// delivered.
				processor.save2Local(context, result);
			} catch (DBError e) {
				return Response.error(e);
			}
		}
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
