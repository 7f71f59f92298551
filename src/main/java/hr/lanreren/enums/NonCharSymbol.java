package hr.lanreren.enums;

/**
 * Keys that do something other than commit a character. A KeyboardSymbol names one in its
 * nonChar field; null stands for an ordinary character.
 */
public enum NonCharSymbol {
    BACKSPACE,
    BACKSPACE_WORD,
    BACKSPACE_SENTENCE,
    BACKSPACE_ALL,
    SHIFT,
    NEXT_KEYBOARD,
    ENTER,
    SPACE,
    ARABIAN_VOWEL,
    SYMBOLS,
    QWERTY,
    EMOJI,
    CROWN;

    public static boolean isNonCharSymbol(NonCharSymbol nonCharSymbol) {
        return nonCharSymbol != null;
    }
}
