/*
 * Maps Theme.KeyElement between JSON and its public fields, using the same flow as the Theme
 * mapper. parse checks that the value is an object, walks its keys and hands each value to
 * parseField; serialize writes each field back under the key parseField reads. No nested mappers
 * are needed, because the only list, shadowOffset, holds plain integers.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class Theme$KeyElement$$JsonObjectMapper extends JsonMapper<Theme.KeyElement> {
  /**
   * Returns null and skips the value when it is not an object. Within a Theme's keyElements array
   * the parser is already on the element's first token, so no extra advance happens.
   */
  @Override
  public Theme.KeyElement parse(JsonParser jsonParser) throws IOException {
    Theme.KeyElement instance = new Theme.KeyElement();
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
      // Skips an unknown key's object or array value so the loop's next token is the following
      // key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Sets the one KeyElement field named by fieldName and ignores unknown keys. Strings use
   * getValueAsString(null), so a JSON null stores null and a number is stored as its text.
   */
  @Override
  public void parseField(Theme.KeyElement instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("backgroundImageName".equals(fieldName)) {
      instance.backgroundImageName = jsonParser.getValueAsString(null);
    }
    else if ("fontName".equals(fieldName)) {
      instance.fontName = jsonParser.getValueAsString(null);
    }
    else if ("fontNameBold".equals(fieldName)) {
      instance.fontNameBold = jsonParser.getValueAsString(null);
    }
    else if ("fontRatio".equals(fieldName)) {
      instance.fontRatio = (float) jsonParser.getValueAsDouble();
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsInt();
    }
    else if ("isInnerShadow".equals(fieldName)) {
      instance.isInnerShadow = jsonParser.getValueAsBoolean();
    }
    else if ("isKeyGone".equals(fieldName)) {
      instance.isKeyGone = jsonParser.getValueAsBoolean();
    }
    else if ("keyColor".equals(fieldName)) {
      instance.keyColor = jsonParser.getValueAsString(null);
    }
    else if ("keyElementAlpha".equals(fieldName)) {
      // keyElementAlpha and the four margins start at -1 in KeyElement and keep -1 only when their
      // keys are absent. An explicit JSON null stores 0.0, because getValueAsDouble returns 0.0
      // for null.
      instance.keyElementAlpha = (float) jsonParser.getValueAsDouble();
    }
    else if ("keyMarginBottom".equals(fieldName)) {
      instance.keyMarginBottom = (float) jsonParser.getValueAsDouble();
    }
    else if ("keyMarginLeft".equals(fieldName)) {
      instance.keyMarginLeft = (float) jsonParser.getValueAsDouble();
    }
    else if ("keyMarginRight".equals(fieldName)) {
      instance.keyMarginRight = (float) jsonParser.getValueAsDouble();
    }
    else if ("keyMarginTop".equals(fieldName)) {
      instance.keyMarginTop = (float) jsonParser.getValueAsDouble();
    }
    else if ("shadowColor".equals(fieldName)) {
      instance.shadowColor = jsonParser.getValueAsString(null);
    }
    else if ("shadowOffset".equals(fieldName)) {
      // A value that is not an array sets shadowOffset to null. Inside an array, JSON null
      // elements are kept as null Integers, so [2, null] gives a two-element list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            Integer value;
            if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
                value = null;
            } else {
                // Fractions are truncated, so 1.7 is stored as 1.
                value = jsonParser.getValueAsInt();
            }
            list.add(value);
        }
        instance.shadowOffset = list;
      } else {
        instance.shadowOffset = null;
      }
    }
    else if ("strokeColor".equals(fieldName)) {
      instance.strokeColor = jsonParser.getValueAsString(null);
    }
    else if ("strokeWidth".equals(fieldName)) {
      instance.strokeWidth = (float) jsonParser.getValueAsDouble();
    }
  }

  /**
   * Float, int and boolean fields are always written, so margins that were never set are written
   * as -1.0. Null strings and a null shadowOffset are left out, and null elements inside
   * shadowOffset are dropped, so [2, null] is written as [2].
   */
  @Override
  public void serialize(Theme.KeyElement object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.backgroundImageName != null) {
      jsonGenerator.writeStringField("backgroundImageName", object.backgroundImageName);
    }
    if (object.fontName != null) {
      jsonGenerator.writeStringField("fontName", object.fontName);
    }
    if (object.fontNameBold != null) {
      jsonGenerator.writeStringField("fontNameBold", object.fontNameBold);
    }
    jsonGenerator.writeNumberField("fontRatio", object.fontRatio);
    jsonGenerator.writeNumberField("id", object.id);
    jsonGenerator.writeBooleanField("isInnerShadow", object.isInnerShadow);
    jsonGenerator.writeBooleanField("isKeyGone", object.isKeyGone);
    if (object.keyColor != null) {
      jsonGenerator.writeStringField("keyColor", object.keyColor);
    }
    jsonGenerator.writeNumberField("keyElementAlpha", object.keyElementAlpha);
    jsonGenerator.writeNumberField("keyMarginBottom", object.keyMarginBottom);
    jsonGenerator.writeNumberField("keyMarginLeft", object.keyMarginLeft);
    jsonGenerator.writeNumberField("keyMarginRight", object.keyMarginRight);
    jsonGenerator.writeNumberField("keyMarginTop", object.keyMarginTop);
    if (object.shadowColor != null) {
      jsonGenerator.writeStringField("shadowColor", object.shadowColor);
    }
    java.util.List<Integer> lslistshadowOffset = object.shadowOffset;
    if (lslistshadowOffset != null) {
      jsonGenerator.writeFieldName("shadowOffset");
      jsonGenerator.writeStartArray();
      for (Integer lslistshadowOffsetElement : lslistshadowOffset) {
        if (lslistshadowOffsetElement != null) {
          jsonGenerator.writeNumber(lslistshadowOffsetElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.strokeColor != null) {
      jsonGenerator.writeStringField("strokeColor", object.strokeColor);
    }
    jsonGenerator.writeNumberField("strokeWidth", object.strokeWidth);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
