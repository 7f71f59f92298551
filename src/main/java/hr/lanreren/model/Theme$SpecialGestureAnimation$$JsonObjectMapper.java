/*
 * Maps a Theme.SpecialGestureAnimation, which holds a gesture id and a resource name, to and from
 * a JSON object. parse checks for an object, then feeds each field to parseField and skips any
 * unread nested value. serialize always writes the gesture id and writes the resource name only
 * when it is set.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Theme$SpecialGestureAnimation$$JsonObjectMapper extends JsonMapper<Theme.SpecialGestureAnimation> {
  @Override public Theme.SpecialGestureAnimation parse(JsonParser jsonParser) throws IOException {
    Theme.SpecialGestureAnimation instance = new Theme.SpecialGestureAnimation();
    // A parser that has not started is advanced onto its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object yields null.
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

  @Override public void parseField(Theme.SpecialGestureAnimation instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("gestureId".equals(fieldName)) {
      // A missing field keeps the int default 0, and a value that cannot be converted also gives
      // 0.
      instance.gestureId = jsonParser.getValueAsInt();
    } else if ("resourceName".equals(fieldName)) {
      instance.resourceName = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(Theme.SpecialGestureAnimation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Always written, so an unset id is written as 0.
    jsonGenerator.writeNumberField("gestureId", object.gestureId);
    if (object.resourceName != null) {
      jsonGenerator.writeStringField("resourceName", object.resourceName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
