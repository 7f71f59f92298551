/*
 * Converts a LocalCharacter, three string fields, to and from JSON. parse advances a fresh parser
 * to the opening brace, then for each key reads its value through parseField and skips anything
 * nested that is left; serialize writes each non-null field as a string.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LocalCharacter$$JsonObjectMapper extends JsonMapper<LocalCharacter> {
  @Override public LocalCharacter parse(JsonParser jsonParser) throws IOException {
    LocalCharacter instance = new LocalCharacter();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // When the value is not an object, it is skipped and null is returned in place of an
      // instance.
      jsonParser.skipChildren();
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

  @Override public void parseField(LocalCharacter instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("character".equals(fieldName)) {
      // A JSON null or a nested value gives null, while a JSON number such as 5 is taken as its
      // text, "5".
      instance.character = jsonParser.getValueAsString(null);
    } else if ("lower".equals(fieldName)) {
      instance.lower = jsonParser.getValueAsString(null);
    } else if ("upper".equals(fieldName)) {
      instance.upper = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(LocalCharacter object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are omitted, so an object parsed without a key is written back without it.
    if (object.character != null) {
      jsonGenerator.writeStringField("character", object.character);
    }
    if (object.lower != null) {
      jsonGenerator.writeStringField("lower", object.lower);
    }
    if (object.upper != null) {
      jsonGenerator.writeStringField("upper", object.upper);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
