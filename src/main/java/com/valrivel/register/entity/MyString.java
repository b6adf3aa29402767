package com.valrivel.register.entity;

import com.valrivel.common.http.parser.ResponseParser;

/**
 * Parser that hands the reply text on unparsed, for listeners that read the JSON themselves
 * (SNCache.validateSnPatCode, ScanActivity.handleScanResult).
 */
public class MyString implements ResponseParser<String> {

	@Override
	public String parse(String response) {
		return response;
	}
}
