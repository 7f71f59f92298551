package hr.lanreren.utils;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;

import java.util.regex.Pattern;

/**
 * The static builders below are reused across calls, so their methods must not run concurrently.
 */
public class TextUtils {

    private static StringBuilder STRING_BUILDER_INSTANCE = new StringBuilder();
    /**
     * Matches only non-empty runs of letters and apostrophes, e.g. "don't".
     */
    private static final String WORD_COMPLETE_OR_NO_LETTER_SYMBOLS_REGEX = "[\\p{L}']+";
    private static final Pattern WORD_COMPLETE_OR_NO_LETTER_SYMBOLS_MATCHER =
            Pattern.compile(WORD_COMPLETE_OR_NO_LETTER_SYMBOLS_REGEX);

    private static final StringBuilder LAST_SENTENCE_LENGTH_BUILDER = new StringBuilder();

    /**
     * Check for shift capitalization mode
     */
    public static int checkForCaps(InputConnection inputConnection, EditorInfo attribute) {
        if (attribute == null || inputConnection == null) {
            return KeyboardGlobalState.NONE;
        }
        int caps = KeyboardGlobalState.NONE;
        int cc = inputConnection.getCursorCapsMode(attribute.inputType);
        // getCursorCapsMode may return several flags combined; characters caps wins over the others.
        if ((cc & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) {
            caps = KeyboardGlobalState.CAPS;
        } else if ((cc & (InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_CAP_WORDS)) != 0) {
            caps = KeyboardGlobalState.SHIFT;
        }

        // check for number before dot (e.g 1.) because we don t need capital letter then
        CharSequence beforeString = inputConnection.getTextBeforeCursor(100, 0);
        if (beforeString != null) {
            beforeString = beforeString.toString().trim();
            // At least two characters are needed so that charAt(length - 2) is in range.
            if (beforeString.length() > 1) {
                if (beforeString.toString().endsWith(".") && caps == KeyboardGlobalState.SHIFT) {
                    if (Character.isDigit(beforeString.charAt(beforeString.length() - 2))) {
                        if (!KeyboardGlobalState.isUppercaseAfterNumberAndDot) {
                            caps = KeyboardGlobalState.NONE;
                        }
                    }
                }
            }
        }

        return caps;
    }

    public static boolean isAtStartOfTextField(InputConnection inputConnection) {
        boolean atStartOfTextField = false;
        if (inputConnection != null) {
            CharSequence previousCharacters = inputConnection.getTextBeforeCursor(2000, 0);
            // A null result also counts as being at the start.
            atStartOfTextField = previousCharacters == null || previousCharacters.length() <= 0;
        }
        return atStartOfTextField;
    }

    /**
     * Get length of last word before cursor
     *
     * @param beforeText       text before cursor
     * @param separatorSymbols possible word separators
     * @return length
     */
    public static int getLastWordLength(CharSequence beforeText, char[] separatorSymbols) {
        STRING_BUILDER_INSTANCE.setLength(0);
        STRING_BUILDER_INSTANCE.trimToSize();
        STRING_BUILDER_INSTANCE.ensureCapacity(beforeText.length());
        STRING_BUILDER_INSTANCE.append(beforeText);
        String reverseText = STRING_BUILDER_INSTANCE.reverse().toString();

        char symbol;
        int length = 0;
        boolean validState = false;
        for (int i = 0; i < reverseText.length(); i++) {
            symbol = reverseText.charAt(i);
            if (isSymbolSeparators(symbol, separatorSymbols)) {
                if (validState) {
                    return length;
                }
            } else {
                validState = true;
            }
            length++;
        }
        return length;
    }

    /**
     * Check if word is complete or does it contain digits / punctuation
     *
     * @param word word
     * @return is complete
     */
    public static boolean isWordCompleteOrHasNoLetterSymbols(String word) {
        // Null or empty gives true. Otherwise the result is true when any character is not a
        // letter or apostrophe: "abc1" gives true, "don't" gives false.
        return word == null || word.length() == 0 ||
                !WORD_COMPLETE_OR_NO_LETTER_SYMBOLS_MATCHER.matcher(word).matches();
    }

    /**
     * Get length of next word after cursor
     *
     * @param afterText        text after cursor
     * @param separatorSymbols possible word separators
     * @return length
     */
    public static int getNextWordLength(String afterText, char[] separatorSymbols) {
        int length = 0;
        boolean validState = false;
        for (char symbol : afterText.toCharArray()) {
            if (isSymbolSeparators(symbol, separatorSymbols)) {
                if (validState) {
                    return length;
                }
            } else {
                validState = true;
            }
            length++;
        }
        return length;
    }

    /**
     * Method used to calculate last sentence before cursor.
     *
     * @param beforeText         symbols before cursor
     * @param separatorSymbols separator symbols
     * @return length of sentence
     */
    public static int getLastSentenceLength(CharSequence beforeText, char[] separatorSymbols) {
        LAST_SENTENCE_LENGTH_BUILDER.setLength(0);
        LAST_SENTENCE_LENGTH_BUILDER.trimToSize();
        LAST_SENTENCE_LENGTH_BUILDER.ensureCapacity(beforeText.length());
        LAST_SENTENCE_LENGTH_BUILDER.append(beforeText);
        String reverseText = LAST_SENTENCE_LENGTH_BUILDER.reverse().toString();

        int length = 0;
        boolean validState = false;
        for (char symbol : reverseText.toCharArray()) {
            if (isSymbolSeparators(symbol, separatorSymbols)) {
                if (validState) {
                    return length;
                }
            } else if (!Character.isSpaceChar(symbol)) {
                validState = true;
            }
            length++;
        }
        return length;
    }

    /**
     * Checks if symbol is separator
     *
     * @param textSymbol       symbol
     * @param separatorSymbols separator symbols
     * @return true if symbol is in separator symbol list else otherwise
     */
    private static boolean isSymbolSeparators(char textSymbol, char[] separatorSymbols) {
        boolean separatorFound = false;
        for (char separatorSymbol : separatorSymbols) {
            if (textSymbol == separatorSymbol) {
                separatorFound = true;
                break;
            }
        }
        return separatorFound;
    }

    /**
     * Is input text upper case (all letters)
     *
     * @param input input text
     * @return is upper case
     */
    public static boolean isSymbolUpperCase(String input) {
        // Only a lowercase character makes this false, so an empty string or "123" gives true.
        boolean isUpperCase = true;
        for (char character : input.toCharArray()) {
            if (Character.isLowerCase(character)) {
                isUpperCase = false;
                break;
            }
        }
        return isUpperCase;
    }

    /**
     * EVEN the first letter of the second word with first letter of first word
     *
     * @param wordOne first word
     * @param wordTwo second word
     * @return first letter capitalization even
     */
    public static String evenWordsCapitalization(String wordOne, String wordTwo) {
        // ("HEllo","world") gives "WORLD", ("Hello","world") gives "World", ("hello","World")
        // gives "world". If either word is null or empty, wordTwo is returned unchanged.
        if (wordOne != null && wordTwo != null && wordOne.length() != 0 && wordTwo.length() != 0) {
            if (Character.isUpperCase(wordOne.charAt(0))) {
                if (wordOne.length() > 1 && Character.isUpperCase(wordOne.charAt(1))) { // upper case
                    wordTwo = wordTwo.toUpperCase();
                } else {
                    wordTwo = capitalizeFirstLetter(wordTwo);
                }
            } else {
                wordTwo = wordTwo.toLowerCase();
            }
        }

        return wordTwo;
    }

    /**
     * Capitalizes first letter if input text is not empty
     *
     * @param input input text
     * @return first letter upper case
     */
    public static String capitalizeFirstLetter(String input) {
        if (!android.text.TextUtils.isEmpty(input)) {
            // Only the first character changes. The rest keeps its case.
            input = input.substring(0, 1).toUpperCase() + input.substring(1);
        }
        return input;
    }

    public static boolean isMegaphoneTextBeforeCursor(Context context, CharSequence beforeText) {
        boolean beforeCursorHasMegaphoneText = false;
        if (beforeText != null && beforeText.length() > 0) {
            String megaphoneText = context.getString(R.string.megaphone_text);
            // True only when the text ends exactly with the megaphone_text string resource.
            beforeCursorHasMegaphoneText = beforeText.toString().endsWith(megaphoneText);
        }
        return beforeCursorHasMegaphoneText;
    }
}
