/*
 * Converts a LayoutMapping, which holds a list of row mappings, to and from JSON. Each list entry
 * goes through the RowMapping mapper, fetched once from LoganSquare into a static field; that
 * mapper in turn handles the key mappings inside each row, so one parse call reads the whole
 * nested tree.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class LayoutMapping$$JsonObjectMapper extends JsonMapper<LayoutMapping> {
  private static final JsonMapper<LayoutMapping.RowMapping> HR_LANREREN_MODEL_LAYOUTMAPPING_ROWMAPPING__JSONOBJECTMAPPER = LoganSquare.mapperFor(LayoutMapping.RowMapping.class);

  @Override public LayoutMapping parse(JsonParser jsonParser) throws IOException {
    LayoutMapping instance = new LayoutMapping();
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

  @Override public void parseField(LayoutMapping instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("rowMaps".equals(fieldName)) {
      // A rowMaps value that is not an array, such as null, sets the field to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LayoutMapping.RowMapping> list = new ArrayList<LayoutMapping.RowMapping>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The element mapper consumes its whole object and leaves the parser on the closing
          // brace, so the next nextToken reaches the following entry or the array's end.
          list.add(HR_LANREREN_MODEL_LAYOUTMAPPING_ROWMAPPING__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.rowMaps = list;
      } else {
        instance.rowMaps = null;
      }
    }
  }

  @Override public void serialize(LayoutMapping object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.rowMaps != null) {
      jsonGenerator.writeFieldName("rowMaps");
      jsonGenerator.writeStartArray();
      for (LayoutMapping.RowMapping element : object.rowMaps) {
        // Null entries are skipped, so they disappear on a round trip.
        if (element != null) {
          HR_LANREREN_MODEL_LAYOUTMAPPING_ROWMAPPING__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
