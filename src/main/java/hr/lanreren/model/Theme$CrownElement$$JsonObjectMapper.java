/*
 * Maps a Theme.CrownElement, which has six string fields, to and from a JSON object. parse uses
 * the same loop as the other mappers: it checks for an object, then passes each field's value to
 * parseField and skips whatever nested content remains. Every field is read with
 * getValueAsString(null), so a JSON null, object or array value leaves the field null. serialize
 * writes only the non-null fields, so a field that is absent and a field that is null read back
 * the same.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Theme$CrownElement$$JsonObjectMapper extends JsonMapper<Theme.CrownElement> {
  @Override public Theme.CrownElement parse(JsonParser jsonParser) throws IOException {
    Theme.CrownElement instance = new Theme.CrownElement();
    // Advances a parser that has not started, so both a fresh parser and a nested position work.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object gives null, and the parser is moved past it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads one field name, steps to its value, lets parseField read it, and skips any
    // unread nested value. The loop stops at the object's closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override public void parseField(Theme.CrownElement instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("backgroundColor".equals(fieldName)) {
      // Colours and names are kept as the raw strings from the JSON. No format is checked here.
      instance.backgroundColor = jsonParser.getValueAsString(null);
    } else if ("fontName".equals(fieldName)) {
      instance.fontName = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      instance.image = jsonParser.getValueAsString(null);
    } else if ("text".equals(fieldName)) {
      instance.text = jsonParser.getValueAsString(null);
    } else if ("textColor".equals(fieldName)) {
      instance.textColor = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, into an object the caller has
   * opened.
   */
  @Override public void serialize(Theme.CrownElement object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each string field is written only when set. For example, a CrownElement with only text "A"
    // serializes as {"text":"A"}.
    if (object.backgroundColor != null) {
      jsonGenerator.writeStringField("backgroundColor", object.backgroundColor);
    }
    if (object.fontName != null) {
      jsonGenerator.writeStringField("fontName", object.fontName);
    }
    if (object.image != null) {
      jsonGenerator.writeStringField("image", object.image);
    }
    if (object.text != null) {
      jsonGenerator.writeStringField("text", object.text);
    }
    if (object.textColor != null) {
      jsonGenerator.writeStringField("textColor", object.textColor);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
