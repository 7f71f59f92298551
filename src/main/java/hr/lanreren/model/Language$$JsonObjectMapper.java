/*
 * Converts a Language to and from JSON: its code string and one boolean flag. parse moves to the
 * opening brace, sends each key's value through parseField and skips any nested value it does not
 * use; serialize writes the same two keys back.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Language$$JsonObjectMapper extends JsonMapper<Language> {
  @Override public Language parse(JsonParser jsonParser) throws IOException {
    Language instance = new Language();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Anything other than an object, such as a JSON null, gives null instead of an instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override public void parseField(Language instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("code".equals(fieldName)) {
      instance.code = jsonParser.getValueAsString(null);
    } else if ("uppercaseAfterNumberAndDot".equals(fieldName)) {
      // getValueAsBoolean gives false for a JSON null, and a missing key leaves the field at
      // false, so the flag defaults to off.
      instance.uppercaseAfterNumberAndDot = jsonParser.getValueAsBoolean();
    }
  }

  @Override public void serialize(Language object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.code != null) {
      jsonGenerator.writeStringField("code", object.code);
    }
    // The flag is written on every call, even when false, while code is left out when null.
    jsonGenerator.writeBooleanField("uppercaseAfterNumberAndDot", object.uppercaseAfterNumberAndDot);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
