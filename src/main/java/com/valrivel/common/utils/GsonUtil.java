/*
 * Wraps one shared Gson instance for JSON conversion. Every fromJson overload takes a String or a
 * JsonElement plus a Class, Type or TypeToken, and turns any parsing exception and any null result
 * into a DataParseError, so callers get either a value or that checked exception. toJson maps a
 * null object to "{}". When serialization throws, it logs through VolleyLog and returns an empty
 * JSON array or object instead.
 */
package com.valrivel.common.utils;

import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.valrivel.common.exception.DataParseError;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class GsonUtil {
	public static final Double SINCE_VERSION_10 = 1.0d;
	public static final Double SINCE_VERSION_11 = 1.1d;
	public static final Double SINCE_VERSION_12 = 1.2d;
	/**
	 * Shared by all methods; Gson instances are thread-safe, so concurrent calls can reuse it.
	 */
	private static Gson gson = new Gson();
	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String EMPTY = "";
	public static final String EMPTY_JSON = "{}";
	public static final String EMPTY_JSON_ARRAY = "[]";

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(JsonElement json, TypeToken<T> typeOfT) throws DataParseError {
		T target = null;
		try {
			// The TypeToken supplies the full generic type, such as List<String>, which a Class
			// object cannot carry.
			target = (T)gson.fromJson(json, (Type)typeOfT.getType());
		} catch (Exception e) {
			throw new DataParseError("gson解析异常");
		}

		// A null result is rejected too; Gson returns null for input such as the JSON literal
		// null, which would otherwise reach callers unchecked.
		if (target == null) {
			throw new DataParseError("gson解析异常");
		}

		return target;
	}

	public static <T> T fromJson(JsonElement json, Class<T> classOfT) throws DataParseError {
		T target = null;
		try {
			target = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			throw new DataParseError("gson解析异常");
		}

		if (target == null) {
			throw new DataParseError("gson解析异常");
		}

		return target;
	}

	public static <T> T fromJson(JsonElement json, Type typeOfT) throws DataParseError {
		T target = null;
		try {
			target = gson.fromJson(json, typeOfT);
		} catch (Exception e) {
			throw new DataParseError("gson解析异常");
		}

		if (target == null) {
			throw new DataParseError("gson解析异常");
		}

		return target;
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, TypeToken<T> typeOfT) throws DataParseError {
		T target = null;
		try {
			target = (T)gson.fromJson(json, (Type)typeOfT.getType());
		} catch (Exception e) {
			throw new DataParseError("gson解析异常");
		}

		if (target == null) {
			throw new DataParseError("gson解析异常");
		}

		return target;
	}

	public static <T> T fromJson(String json, Class<T> classOfT) throws DataParseError {
		T target = null;
		try {
			target = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			throw new DataParseError("gson解析异常");
		}

		if (target == null) {
			throw new DataParseError("gson解析异常");
		}

		return target;
	}

	public static <T> T fromJson(String json, Type typeOfT) throws DataParseError {
		T target = null;
		try {
			target = gson.fromJson(json, typeOfT);
		} catch (Exception e) {
			throw new DataParseError("gson解析异常");
		}

		if (target == null) {
			throw new DataParseError("gson解析异常");
		}

		return target;
	}

	public static String toJson(Object object) {
		// A null type makes toJson serialize by the object's runtime class.
		return toJson(object, (Type)null);
	}

	public static String toJson(Object object, Type typeOfSrc) {
		String json = null;
		try {
			if (object == null) {
				json = EMPTY_JSON;
			} else {
				if (typeOfSrc != null) {
					json = gson.toJson(object, typeOfSrc);
				} else {
					json = gson.toJson(object);
				}
			}
		} catch (Exception e) {
			VolleyLog.e("目标对象 " + object.getClass().getName() + " 转换 JSON 字符串时，发生异常！" + e.getMessage());

			// A failed Collection, Iterator, Enumeration or array still yields "[]", so callers
			// expecting an array get one; everything else gets "{}".
			if ((object instanceof Collection<?>) || (object instanceof Iterator<?>)
					|| (object instanceof Enumeration<?>) || (object.getClass().isArray())) {
				json = EMPTY_JSON_ARRAY;
			} else {
				json = EMPTY_JSON;
			}
		}
		return json;
	}
}
