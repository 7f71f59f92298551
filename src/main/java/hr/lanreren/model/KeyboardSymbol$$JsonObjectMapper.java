/*
 * Reads and writes one KeyboardSymbol as a JSON object with five string fields and two numbers.
 * parse advances to the opening brace, then for each key moves to its value, lets parseField set
 * the matching field and skips any nested value left over; serialize writes the same keys in
 * alphabetical order.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * keyTheme and the typefaces are @JsonIgnore and set at run time.
 */
public final class KeyboardSymbol$$JsonObjectMapper extends JsonMapper<KeyboardSymbol> {
  @Override public KeyboardSymbol parse(JsonParser jsonParser) throws IOException {
    KeyboardSymbol instance = new KeyboardSymbol();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value, including JSON null, yields null, which the KeyboardRow mapper stores
      // as a null key in its list.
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

  @Override public void parseField(KeyboardSymbol instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("glyphImage".equals(fieldName)) {
      // A JSON null or a nested object leaves the string null, because getValueAsString returns
      // its null default for them.
      instance.glyphImage = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsInt();
    } else if ("imageName".equals(fieldName)) {
      instance.imageName = jsonParser.getValueAsString(null);
    } else if ("lower".equals(fieldName)) {
      instance.lower = jsonParser.getValueAsString(null);
    } else if ("nonChar".equals(fieldName)) {
      instance.nonChar = jsonParser.getValueAsString(null);
    } else if ("upper".equals(fieldName)) {
      instance.upper = jsonParser.getValueAsString(null);
    } else if ("widthRatio".equals(fieldName)) {
      // widthRatio is read as a double and cast to float; a missing key leaves 0.
      instance.widthRatio = (float) jsonParser.getValueAsDouble();
    }
  }

  @Override public void serialize(KeyboardSymbol object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.glyphImage != null) {
      jsonGenerator.writeStringField("glyphImage", object.glyphImage);
    }
    // id and widthRatio are written even when zero, while null strings are omitted.
    jsonGenerator.writeNumberField("id", object.id);
    if (object.imageName != null) {
      jsonGenerator.writeStringField("imageName", object.imageName);
    }
    if (object.lower != null) {
      jsonGenerator.writeStringField("lower", object.lower);
    }
    if (object.nonChar != null) {
      jsonGenerator.writeStringField("nonChar", object.nonChar);
    }
    if (object.upper != null) {
      jsonGenerator.writeStringField("upper", object.upper);
    }
    jsonGenerator.writeNumberField("widthRatio", object.widthRatio);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
