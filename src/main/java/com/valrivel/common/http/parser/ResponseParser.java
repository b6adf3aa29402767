package com.valrivel.common.http.parser;

import com.valrivel.common.exception.DataParseError;

/**
 * Turns the text of a server reply into the entity a request hands to its listener.
 */
public interface ResponseParser<T> {

	T parse(String response) throws DataParseError;
}
