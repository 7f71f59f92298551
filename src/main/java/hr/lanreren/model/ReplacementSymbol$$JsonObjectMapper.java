/*
 * Converts a ReplacementSymbol, two strings and a long time value, to and from JSON. parse steps a
 * fresh parser onto the opening brace, sends each key's value to parseField and skips nested
 * values it does not read; serialize writes the strings when non-null and the time on every call.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ReplacementSymbol$$JsonObjectMapper extends JsonMapper<ReplacementSymbol> {
  @Override public ReplacementSymbol parse(JsonParser jsonParser) throws IOException {
    ReplacementSymbol instance = new ReplacementSymbol();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null rather than an empty instance.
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

  @Override public void parseField(ReplacementSymbol instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("replacement".equals(fieldName)) {
      instance.replacement = jsonParser.getValueAsString(null);
    } else if ("symbol".equals(fieldName)) {
      instance.symbol = jsonParser.getValueAsString(null);
    } else if ("time".equals(fieldName)) {
      // time is read as a long, so a value past the int range, such as 3000000000, keeps its full
      // value; a missing key leaves 0.
      instance.time = jsonParser.getValueAsLong();
    }
  }

  @Override public void serialize(ReplacementSymbol object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.replacement != null) {
      jsonGenerator.writeStringField("replacement", object.replacement);
    }
    if (object.symbol != null) {
      jsonGenerator.writeStringField("symbol", object.symbol);
    }
    jsonGenerator.writeNumberField("time", object.time);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
