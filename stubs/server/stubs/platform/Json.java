// Part of the platform router stand-in: JSON text to Map/List/String/Long/Double/Boolean/null and back,
// through Jackson. The writer escapes every non-ASCII character, so the app's readers that decode the
// reply byte by byte still get the right text.
package stubs.platform;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

final class Json {
	private static final JsonMapper MAPPER = JsonMapper.builder()
			.enable(DeserializationFeature.USE_LONG_FOR_INTS)
			.enable(JsonWriteFeature.ESCAPE_NON_ASCII)
			.build();

	private Json() {
	}

	static Object parse(String text) {
		try {
			return MAPPER.readValue(text, Object.class);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String write(Object v) {
		try {
			return MAPPER.writeValueAsString(v);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
