/*
 * Converts one LayoutMapping.KeyMapping, a pair of integer ids, to and from JSON. parse reads the
 * object key by key through parseField, ignores unknown keys and returns null when the value is
 * not an object; serialize writes both ids.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LayoutMapping$KeyMapping$$JsonObjectMapper extends JsonMapper<LayoutMapping.KeyMapping> {
  @Override public LayoutMapping.KeyMapping parse(JsonParser jsonParser) throws IOException {
    LayoutMapping.KeyMapping instance = new LayoutMapping.KeyMapping();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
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

  @Override public void parseField(LayoutMapping.KeyMapping instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("keyElementId".equals(fieldName)) {
      // Both ids are ints; a missing key or a JSON null leaves 0, which cannot be told apart from
      // a real id of 0.
      instance.keyElementId = jsonParser.getValueAsInt();
    } else if ("layoutCharacterId".equals(fieldName)) {
      instance.layoutCharacterId = jsonParser.getValueAsInt();
    }
  }

  @Override public void serialize(LayoutMapping.KeyMapping object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both numbers are written on every call, zeros included, so the output has exactly these two
    // keys.
    jsonGenerator.writeNumberField("keyElementId", object.keyElementId);
    jsonGenerator.writeNumberField("layoutCharacterId", object.layoutCharacterId);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
