package com.renlavik.cloudattendance.api.parser;

import com.google.gson.reflect.TypeToken;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.register.entity.City;

import java.util.List;

/**
 * Reads the register flow's JSON array reply into a list of City.
 */
public class CityListParser extends GsonParser<List<City>> {

	public CityListParser() {
		super(new TypeToken<List<City>>() {
		}.getType());
	}
}
