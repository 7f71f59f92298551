/*
 * Maps a Theme.Keyboard to and from JSON. The dictionaries and locales fields are string arrays,
 * layoutTypes holds LayoutType names, and keyboardType goes through a KeyboardType converter that
 * is fetched from LoganSquare. parse walks the object's fields and parseField fills each field.
 * Each array field is read element by element until END_ARRAY, so after it the skipChildren in
 * parse has nothing left to skip. serialize writes each non-null field back, leaves out null list
 * entries and hands keyboardType to the converter, which writes its own field name.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import hr.lanreren.enums.KeyboardType;
import hr.lanreren.enums.LayoutType;

import java.io.IOException;
import java.util.ArrayList;

/**
 * keyboardType is the KeyboardType ordinal, read through the type converter that
 * JsonUtils.registerTypeConverters registers. layoutTypes are LayoutType names.
 */
public final class Theme$Keyboard$$JsonObjectMapper extends JsonMapper<Theme.Keyboard> {
  /**
   * Shared by every instance and filled on the first keyboardType read or write. Once it holds a
   * converter, LoganSquare is not asked again, so the converter has to be registered before that
   * first use.
   */
  private static TypeConverter<KeyboardType> keyboardTypeTypeConverter;

  private static TypeConverter<KeyboardType> getKeyboardTypeTypeConverter() {
    if (keyboardTypeTypeConverter == null) {
      keyboardTypeTypeConverter = LoganSquare.typeConverterFor(KeyboardType.class);
    }
    return keyboardTypeTypeConverter;
  }

  @Override public Theme.Keyboard parse(JsonParser jsonParser) throws IOException {
    Theme.Keyboard instance = new Theme.Keyboard();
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
      // After an array field the current token is END_ARRAY, so this step only matters for unknown
      // nested fields.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override public void parseField(Theme.Keyboard instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("dictionaries".equals(fieldName)) {
      // A JSON null, or any value that is not an array, sets the list to null rather than empty.
      // An empty array gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is added as a null entry.
          list.add(jsonParser.getValueAsString(null));
        }
        instance.dictionaries = list;
      } else {
        instance.dictionaries = null;
      }
    } else if ("keyboardType".equals(fieldName)) {
      // The converter reads the current value token, which is already positioned on the value.
      instance.keyboardType = getKeyboardTypeTypeConverter().parse(jsonParser);
    } else if ("layoutTypes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LayoutType> list = new ArrayList<LayoutType>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An unknown name throws IllegalArgumentException. A null element reaches valueOf as
          // null and throws NullPointerException.
          list.add(LayoutType.valueOf(jsonParser.getValueAsString(null)));
        }
        instance.layoutTypes = list;
      } else {
        instance.layoutTypes = null;
      }
    } else if ("locales".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(jsonParser.getValueAsString(null));
        }
        instance.locales = list;
      } else {
        instance.locales = null;
      }
    }
  }

  @Override public void serialize(Theme.Keyboard object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list is left out entirely, and null entries are skipped. For example, ["a", null,
    // "b"] is written as ["a","b"], so the list changes length on a round trip.
    if (object.dictionaries != null) {
      jsonGenerator.writeFieldName("dictionaries");
      jsonGenerator.writeStartArray();
      for (String element : object.dictionaries) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.keyboardType != null) {
      // Passing true has the converter write the "keyboardType" field name together with its
      // value.
      getKeyboardTypeTypeConverter().serialize(object.keyboardType, "keyboardType", true, jsonGenerator);
    }
    if (object.layoutTypes != null) {
      jsonGenerator.writeFieldName("layoutTypes");
      jsonGenerator.writeStartArray();
      for (LayoutType element : object.layoutTypes) {
        if (element != null) {
          jsonGenerator.writeString(element.name());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.locales != null) {
      jsonGenerator.writeFieldName("locales");
      jsonGenerator.writeStartArray();
      for (String element : object.locales) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
