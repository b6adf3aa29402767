/*
 * Persists the SNInfo under one key and also sends the SN validation request, which is why it
 * extends ApiRequestHelper for buildApiUrl. The stored value is read by RegisterApi for pat_code
 * and sn_code and wiped by ActivityStackManager.clearCaches.
 */
package com.valrivel.register.cache;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.request.VCRequest;
import com.valrivel.register.entity.MyString;
import com.valrivel.register.entity.SNInfo;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

public class SNCache extends ApiRequestHelper{
	private static SNCache instance=new SNCache();
	private static String snKey="snKey";
	public static SNCache getInstance(){
		return instance;
	}
	
	/**
	 * Returns null if nothing is stored or the read or cast fails.
	 */
	public SNInfo getSNInfo(Context context){
		SNInfo domain = null;
		try {
			domain = (SNInfo) SharedPrefsHelper.getObject(context, snKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domain;
	}
	
	public void saveSNInfo(Context context,SNInfo domain) {
		try {
			SharedPrefsHelper.putObject(context, snKey, domain);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The MyString parser delivers the response to a Listener<String>. Nothing is saved here, so
	 * callers that want the SN kept must call saveSNInfo themselves.
	 */
	public void validateSnPatCode(Context context,String sn_pat_code,Listener<String> listener,ErrorListener errorListener){
		String url = buildApiUrl(context,R.string.url_regeist_snvalid);
    	VcomApi api = new VcomApi(url);
    	api.addParams("sn_pat_code", sn_pat_code);
        VCRequest request = new VCRequest(context, api, listener, errorListener,new MyString());
        RequestManager.doRequest(request, context);
	}
	
	

}
