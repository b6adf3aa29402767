/*
 * Contract for turning one JSON object into an entity, or a JSON array into a Group of entities.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EntityParser<T extends ApplicationEntity> {

	public T parse(JSONObject object);
	
	public Group<T> parseArray(JSONArray array);
}
