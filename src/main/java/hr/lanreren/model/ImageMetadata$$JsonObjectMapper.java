/*
 * Converts ImageMetadata to and from JSON using the Jackson streaming parser and generator. parse
 * walks one JSON object field by field and hands each value to parseField, which fills the
 * matching public field and ignores any other name. serialize writes the same three keys back,
 * leaving out image_name when it is null.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ImageMetadata$$JsonObjectMapper extends JsonMapper<ImageMetadata> {
  @Override public ImageMetadata parse(JsonParser jsonParser) throws IOException {
    ImageMetadata instance = new ImageMetadata();
    // A fresh parser has no current token yet, so it is advanced once to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as an array or a scalar, is skipped whole and yields
    // null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, so parseField always sees the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array that parseField did not consume, which keeps the loop
      // aligned on the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override public void parseField(ImageMetadata instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("fps".equals(fieldName)) {
      // Jackson's getValueAsInt gives 0 when the value cannot be converted, so a missing or
      // non-numeric fps reads as 0.
      instance.fps = jsonParser.getValueAsInt();
    } else if ("image_name".equals(fieldName)) {
      instance.image_name = jsonParser.getValueAsString(null);
    } else if ("number_of_frames".equals(fieldName)) {
      instance.number_of_frames = jsonParser.getValueAsInt();
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, so the caller can place them inside
   * an object it has already opened.
   */
  @Override public void serialize(ImageMetadata object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("fps", object.fps);
    if (object.image_name != null) {
      jsonGenerator.writeStringField("image_name", object.image_name);
    }
    jsonGenerator.writeNumberField("number_of_frames", object.number_of_frames);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
