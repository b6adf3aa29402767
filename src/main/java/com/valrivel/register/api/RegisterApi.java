/*
 * Static helpers for the registration screens, each building one server request. Each method
 * resolves its URL from a string resource with buildApiUrl, adds form parameters to a VcomApi,
 * wraps it in a VCRequest with a parser that matches the listener type (StatusParser for
 * CodeMessage, list parsers for schools, cities, areas and grades), and hands it to
 * RequestManager. Results come back asynchronously through the listener or errorListener. Several
 * calls read state persisted earlier by BusinessTypeCache, SNCache and AccountCache, so those
 * values must be saved before the requests that use them.
 */
package com.valrivel.register.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.request.VCRequest;
import com.valrivel.register.cache.AccountCache;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.SNCache;
import com.valrivel.register.entity.AcountInfo;
import com.valrivel.register.entity.Area;
import com.valrivel.register.entity.City;
import com.valrivel.register.entity.GradeInfo;
import com.valrivel.register.entity.SNInfo;
import com.valrivel.register.entity.School;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.api.parser.AreaListParser;
import com.renlavik.cloudattendance.api.parser.CityListParser;
import com.renlavik.cloudattendance.api.parser.GradeListParser;
import com.renlavik.cloudattendance.api.parser.SchoolListParser;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.parser.StatusParser;
import com.renlavik.cloudattendance.util.RequestUrlBuilder;

import java.util.List;

/**
 * Inherits buildApiUrl, which turns a string resource id into the request URL used by every method
 * here.
 */
public class RegisterApi extends ApiRequestHelper{
	
