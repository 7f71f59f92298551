/*
 * Reads and writes Glyph objects as JSON with two string fields, using Jackson's streaming API.
 * parse needs the parser on or just before an opening brace; it loops over the keys until the
 * closing brace, and parseField assigns the field whose key matches, ignoring any other key.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Glyph$$JsonObjectMapper extends JsonMapper<Glyph> {
  @Override public Glyph parse(JsonParser jsonParser) throws IOException {
    Glyph instance = new Glyph();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When the value is not an object, for example a JSON null, it is skipped and null is
    // returned, so callers must accept a null Glyph.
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

  @Override public void parseField(Glyph instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("character".equals(fieldName)) {
      instance.character = jsonParser.getValueAsString(null);
    } else if ("filename".equals(fieldName)) {
      instance.filename = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(Glyph object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null field is left out instead of being written as a JSON null.
    if (object.character != null) {
      jsonGenerator.writeStringField("character", object.character);
    }
    if (object.filename != null) {
      jsonGenerator.writeStringField("filename", object.filename);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
