package com.renlavik.cloudattendance.api.parser;

import com.google.gson.reflect.TypeToken;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.register.entity.GradeInfo;

import java.util.List;

/**
 * Reads the register flow's JSON array reply into a list of GradeInfo.
 */
public class GradeListParser extends GsonParser<List<GradeInfo>> {

	public GradeListParser() {
		super(new TypeToken<List<GradeInfo>>() {
		}.getType());
	}
}
