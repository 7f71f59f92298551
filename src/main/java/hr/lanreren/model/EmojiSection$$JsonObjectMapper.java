/*
 * Converts EmojiSection objects to and from JSON with Jackson's streaming parser and generator.
 * parse walks one JSON object and hands each key's value to parseField, then returns the filled
 * instance; serialize writes emoji and name back as string fields.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EmojiSection$$JsonObjectMapper extends JsonMapper<EmojiSection> {
  @Override public EmojiSection parse(JsonParser jsonParser) throws IOException {
    EmojiSection instance = new EmojiSection();
    // A parser that has not yet been advanced has no current token, so one step is taken to reach
    // the opening brace.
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
      // Unknown keys whose values are objects or arrays are skipped whole here; for scalar values
      // this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override public void parseField(EmojiSection instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("emoji".equals(fieldName)) {
      instance.emoji = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(EmojiSection object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.emoji != null) {
      jsonGenerator.writeStringField("emoji", object.emoji);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
