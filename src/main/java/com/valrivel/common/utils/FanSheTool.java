/*
 * Reads and writes bean-style properties by reflection, mapping a property name to its public get
 * or set method by upper-casing the first character. One shared instance is exposed through
 * getInstance, and getFieldValue and getFiledInfo both read values through invokeMethod.
 */
package com.valrivel.common.utils;

import android.support.v4.util.ArrayMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class FanSheTool {
	
	private static FanSheTool fanSheTool = new FanSheTool();
	public static FanSheTool getInstance(){
		return fanSheTool;
	}
	
	
		/**
		 * Calls the public no-argument getter, so "userName" resolves to getUserName; args is
		 * ignored, and a missing getter or a failed call yields the empty string.
		 */
		@SuppressWarnings("rawtypes")
		private Object invokeMethod(Object owner, String methodName,
				Object[] args) {
			Class ownerClass = owner.getClass();
			methodName = methodName.substring(0, 1).toUpperCase()
					+ methodName.substring(1);
			Method method = null;
			Object obj = "";
			try {
				method = ownerClass.getMethod("get" + methodName);
			} catch (SecurityException e) {

			} catch (NoSuchMethodException e) {
				return obj;
			}
			try {
				obj = method.invoke(owner);
			} catch (Exception e) {

			}
			return obj;
		}

		public String getFieldValue(Object owner, String fieldName) {
			return invokeMethod(owner, fieldName, null).toString();
		}

		@SuppressWarnings("rawtypes")
		public Map<String, String> getFiledInfo(Class cls) {
			Map<String, String> map = new ArrayMap<String, String>();
			Field fields[] = cls.getDeclaredFields();
			for (int i = 0, len = fields.length; i < len; i++) {
				Field field = fields[i];
				String varName = field.getName();
				// Values come from getters on this instance, not on an object of cls, and are
				// keyed by the declared field name.
				varName = getFieldValue(this, varName).toString();
				map.put(field.getName(), varName);
			}
			return map;
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void setFieldValue(Object owner, String filedName, String fieldValue) {

			try {
				Class ownerClass = owner.getClass();
				// Needs a public field of that name, whose type picks the setter's parameter type;
				// the String value is passed as-is, so a setter taking another type makes invoke
				// throw, which is only printed.
				Field field = ownerClass.getField(filedName);
				Method method = ownerClass.getMethod("set" + filedName.substring(0, 1).toUpperCase()
						+ filedName.substring(1), field.getType());
				method.invoke(owner, fieldValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

}