    /**
     * Sends the three parent numbers, the SMS code, the student mobile and the real name for a
     * server check. verify_type comes from the saved business type, so an unsaved or unknown type
     * sends an empty string.
     */
    public static void checkMobile(Context context,AcountInfo info,
    		Listener<CodeMessage> listener, ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_checkMobile);
    	VcomApi api = new VcomApi(url);
    	api.addParams("parent1", info.getParentmobile1());
    	api.addParams("parent2", info.getParentmobile2());
    	api.addParams("parent3", info.getParentmobile3());
    	api.addParams("verify_type", BusinessTypeCache.getInstance(

    			).getBusinessTypeCode(context));
    	api.addParams("sms_verify_code", info.getValidationCode());
    	SNInfo snInfo = SNCache.getInstance().getSNInfo(context);
    	// pat_code is added only when SNCache holds an SNInfo; with none saved, the parameter is
    	// left out rather than sent empty.
    	if(snInfo != null){
        	api.addParams("pat_code", snInfo.getSn());
    	}
    	api.addParams("mobile", info.getStudentmobile());
    	api.addParams("real_name", info.getStudentrealname());
    	VCRequest request = new VCRequest(context, api,listener,errorListener , new StatusParser());
        RequestManager.doRequest(request, context);
    }
    
    /**
     * Submits the full registration: SN data if given, student and parent details, the selected
     * school, grade and class. The business-type code goes under regType here, not verify_type.
     */
    public static void registerElectronicCard(Context context,
    		SNInfo snInfo,
    		String shoolId,
    		String gradeId,
    		String classCode,
    		AcountInfo accountInfo,
    		Listener<CodeMessage> listener, ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_registeForElectronicCard);
    	VcomApi api = new VcomApi(url);
    	// A null snInfo leaves out both sn_code and pat_card.
    	if(snInfo != null){
    		api.addParams("sn_code", snInfo.sn);
    		api.addParams("pat_card", snInfo.card_id);
    	}
    	api.addParams("student_mobile", accountInfo.getStudentmobile());
    	api.addParams("student_name", accountInfo.getStudentrealname());
    	// The SMS code is read from the saved AccountInfo, not from accountInfo, so
    	// saveAccountInfo must have run before this call. With nothing saved, getAccountInfo
    	// returns null and this line throws NullPointerException.
    	api.addParams("smsVerifyCode", AccountCache.getInstance().getAccountInfo(context).getValidationCode());
    	// Empty or null parent numbers are sent as "" so each parentN key is always present; e.g.
    	// a null parentmobile2 gives parent2="".
    	api.addParams("parent1", !TextUtils.isEmpty(accountInfo.getParentmobile1())?accountInfo.getParentmobile1():"");
    	api.addParams("parent2", !TextUtils.isEmpty(accountInfo.getParentmobile2())?accountInfo.getParentmobile2():"");
    	api.addParams("parent3", !TextUtils.isEmpty(accountInfo.getParentmobile3())?accountInfo.getParentmobile3():"");
    	api.addParams("school_id", shoolId);
    	api.addParams("grade_id", gradeId);
    	api.addParams("class_code", classCode);
    	api.addParams("regType", BusinessTypeCache.getInstance().getBusinessTypeCode(context));
    	VCRequest request =  new VCRequest(context, api,listener, errorListener,new StatusParser());
        RequestManager.doRequest(request, context);
    }
    
    /**
     * Asks the server for the registration grant for the regType the caller passes in; the answer
     * arrives as a CodeMessage through StatusParser.
     */
    public static void getRegGrant(Context context,String regType,
    		Listener<CodeMessage> listener, ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_getRegGrant);
    	VcomApi api = new VcomApi(url);
    	api.addParams("regType", regType);
    	 VCRequest request = new VCRequest(context, api, listener, errorListener,new StatusParser());
         RequestManager.doRequest(request, context);
    }
    
    /**
     * Lists the schools of one area, filtered by study stage; SchoolListParser turns the response
     * into the List<School> given to the listener.
     */
    public static void querySchool(Context context,String areaId,String studyStageCode, Listener<List<School>> listener,
    		ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_querySchool);
    	VcomApi api = new VcomApi(url);
    	api.addParams("area_id", areaId);
    	api.addParams("study_stage_code", studyStageCode);
    	 VCRequest request =  new VCRequest(context, api, listener,errorListener,new SchoolListParser());
         RequestManager.doRequest(request, context);
    }
    
    /**
     * Uses the same URL and fid parameter as queryArea; only the parser differs, yielding City
     * items instead of Area items.
     */
    public static void queryCity(Context context,String fid,Listener<List<City>> listener, ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_queryArea);
    	VcomApi api = new VcomApi(url);
    	api.addParams("fid", fid);
    	VCRequest request = new VCRequest(context, api, listener,errorListener,new CityListParser());
        RequestManager.doRequest(request, context);
    }
    
    public static void queryArea(Context context,String fid,Listener<List<Area>> listener,
    		ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_queryArea);
    	VcomApi api = new VcomApi(url);
    	api.addParams("fid", fid);
    	VCRequest request = new VCRequest(context, api, listener, errorListener,new AreaListParser());
        RequestManager.doRequest(request, context);
    }
    
    /**
     * Fetches the grade data of one school, parsed by GradeListParser into GradeInfo objects.
     */
    public static void querySchoolClass(Context context,String schoolId,Listener<List<GradeInfo>> listener, ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_querySchoolClass);
    	VcomApi api = new VcomApi(url);
    	api.addParams("school_id", schoolId);
    	VCRequest request = new VCRequest(context, api,listener, errorListener, new GradeListParser());
        RequestManager.doRequest(request, context);
    }
    
    /**
     * Sends a raw SN code for validation; the result is only a CodeMessage, and nothing is cached
     * here.
     */
    public static void checkSN(Context context,String sn,Listener<CodeMessage> listener, ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_checkSN);
    	VcomApi api = new VcomApi(url);
    	api.addParams("sn_code", sn);
    	VCRequest request = new VCRequest(context, api, listener, errorListener, new StatusParser());
        RequestManager.doRequest(request, context);
    }
    
    public static void sendPhoneVerifyCode(Context context,String phone,Listener<CodeMessage> listener, ErrorListener errorListener){
    	String url = buildApiUrl(context,R.string.url_registe_sendPhoneVerifyCode);
    	VcomApi api = new VcomApi(url);
    	// The phone number is encrypted with the des_key string resource through
    	// RequestUrlBuilder.encryptData before sending, while the other methods here send mobiles
    	// unchanged.
    	api.addParams("mobile", RequestUrlBuilder.encryptData(phone, context.getResources().getString(R.string.des_key)));
    	VCRequest request = new VCRequest(context, api, listener,errorListener,new StatusParser());
        RequestManager.doRequest(request, context);
    }
}
