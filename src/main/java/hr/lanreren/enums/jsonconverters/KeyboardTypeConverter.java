/*
 * LoganSquare converter that reads a KeyboardType from its JSON int ordinal and writes its ordinal
 * back; an int outside the enum's range throws.
 */
package hr.lanreren.enums.jsonconverters;

import com.bluelinelabs.logansquare.typeconverters.IntBasedTypeConverter;

import hr.lanreren.enums.KeyboardType;

/**
 * In JSON a KeyboardType is its ordinal.
 */
public class KeyboardTypeConverter extends IntBasedTypeConverter<KeyboardType> {
    @Override
    public KeyboardType getFromInt(int i) {
        return KeyboardType.values()[i];
    }

    @Override
    public int convertToInt(KeyboardType object) {
        return object.ordinal();
    }
}
