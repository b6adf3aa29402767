package com.renlavik.cloudattendance.api.parser;

import com.google.gson.reflect.TypeToken;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.register.entity.School;

import java.util.List;

/**
 * Reads the register flow's JSON array reply into a list of School.
 */
public class SchoolListParser extends GsonParser<List<School>> {

	public SchoolListParser() {
		super(new TypeToken<List<School>>() {
		}.getType());
	}
}
