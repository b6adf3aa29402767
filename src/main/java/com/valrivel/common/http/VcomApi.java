/*
 * Collects what VCRequest sends: url, form parameters, files and headers. Each map is a
 * LinkedHashMap, so the multipart body writes its parts in the order they were added.
 */
package com.valrivel.common.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its url, its form parameters and the files it uploads (multipart when any).
 */
public class VcomApi {

	private String url;

	private Map<String, String> params = new LinkedHashMap<String, String>();

	private Map<String, File> files = new LinkedHashMap<String, File>();

	private Map<String, String> headers = new LinkedHashMap<String, String>();

	public VcomApi(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, File> getFiles() {
		return files;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public void addParams(String key, String value) {
		// A null value is stored as an empty string, so the parameter is still sent.
		params.put(key, value == null ? "" : value);
	}

	public void addFile(String key, File file) {
		files.put(key, file);
	}
}
