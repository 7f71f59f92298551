/*
 * Converts Theme objects to and from JSON using Jackson's streaming parser and generator under
 * LoganSquare's JsonMapper contract. parse checks that the current token opens an object, then
 * walks its keys, handing each name and value token to parseField. parseField fills the matching
 * Theme field and hands list elements of nested types to the mappers held in the static fields.
 * serialize writes the same fields under the same keys in the same alphabetical order, leaving out
 * null references but always writing primitives. The parser must be positioned on or just before
 * the object's start token, and a successful parse leaves it on the matching END_OBJECT.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class Theme$$JsonObjectMapper extends JsonMapper<Theme> {
  /**
   * One mapper per nested element type, looked up from LoganSquare once when this class is
   * initialized and shared by every parse and serialize call. The rowElements,
   * specialGestureAnimations, keyElements, crownLinks and keyboards lists are read and written
   * element by element through these mappers.
   */
  private static final JsonMapper<Theme.RowElement> HR_IZZY_MODEL_THEME_ROWELEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Theme.RowElement.class);
  private static final JsonMapper<Theme.SpecialGestureAnimation> HR_IZZY_MODEL_THEME_SPECIALGESTUREANIMATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Theme.SpecialGestureAnimation.class);
  private static final JsonMapper<Theme.KeyElement> HR_IZZY_MODEL_THEME_KEYELEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Theme.KeyElement.class);
  private static final JsonMapper<Theme.CrownElement> HR_IZZY_MODEL_THEME_CROWNELEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Theme.CrownElement.class);
  private static final JsonMapper<Theme.Keyboard> HR_IZZY_MODEL_THEME_KEYBOARD__JSONOBJECTMAPPER = LoganSquare.mapperFor(Theme.Keyboard.class);

  /**
   * Reads one Theme object starting at the parser's current token, or at the next token for a
   * parser that has not been advanced yet. Returns null instead of throwing when the value is not
   * an object, for example a JSON null or an array. Keys absent from the input leave the values
   * set by Theme's field initializers, so keyboardButtonImagePadding stays -1 when its key is
   * missing.
   */
  @Override
  public Theme parse(JsonParser jsonParser) throws IOException {
    Theme instance = new Theme();
    // A newly created parser has no current token yet, so it is advanced once. A parser already
    // positioned by an enclosing mapper is used as it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // skipChildren consumes a whole array or object if one starts here, so the caller's parser
    // still ends up past this value even though null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each iteration starts on a FIELD_NAME token. The loop stops at the END_OBJECT that closes
    // this object, because nested values are either consumed inside parseField or skipped below.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key onto its value, so parseField sees the value's first token as current.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown key whose value is an object or array, this skips the whole value so the
      // next nextToken lands on the following key. After a known list has been read, the parser
      // sits on END_ARRAY, where skipChildren does nothing. Scalar values need no skipping.
      jsonParser.skipChildren();
    }
    // If a key appears twice in the input, the later value has overwritten the earlier one.
    return instance;
  }

  /**
   * Assigns one value to the Theme field named by fieldName, with the parser on that value's first
   * token; keys that match no branch are ignored. Strings are read with getValueAsString(null), so
   * a JSON null gives null and a number or boolean gives its text, for example 12 becomes "12".
   * The int, float and boolean fields use Jackson's lenient conversions, which give 0, 0.0 or
   * false for a JSON null.
   */
  @Override
  public void parseField(Theme instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("arabianVowel".equals(fieldName)) {
      instance.arabianVowel = jsonParser.getValueAsString(null);
    }
    else if ("backgroundColor".equals(fieldName)) {
      instance.backgroundColor = jsonParser.getValueAsString(null);
    }
    else if ("backgroundImageName".equals(fieldName)) {
      instance.backgroundImageName = jsonParser.getValueAsString(null);
    }
    else if ("backspace".equals(fieldName)) {
      instance.backspace = jsonParser.getValueAsString(null);
    }
    else if ("bottomButtonNames".equals(fieldName)) {
      // Each list field given a value that is not an array, such as null or an object, is set to
      // null rather than left unchanged. An object value given here is then skipped by the
      // caller's skipChildren.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        // Reading stops at this array's END_ARRAY, and the parser is left there for the caller's
        // skipChildren, which then has nothing to skip.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String value = jsonParser.getValueAsString(null);
          list.add(value);
        }
        instance.bottomButtonNames = list;
      } else {
        instance.bottomButtonNames = null;
      }
    }
    else if ("clickImagSizeDp".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            Integer value;
            // A JSON null element is kept as a null Integer so list positions match the input;
            // [24, null, 32] gives a three-element list. serialize drops null elements, so writing
            // that list back yields [24, 32].
            if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
                value = null;
            } else {
                // getValueAsInt truncates fractions and parses numeric strings, so 24.9 becomes 24
                // and "30" becomes 30. Text that is not a number becomes 0.
                value = jsonParser.getValueAsInt();
            }
            list.add(value);
        }
        instance.clickImagSizeDp = list;
      } else {
        instance.clickImagSizeDp = null;
      }
    }
    else if ("clickImages".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String value = jsonParser.getValueAsString(null);
          list.add(value);
        }
        instance.clickImages = list;
      } else {
        instance.clickImages = null;
      }
    }
    else if ("crownLinks".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Theme.CrownElement> list = new ArrayList<Theme.CrownElement>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The nested mapper is called with the parser on the element's first token. An element
          // that is not an object, such as null, is added to the list as a null entry.
          Theme.CrownElement value = HR_IZZY_MODEL_THEME_CROWNELEMENT__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(value);
        }
        instance.crownLinks = list;
      } else {
        instance.crownLinks = null;
      }
    }
    else if ("defaultLanguage".equals(fieldName)) {
      instance.defaultLanguage = jsonParser.getValueAsString(null);
    }
    else if ("emoji".equals(fieldName)) {
      instance.emoji = jsonParser.getValueAsString(null);
    }
    else if ("enter".equals(fieldName)) {
      instance.enter = jsonParser.getValueAsString(null);
    }
    else if ("flaworHasItsOwnLandingPage".equals(fieldName)) {
      // getValueAsBoolean treats true, nonzero integers and the string "true" as true. A JSON null
      // and most other values give false.
      instance.flaworHasItsOwnLandingPage = jsonParser.getValueAsBoolean();
    }
    else if ("hasLandingPage".equals(fieldName)) {
      instance.hasLandingPage = jsonParser.getValueAsBoolean();
    }
    else if ("id".equals(fieldName)) {
      // An explicit JSON null or non-numeric text also gives 0 here, the same value an int field
      // has when its key is absent.
      instance.id = jsonParser.getValueAsInt();
    }
    else if ("keyElements".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Theme.KeyElement> list = new ArrayList<Theme.KeyElement>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Theme.KeyElement value = HR_IZZY_MODEL_THEME_KEYELEMENT__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(value);
        }
        instance.keyElements = list;
      } else {
        instance.keyElements = null;
      }
    }
    else if ("keyboardButtonImagePadding".equals(fieldName)) {
      // A missing key keeps the -1 initial value, but an explicit JSON null sets the field to 0,
      // because getValueAsInt returns 0 for null.
      instance.keyboardButtonImagePadding = jsonParser.getValueAsInt();
    }
    else if ("keyboards".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Theme.Keyboard> list = new ArrayList<Theme.Keyboard>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Theme.Keyboard value = HR_IZZY_MODEL_THEME_KEYBOARD__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(value);
        }
        instance.keyboards = list;
      } else {
        instance.keyboards = null;
      }
    }
    else if ("landingPageImageName".equals(fieldName)) {
      instance.landingPageImageName = jsonParser.getValueAsString(null);
    }
    else if ("landingPageUrl".equals(fieldName)) {
      instance.landingPageUrl = jsonParser.getValueAsString(null);
    }
    else if ("localCharBackgroundColor".equals(fieldName)) {
      instance.localCharBackgroundColor = jsonParser.getValueAsString(null);
    }
    else if ("logoHeightRatio".equals(fieldName)) {
      // The value is read as a double and narrowed to float, so digits beyond float precision are
      // lost; 0.333333333333 is stored as about 0.33333334.
      instance.logoHeightRatio = (float) jsonParser.getValueAsDouble();
    }
    else if ("logoImage".equals(fieldName)) {
      instance.logoImage = jsonParser.getValueAsString(null);
    }
    else if ("logoStretchableBackground".equals(fieldName)) {
      instance.logoStretchableBackground = jsonParser.getValueAsString(null);
    }
    else if ("muteJukeBoxName".equals(fieldName)) {
      instance.muteJukeBoxName = jsonParser.getValueAsString(null);
    }
    else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("nextKeyboard".equals(fieldName)) {
      instance.nextKeyboard = jsonParser.getValueAsString(null);
    }
    else if ("predictionBackgroundColor".equals(fieldName)) {
      instance.predictionBackgroundColor = jsonParser.getValueAsString(null);
    }
    else if ("predictionFontColor".equals(fieldName)) {
      instance.predictionFontColor = jsonParser.getValueAsString(null);
    }
    else if ("price".equals(fieldName)) {
      instance.price = jsonParser.getValueAsString(null);
    }
    else if ("productId".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString(null);
    }
    else if ("rowElements".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Theme.RowElement> list = new ArrayList<Theme.RowElement>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Theme.RowElement value = HR_IZZY_MODEL_THEME_ROWELEMENT__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(value);
        }
        instance.rowElements = list;
      } else {
        instance.rowElements = null;
      }
    }
    else if ("screenName".equals(fieldName)) {
      instance.screenName = jsonParser.getValueAsString(null);
    }
    else if ("settingsButtonFilterColor".equals(fieldName)) {
      instance.settingsButtonFilterColor = jsonParser.getValueAsString(null);
    }
    else if ("shiftButtonNames".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String value = jsonParser.getValueAsString(null);
          list.add(value);
        }
        instance.shiftButtonNames = list;
      } else {
        instance.shiftButtonNames = null;
      }
    }
    else if ("space".equals(fieldName)) {
      instance.space = jsonParser.getValueAsString(null);
    }
    else if ("specialGestureAnimations".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Theme.SpecialGestureAnimation> list = new ArrayList<Theme.SpecialGestureAnimation>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Theme.SpecialGestureAnimation value = HR_IZZY_MODEL_THEME_SPECIALGESTUREANIMATION__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(value);
        }
        instance.specialGestureAnimations = list;
      } else {
        instance.specialGestureAnimations = null;
      }
    }
    else if ("swipeHeadImageName".equals(fieldName)) {
      instance.swipeHeadImageName = jsonParser.getValueAsString(null);
    }
    else if ("swipeHeadSizeDp".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            Integer value;
            if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
                value = null;
            } else {
                value = jsonParser.getValueAsInt();
            }
            list.add(value);
        }
        instance.swipeHeadSizeDp = list;
      } else {
        instance.swipeHeadSizeDp = null;
      }
    }
    else if ("swipeSoundEffect".equals(fieldName)) {
      instance.swipeSoundEffect = jsonParser.getValueAsString(null);
    }
    else if ("symbols".equals(fieldName)) {
      instance.symbols = jsonParser.getValueAsString(null);
    }
    else if ("textKeys".equals(fieldName)) {
      instance.textKeys = jsonParser.getValueAsString(null);
    }
    else if ("traceColor".equals(fieldName)) {
      instance.traceColor = jsonParser.getValueAsString(null);
    }
  }

  /**
   * Writes the Theme's fields under the same keys that parseField reads. When writeStartAndEnd is
   * false no braces are written, so the caller must already have opened an object on the generator
   * and must close it afterwards. Null strings and lists are left out entirely, and parsing the
   * output gives null for them again. Primitive fields are always written, so a Theme whose id was
   * never set is written with "id": 0.
   */
  @Override
  public void serialize(Theme object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.arabianVowel != null) {
      jsonGenerator.writeStringField("arabianVowel", object.arabianVowel);
    }
    if (object.backgroundColor != null) {
      jsonGenerator.writeStringField("backgroundColor", object.backgroundColor);
    }
    if (object.backgroundImageName != null) {
      jsonGenerator.writeStringField("backgroundImageName", object.backgroundImageName);
    }
    if (object.backspace != null) {
      jsonGenerator.writeStringField("backspace", object.backspace);
    }
    // Each list field is read into a local once. When it is non-null it is written as its key, an
    // array start, its elements and an array end; a null list produces no key at all.
    java.util.List<String> lslistBottomButtonNames = object.bottomButtonNames;
    if (lslistBottomButtonNames != null) {
      jsonGenerator.writeFieldName("bottomButtonNames");
      jsonGenerator.writeStartArray();
      for (String lslistBottomButtonNamesElement : lslistBottomButtonNames) {
        // Null elements are skipped rather than written as JSON null, so a list can come back
        // shorter after a round trip.
        if (lslistBottomButtonNamesElement != null) {
          jsonGenerator.writeString(lslistBottomButtonNamesElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<Integer> lslistclickImagSizeDp = object.clickImagSizeDp;
    if (lslistclickImagSizeDp != null) {
      jsonGenerator.writeFieldName("clickImagSizeDp");
      jsonGenerator.writeStartArray();
      for (Integer lslistclickImagSizeDpElement : lslistclickImagSizeDp) {
        if (lslistclickImagSizeDpElement != null) {
          // The Integer is unboxed and written as a plain JSON number.
          jsonGenerator.writeNumber(lslistclickImagSizeDpElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<String> lslistclickImages = object.clickImages;
    if (lslistclickImages != null) {
      jsonGenerator.writeFieldName("clickImages");
      jsonGenerator.writeStartArray();
      for (String lslistclickImagesElement : lslistclickImages) {
        if (lslistclickImagesElement != null) {
          jsonGenerator.writeString(lslistclickImagesElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<Theme.CrownElement> lslistcrownLinks = object.crownLinks;
    if (lslistcrownLinks != null) {
      jsonGenerator.writeFieldName("crownLinks");
      jsonGenerator.writeStartArray();
      for (Theme.CrownElement lslistcrownLinksElement : lslistcrownLinks) {
        if (lslistcrownLinksElement != null) {
          // Each element is written as a complete object, with writeStartAndEnd true, because the
          // array holds separate objects rather than fields of this one.
          HR_IZZY_MODEL_THEME_CROWNELEMENT__JSONOBJECTMAPPER.serialize(lslistcrownLinksElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.defaultLanguage != null) {
      jsonGenerator.writeStringField("defaultLanguage", object.defaultLanguage);
    }
    if (object.emoji != null) {
      jsonGenerator.writeStringField("emoji", object.emoji);
    }
    if (object.enter != null) {
      jsonGenerator.writeStringField("enter", object.enter);
    }
    // Booleans, ints and floats have no null state and are written unconditionally, even when they
    // still hold their initial values; keyboardButtonImagePadding, for instance, is written as -1
    // if it was never set.
    jsonGenerator.writeBooleanField("flaworHasItsOwnLandingPage", object.flaworHasItsOwnLandingPage);
    jsonGenerator.writeBooleanField("hasLandingPage", object.hasLandingPage);
    jsonGenerator.writeNumberField("id", object.id);
    java.util.List<Theme.KeyElement> lslistkeyElements = object.keyElements;
    if (lslistkeyElements != null) {
      jsonGenerator.writeFieldName("keyElements");
      jsonGenerator.writeStartArray();
      for (Theme.KeyElement lslistkeyElementsElement : lslistkeyElements) {
        if (lslistkeyElementsElement != null) {
          HR_IZZY_MODEL_THEME_KEYELEMENT__JSONOBJECTMAPPER.serialize(lslistkeyElementsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("keyboardButtonImagePadding", object.keyboardButtonImagePadding);
    java.util.List<Theme.Keyboard> lslistkeyboards = object.keyboards;
    if (lslistkeyboards != null) {
      jsonGenerator.writeFieldName("keyboards");
      jsonGenerator.writeStartArray();
      for (Theme.Keyboard lslistkeyboardsElement : lslistkeyboards) {
        if (lslistkeyboardsElement != null) {
          HR_IZZY_MODEL_THEME_KEYBOARD__JSONOBJECTMAPPER.serialize(lslistkeyboardsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.landingPageImageName != null) {
      jsonGenerator.writeStringField("landingPageImageName", object.landingPageImageName);
    }
    if (object.landingPageUrl != null) {
      jsonGenerator.writeStringField("landingPageUrl", object.landingPageUrl);
    }
    if (object.localCharBackgroundColor != null) {
      jsonGenerator.writeStringField("localCharBackgroundColor", object.localCharBackgroundColor);
    }
    // Written even when it is 0.0, which is also the value parse stores for an explicit JSON null.
    jsonGenerator.writeNumberField("logoHeightRatio", object.logoHeightRatio);
    if (object.logoImage != null) {
      jsonGenerator.writeStringField("logoImage", object.logoImage);
    }
    if (object.logoStretchableBackground != null) {
      jsonGenerator.writeStringField("logoStretchableBackground", object.logoStretchableBackground);
    }
    if (object.muteJukeBoxName != null) {
      jsonGenerator.writeStringField("muteJukeBoxName", object.muteJukeBoxName);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.nextKeyboard != null) {
      jsonGenerator.writeStringField("nextKeyboard", object.nextKeyboard);
    }
    if (object.predictionBackgroundColor != null) {
      jsonGenerator.writeStringField("predictionBackgroundColor", object.predictionBackgroundColor);
    }
    if (object.predictionFontColor != null) {
      jsonGenerator.writeStringField("predictionFontColor", object.predictionFontColor);
    }
    if (object.price != null) {
      jsonGenerator.writeStringField("price", object.price);
    }
    if (object.productId != null) {
      jsonGenerator.writeStringField("productId", object.productId);
    }
    java.util.List<Theme.RowElement> lslistrowElements = object.rowElements;
    if (lslistrowElements != null) {
      jsonGenerator.writeFieldName("rowElements");
      jsonGenerator.writeStartArray();
      for (Theme.RowElement lslistrowElementsElement : lslistrowElements) {
        if (lslistrowElementsElement != null) {
          HR_IZZY_MODEL_THEME_ROWELEMENT__JSONOBJECTMAPPER.serialize(lslistrowElementsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.screenName != null) {
      jsonGenerator.writeStringField("screenName", object.screenName);
    }
    if (object.settingsButtonFilterColor != null) {
      jsonGenerator.writeStringField("settingsButtonFilterColor", object.settingsButtonFilterColor);
    }
    java.util.List<String> lslistshiftButtonNames = object.shiftButtonNames;
    if (lslistshiftButtonNames != null) {
      jsonGenerator.writeFieldName("shiftButtonNames");
      jsonGenerator.writeStartArray();
      for (String lslistshiftButtonNamesElement : lslistshiftButtonNames) {
        if (lslistshiftButtonNamesElement != null) {
          jsonGenerator.writeString(lslistshiftButtonNamesElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.space != null) {
      jsonGenerator.writeStringField("space", object.space);
    }
    java.util.List<Theme.SpecialGestureAnimation> lslistspecialGestureAnimations = object.specialGestureAnimations;
    if (lslistspecialGestureAnimations != null) {
      jsonGenerator.writeFieldName("specialGestureAnimations");
      jsonGenerator.writeStartArray();
      for (Theme.SpecialGestureAnimation lslistspecialGestureAnimationsElement : lslistspecialGestureAnimations) {
        if (lslistspecialGestureAnimationsElement != null) {
          HR_IZZY_MODEL_THEME_SPECIALGESTUREANIMATION__JSONOBJECTMAPPER.serialize(lslistspecialGestureAnimationsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.swipeHeadImageName != null) {
      jsonGenerator.writeStringField("swipeHeadImageName", object.swipeHeadImageName);
    }
    java.util.List<Integer> lslistswipeHeadSizeDp = object.swipeHeadSizeDp;
    if (lslistswipeHeadSizeDp != null) {
      jsonGenerator.writeFieldName("swipeHeadSizeDp");
      jsonGenerator.writeStartArray();
      for (Integer lslistswipeHeadSizeDpElement : lslistswipeHeadSizeDp) {
        if (lslistswipeHeadSizeDpElement != null) {
          jsonGenerator.writeNumber(lslistswipeHeadSizeDpElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.swipeSoundEffect != null) {
      jsonGenerator.writeStringField("swipeSoundEffect", object.swipeSoundEffect);
    }
    if (object.symbols != null) {
      jsonGenerator.writeStringField("symbols", object.symbols);
    }
    if (object.textKeys != null) {
      jsonGenerator.writeStringField("textKeys", object.textKeys);
    }
    if (object.traceColor != null) {
      jsonGenerator.writeStringField("traceColor", object.traceColor);
    }
    // Closes only the object opened at the start. Every nested array and element object was closed
    // as it was written, so the generator's nesting stays balanced.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
