package com.renlavik.cloudattendance.api.parser;

import com.google.gson.reflect.TypeToken;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.register.entity.Area;

import java.util.List;

/**
 * Reads the register flow's JSON array reply into a list of Area.
 */
public class AreaListParser extends GsonParser<List<Area>> {

	public AreaListParser() {
		super(new TypeToken<List<Area>>() {
		}.getType());
	}
}
