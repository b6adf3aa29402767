package com.renlavik.cloudattendance.api2;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.parser.EntityParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Contract for the API clients: build GET and POST requests, run them through a parser, and open
 * multipart upload connections.
 */
public interface HttpApi {

	/**
	 * 执行请求并解析返回结果
	 * @param httpMethod
	 * @param igt	解析返回结果
	 */
	public abstract <T extends ApplicationEntity> T execute(HttpRequestBase httpMethod, EntityParser igt);

	/**
	 * 打开连接
	 * @param uri
	 * @param szBoundry
	 * @throws IOException 
	 */
	public abstract HttpURLConnection openConnection(URL uri, String szBoundry) throws IOException;

	/**
	 * 基于get请求
	 * @param url
	 * @param nameValuePairs
	 */
	public abstract HttpGet createGet(String url, NameValuePair... nameValuePairs);
	
	/**
	 * POST counterpart of createGet. In BaseApiClient the parameters go into a UTF-8 form body,
	 * not the URL.
	 */
	public abstract HttpPost createPost(String url, NameValuePair... nameValuePairs);
}
