/*
 * Maps a KeyboardLayout, whose only field is its list of rows, to and from JSON. Each row is
 * parsed and written by the KeyboardRow mapper, which is looked up once when this class loads and
 * shared by every call; this mapper handles only the surrounding object and the array.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class KeyboardLayout$$JsonObjectMapper extends JsonMapper<KeyboardLayout> {
  private static final JsonMapper<KeyboardRow> HR_LANREREN_MODEL_KEYBOARDROW__JSONOBJECTMAPPER = LoganSquare.mapperFor(KeyboardRow.class);

  @Override public KeyboardLayout parse(JsonParser jsonParser) throws IOException {
    KeyboardLayout instance = new KeyboardLayout();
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

  @Override public void parseField(KeyboardLayout instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("rows".equals(fieldName)) {
      // If rows holds anything but an array, such as a JSON null, the list is set to null rather
      // than left empty.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<KeyboardRow> list = new ArrayList<KeyboardRow>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An entry that is not an object becomes a null element, so the list can contain nulls;
          // for example [{...}, null] gives two entries.
          list.add(HR_LANREREN_MODEL_KEYBOARDROW__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.rows = list;
      } else {
        instance.rows = null;
      }
    }
  }

  @Override public void serialize(KeyboardLayout object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.rows != null) {
      jsonGenerator.writeFieldName("rows");
      jsonGenerator.writeStartArray();
      for (KeyboardRow element : object.rows) {
        // Null rows are dropped, so a list parsed with a null entry is written back one entry
        // shorter.
        if (element != null) {
          HR_LANREREN_MODEL_KEYBOARDROW__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
