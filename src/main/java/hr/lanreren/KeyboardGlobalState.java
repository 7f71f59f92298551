/*
 * Static, mutable keyboard state shared across the app: separator strings, capitalization mode,
 * last input, current theme, dictionary and several loaded lists, plus feature flags. Most fields
 * are volatile so a write on one thread is seen by later reads on others, but read-then-write
 * sequences are not atomic. FlavorConfig reads keyboardTheme and may fill it from preferences.
 */
package hr.lanreren;

import hr.lanreren.model.Dictionary;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.ImageMetadata;
import hr.lanreren.model.LocalCharacter;
import hr.lanreren.model.ReplacementSymbol;
import hr.lanreren.model.SwipeAction;
import hr.lanreren.model.Theme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class KeyboardGlobalState {

    /**
     * Not volatile and start as null until assigned.
     */
    public static String sentenceSeparators;
    public static String wordSeparators;
    /**
     * Allowed values for capitalization.
     */
    public static final int NONE = 0;
    public static final int SHIFT = 1;
    public static final int CAPS = 2;
    public static volatile int capitalization = NONE;
    public static volatile String lastInputChar = null;
    /**
     * Null until a theme is loaded; FlavorConfig dereferences it without checking in most of its
     * methods.
     */
    public static volatile Theme keyboardTheme = null;
    public static volatile Dictionary dictionary = null;
    public static volatile List<ImageMetadata> imagesMetadata = null;
    /**
     * These lists start empty, while imagesMetadata and dictionary start null, so callers need
     * different checks.
     */
    public static volatile List<LocalCharacter> localCharacterList =new ArrayList<>();
    public static volatile List<ReplacementSymbol> replacementSymbolList =new ArrayList<>();
    public static volatile List<SwipeAction> swipeActionList =new ArrayList<>();
    public static volatile List<Glyph> glyphList =new ArrayList<>();
    public static volatile boolean isSuggestionLastInput = false;
    public static volatile boolean isVisualEffectEnabled=false;
    public static volatile boolean isUppercaseAfterNumberAndDot=true;

    /**
     * SOURCE retention means the annotation is dropped at compile time and cannot be read at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Capitalization {
    }


    /**
     * Resets only these three fields.
     */
    public static void clear() {
        // Theme, dictionary, the lists and feature flags keep their values across this call.
        capitalization = NONE;
        lastInputChar = null;
        isSuggestionLastInput = false;
    }
}
