/*
 * Converts a LayoutMapping.RowMapping to and from JSON: three scalar fields and the characterMaps
 * list of key mappings. List entries are handled by the KeyMapping mapper held in a static field,
 * and the LayoutMapping mapper calls this one for each entry of rowMaps. serialize writes the keys
 * in alphabetical order.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class LayoutMapping$RowMapping$$JsonObjectMapper extends JsonMapper<LayoutMapping.RowMapping> {
  private static final JsonMapper<LayoutMapping.KeyMapping> HR_LANREREN_MODEL_LAYOUTMAPPING_KEYMAPPING__JSONOBJECTMAPPER = LoganSquare.mapperFor(LayoutMapping.KeyMapping.class);

  @Override public LayoutMapping.RowMapping parse(JsonParser jsonParser) throws IOException {
    LayoutMapping.RowMapping instance = new LayoutMapping.RowMapping();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object yields null, which the LayoutMapping mapper adds to its list
    // as a null entry.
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

  @Override public void parseField(LayoutMapping.RowMapping instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("characterMaps".equals(fieldName)) {
      // A characterMaps value that is not an array, such as null, sets the list to null instead of
      // an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LayoutMapping.KeyMapping> list = new ArrayList<LayoutMapping.KeyMapping>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(HR_LANREREN_MODEL_LAYOUTMAPPING_KEYMAPPING__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.characterMaps = list;
      } else {
        instance.characterMaps = null;
      }
    } else if ("isDecorative".equals(fieldName)) {
      // A missing key or a JSON null reads as false; a nonzero integer reads as true.
      instance.isDecorative = jsonParser.getValueAsBoolean();
    } else if ("layoutRowId".equals(fieldName)) {
      // Missing ids keep Java's default of 0.
      instance.layoutRowId = jsonParser.getValueAsInt();
    } else if ("rowBackgroundColorId".equals(fieldName)) {
      instance.rowBackgroundColorId = jsonParser.getValueAsInt();
    }
  }

  @Override public void serialize(LayoutMapping.RowMapping object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.characterMaps != null) {
      jsonGenerator.writeFieldName("characterMaps");
      jsonGenerator.writeStartArray();
      for (LayoutMapping.KeyMapping element : object.characterMaps) {
        // A null key mapping is skipped, so the written array is shorter than the list.
        if (element != null) {
          HR_LANREREN_MODEL_LAYOUTMAPPING_KEYMAPPING__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // The boolean and both ids are written unconditionally, so a row with no key mappings still
    // produces isDecorative, layoutRowId and rowBackgroundColorId.
    jsonGenerator.writeBooleanField("isDecorative", object.isDecorative);
    jsonGenerator.writeNumberField("layoutRowId", object.layoutRowId);
    jsonGenerator.writeNumberField("rowBackgroundColorId", object.rowBackgroundColorId);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
