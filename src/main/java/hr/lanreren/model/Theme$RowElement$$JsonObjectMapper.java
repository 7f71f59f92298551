/*
 * Maps Theme.RowElement, an id, a color string and an integer percentageOfMaxRowHeight, between
 * JSON and the object. It follows the same parse, parseField and serialize flow as the other Theme
 * mappers.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Theme$RowElement$$JsonObjectMapper extends JsonMapper<Theme.RowElement> {
  @Override
  public Theme.RowElement parse(JsonParser jsonParser) throws IOException {
    Theme.RowElement instance = new Theme.RowElement();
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

  @Override
  public void parseField(Theme.RowElement instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("color".equals(fieldName)) {
      instance.color = jsonParser.getValueAsString(null);
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsInt();
    }
    else if ("percentageOfMaxRowHeight".equals(fieldName)) {
      // getValueAsInt truncates 37.5 to 37. No range check is applied here, so values such as 150
      // or -5 are stored as given.
      instance.percentageOfMaxRowHeight = jsonParser.getValueAsInt();
    }
  }

  /**
   * color is left out when null. id and percentageOfMaxRowHeight are always written, as 0 when
   * they were never set.
   */
  @Override
  public void serialize(Theme.RowElement object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.color != null) {
      jsonGenerator.writeStringField("color", object.color);
    }
    jsonGenerator.writeNumberField("id", object.id);
    jsonGenerator.writeNumberField("percentageOfMaxRowHeight", object.percentageOfMaxRowHeight);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
