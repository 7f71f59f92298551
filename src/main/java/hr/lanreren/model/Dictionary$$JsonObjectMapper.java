/*
 * LoganSquare mapper for Dictionary. parse reads one JSON object and fills code from its "code"
 * field, and serialize writes code back only when it is not null.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Dictionary$$JsonObjectMapper extends JsonMapper<Dictionary> {
  @Override public Dictionary parse(JsonParser jsonParser) throws IOException {
    Dictionary instance = new Dictionary();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as an array, is skipped whole and the result is null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skipping children after each field passes over nested values, so unknown object or array
      // fields do not derail the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override public void parseField(Dictionary instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("code".equals(fieldName)) {
      // A JSON null or non-scalar value leaves code null.
      instance.code = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(Dictionary object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.code != null) {
      jsonGenerator.writeStringField("code", object.code);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
