/*
 * Declares the shared base for the JSON parsers, which all extend it raw, so each parse returns a
 * plain ApplicationEntity.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractEntityParser<T extends ApplicationEntity> implements EntityParser<T> {
	
	/**
	 * Default for every subclass shown: returns null whatever the array holds, so callers get no
	 * Group unless a subclass overrides it.
	 */
	@Override
	public Group<T> parseArray(JSONArray array) {
		return null;
	}
	
	/**
	 * Also returns null for any stream.
	 */
	public T parseStream(InputStream stream){
		return null;
	}
	
	@Override
	public abstract T parse(JSONObject object);
}
