/*
 * Part of the server stand-in (stubs/): the school platform's JSON reading and writing, plain JDK.
 * Objects are LinkedHashMap<String,Object>, arrays ArrayList<Object>, numbers Long/Double.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	static Object parse(String text) {
		Json j = new Json(text);
		Object v = j.value();
		j.ws();
		if (j.i < text.length()) throw new IllegalArgumentException("trailing data at " + j.i);
		return v;
	}

	/** Parses text, or gives null when it is not JSON. */
	static Object tryParse(String text) {
		try {
			return text == null ? null : parse(text.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
	}

	private Object value() {
		ws();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++;
			ws();
			if (s.charAt(i) == '}') { i++; return m; }
			do {
				ws();
				String k = string();
				ws();
				// The character after a key is skipped unchecked; JSON requires a colon there.
				i++; // ':'
				m.put(k, value());
				ws();
			} while (s.charAt(i++) == ',');
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++;
			ws();
			if (s.charAt(i) == ']') { i++; return l; }
			do {
				l.add(value());
				ws();
			} while (s.charAt(i++) == ',');
			return l;
		}
		if (c == '"') return string();
		if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
		if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
		if (s.startsWith("null", i)) { i += 4; return null; }
		int b = i;
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
		// Any run of sign, digit, point and exponent characters is read, so 01 and +1 parse as 1
		// and 1.0, where JSON rejects both.
		String n = s.substring(b, i);
		if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + b);
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
	}

	private String string() {
		if (s.charAt(i) != '"') throw new IllegalArgumentException("string expected at " + i);
		StringBuilder b = new StringBuilder();
		for (i++; s.charAt(i) != '"'; i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				// An escape letter other than u, n, t, r, b or f stands for itself here, where
				// JSON rejects it.
				c = s.charAt(++i);
				if (c == 'u') { c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
				else if (c == 'n') c = '\n';
				else if (c == 't') c = '\t';
				else if (c == 'r') c = '\r';
				else if (c == 'b') c = '\b';
				else if (c == 'f') c = '\f';
			}
			b.append(c);
		}
		i++;
		return b.toString();
	}

	static String str(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder b, Object v) {
		if (v == null) b.append("null");
		else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				if (e.getKey().startsWith("_")) continue; // server-side bookkeeping stays private
				if (!first) b.append(',');
				first = false;
				write(b, e.getKey());
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof Iterable) {
			b.append('[');
			boolean first = true;
			for (Object o : (Iterable<Object>) v) {
				if (!first) b.append(',');
				first = false;
				write(b, o);
			}
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean) b.append(v);
		else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c == '\n') b.append("\\n");
				else if (c == '\r') b.append("\\r");
				else if (c == '\t') b.append("\\t");
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}
}
