/*
 * Converts a KeyboardRow and its list of KeyboardSymbol keys to and from JSON. parse loops over
 * the keys of one object and parseField fills the matching field, handing each entry of characters
 * to the KeyboardSymbol mapper held in a static field; serialize writes the keys in alphabetical
 * order.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Only the row data of a layout file is mapped; rect, rowView and fieldIndex are set at run time.
 */
public final class KeyboardRow$$JsonObjectMapper extends JsonMapper<KeyboardRow> {
  private static final JsonMapper<KeyboardSymbol> HR_LANREREN_MODEL_KEYBOARDSYMBOL__JSONOBJECTMAPPER = LoganSquare.mapperFor(KeyboardSymbol.class);

  @Override public KeyboardRow parse(JsonParser jsonParser) throws IOException {
    KeyboardRow instance = new KeyboardRow();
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

  @Override public void parseField(KeyboardRow instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bgColor".equals(fieldName)) {
      // A number missing from the JSON keeps Java's default of 0, and a JSON null also reads as 0.
      instance.bgColor = jsonParser.getValueAsInt();
    } else if ("characters".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<KeyboardSymbol> list = new ArrayList<KeyboardSymbol>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A non-object entry becomes a null element, which serialize later skips.
          list.add(HR_LANREREN_MODEL_KEYBOARDSYMBOL__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.characters = list;
      } else {
        // Any non-array value, JSON null included, sets the list to null.
        instance.characters = null;
      }
    } else if ("heightRatio".equals(fieldName)) {
      // The JSON number is read as a double and narrowed to float, so precision beyond float is
      // lost; 0.1 is stored as the nearest float, 0.1f.
      instance.heightRatio = (float) jsonParser.getValueAsDouble();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsInt();
    } else if ("paddingLeft".equals(fieldName)) {
      instance.paddingLeft = (float) jsonParser.getValueAsDouble();
    } else if ("paddingRight".equals(fieldName)) {
      instance.paddingRight = (float) jsonParser.getValueAsDouble();
    }
  }

  @Override public void serialize(KeyboardRow object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The numeric fields are written on every call, even when they still hold 0, so the output has
    // all five numbers.
    jsonGenerator.writeNumberField("bgColor", object.bgColor);
    // A null characters list is omitted; an empty list is written as [].
    if (object.characters != null) {
      jsonGenerator.writeFieldName("characters");
      jsonGenerator.writeStartArray();
      for (KeyboardSymbol element : object.characters) {
        if (element != null) {
          HR_LANREREN_MODEL_KEYBOARDSYMBOL__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("heightRatio", object.heightRatio);
    jsonGenerator.writeNumberField("id", object.id);
    jsonGenerator.writeNumberField("paddingLeft", object.paddingLeft);
    jsonGenerator.writeNumberField("paddingRight", object.paddingRight);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
