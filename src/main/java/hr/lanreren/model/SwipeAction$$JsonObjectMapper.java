/*
 * Converts a SwipeAction to and from a JSON object with Jackson's streaming parser and generator.
 * parse checks that the parser is on an object, then walks each field name and value pair and
 * hands the value to parseField, which fills the matching public field. serialize writes the same
 * four fields back. Field names that parseField does not know are ignored, and their nested
 * content is skipped.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.enums.SwipeDirection;

import java.io.IOException;

/**
 * type is the id of a SwipeActionType (an unknown id gives UNKNOWN), direction a SwipeDirection
 * name.
 */
public final class SwipeAction$$JsonObjectMapper extends JsonMapper<SwipeAction> {
  @Override public SwipeAction parse(JsonParser jsonParser) throws IOException {
    SwipeAction instance = new SwipeAction();
    // A parser that has not started yet has no current token, so it is advanced once. This lets
    // the same method take a fresh parser or one already placed on a nested object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null, an array or a scalar gives null. skipChildren moves past an array so the
    // caller's parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, which parseField reads as the current token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // A nested object or array that parseField left unread is skipped whole, so the next
      // nextToken lands on a field name. On a scalar this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override public void parseField(SwipeAction instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("direction".equals(fieldName)) {
      String name = jsonParser.getValueAsString(null);
      // Enum.valueOf throws IllegalArgumentException for a name that is not a SwipeDirection,
      // which fails the whole parse.
      instance.direction = name == null ? null : SwipeDirection.valueOf(name);
    } else if ("endRow".equals(fieldName)) {
      // getValueAsInt gives 0 for a value it cannot convert.
      instance.endRow = jsonParser.getValueAsInt();
    } else if ("startRow".equals(fieldName)) {
      instance.startRow = jsonParser.getValueAsInt();
    } else if ("type".equals(fieldName)) {
      instance.type = SwipeActionType.getById(jsonParser.getValueAsInt());
    }
  }

  @Override public void serialize(SwipeAction object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null references are left out, so they come back null on parse. The int rows are always
    // written and default to 0.
    if (object.direction != null) {
      jsonGenerator.writeStringField("direction", object.direction.name());
    }
    jsonGenerator.writeNumberField("endRow", object.endRow);
    jsonGenerator.writeNumberField("startRow", object.startRow);
    if (object.type != null) {
      jsonGenerator.writeNumberField("type", object.type.id());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
