package hr.lanreren.utils;

import android.content.Context;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.enums.LayoutType;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.enums.ReplacementEmoji;
import hr.lanreren.enums.SwipeDirection;
import hr.lanreren.enums.SymbolKeyActionType;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.LocalCharacter;
import hr.lanreren.model.ReplacementSymbol;
import hr.lanreren.model.SwipeAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups over keyboard symbols and the lists loaded into KeyboardGlobalState.
 */
public class SymbolUtils {

    /**
     * Text of a page switch key (ABC, Sym, Space) is this share of a character key's text.
     */
    private static final float PAGE_SWITCH_TEXT_RATIO = 0.6f;

    /**
     * The NonCharSymbol named by the symbol's nonChar, or null for an ordinary character.
     */
    public static NonCharSymbol findNonCharSymbol(KeyboardSymbol symbol) {
        if (symbol == null || symbol.nonChar == null) {
            return null;
        }
        for (NonCharSymbol nonCharSymbol : NonCharSymbol.values()) {
            if (nonCharSymbol.name().equals(symbol.nonChar)) {
                return nonCharSymbol;
            }
        }
        return null;
    }

    public static KeyboardSymbol createKeyboardSymbol(NonCharSymbol nonCharSymbol) {
        KeyboardSymbol symbol = new KeyboardSymbol();
        symbol.nonChar = nonCharSymbol.name();
        return symbol;
    }

    public static KeyboardSymbol createKeyboardSymbol(LocalCharacter localCharacter) {
        KeyboardSymbol symbol = new KeyboardSymbol();
        symbol.lower = localCharacter.lower;
        symbol.upper = localCharacter.upper;
        return symbol;
    }

    /**
     * The shift key, and characters whose upper form differs from the lower one.
     */
    public static boolean isSymbolCapsSensitive(KeyboardSymbol symbol) {
        NonCharSymbol nonCharSymbol = findNonCharSymbol(symbol);
        if (nonCharSymbol != null) {
            return nonCharSymbol == NonCharSymbol.SHIFT;
        }
        return symbol.lower != null && !symbol.lower.equals(symbol.upper);
    }

    /**
     * True when a long press offers local variants of the key (a popup) instead of inputting it.
     * A hold action (findSymbolWithHold) is not an extra: it is committed by the long press input.
     */
    public static boolean hasLongPressExtraOptions(KeyboardSymbol symbol) {
        return !findLocalCharacterList(symbol).isEmpty();
    }

    public static boolean isSymbolCurrency(KeyboardSymbol symbol) {
        return findNonCharSymbol(symbol) == null && symbol.lower != null && !symbol.lower.isEmpty()
                && Character.getType(symbol.lower.codePointAt(0)) == Character.CURRENCY_SYMBOL;
    }

    /**
     * The first action type of the layout whose original symbol is the symbol's lower, or null.
     */
    public static SymbolKeyActionType findSymbolKeyActionType(KeyboardSymbol symbol, LayoutType layoutType) {
        if (symbol == null || symbol.lower == null) {
            return null;
        }
        for (SymbolKeyActionType actionType : SymbolKeyActionType.values()) {
            if (actionType.getLayoutType() == layoutType && actionType.getOriginalSymbol().equals(symbol.lower)) {
                return actionType;
            }
        }
        return null;
    }

    /**
     * Local variants whose character is the symbol's lower; never null.
     */
    public static List<LocalCharacter> findLocalCharacterList(KeyboardSymbol symbol) {
        List<LocalCharacter> result = new ArrayList<>();
        if (symbol == null || symbol.lower == null) {
            return result;
        }
        for (LocalCharacter localCharacter : KeyboardGlobalState.localCharacterList) {
            if (symbol.lower.equals(localCharacter.character)) {
                result.add(localCharacter);
            }
        }
        return result;
    }

    public static Glyph findGlyphByFileName(String fileName) {
        for (Glyph glyph : KeyboardGlobalState.glyphList) {
            if (glyph.filename != null && glyph.filename.equals(fileName)) {
                return glyph;
            }
        }
        return null;
    }

    public static SwipeAction findSwipeAction(int startRow, int endRow, SwipeDirection direction) {
        for (SwipeAction swipeAction : KeyboardGlobalState.swipeActionList) {
            if (swipeAction.startRow == startRow && swipeAction.endRow == endRow && swipeAction.direction == direction) {
                return swipeAction;
            }
        }
        return null;
    }

    /**
     * The replacement of symbol when the same symbol was the previous input and is typed again
     * within its time (elapsedMs is -1 when there was no previous input), else null.
     */
    public static String findReplacementAction(String symbol, long elapsedMs) {
        if (symbol == null || elapsedMs < 0 || !symbol.equals(KeyboardGlobalState.lastInputChar)) {
            return null;
        }
        for (ReplacementSymbol replacementSymbol : KeyboardGlobalState.replacementSymbolList) {
            if (symbol.equals(replacementSymbol.symbol) && elapsedMs <= replacementSymbol.time) {
                return replacementSymbol.replacement;
            }
        }
        return null;
    }

    /**
     * The symbol a hold on the key gives, or null.
     */
    public static String findSymbolWithHold(String symbol) {
        for (SymbolKeyActionType actionType : SymbolKeyActionType.values()) {
            if ("hold_dot".equals(actionType.getGlyphImage()) && actionType.getOriginalSymbol().equals(symbol)) {
                return actionType.getActionSymbol();
            }
        }
        return null;
    }

    public static ReplacementEmoji findReplacementEmoji(String symbol) {
        for (ReplacementEmoji replacementEmoji : ReplacementEmoji.values()) {
            if (replacementEmoji.getSymbol().equals(symbol)) {
                return replacementEmoji;
            }
        }
        return null;
    }

    /**
     * Text size of a character key: the theme's font ratio of a key's height, times scale.
     */
    public static float symbolTextSizePx(Context context, float ratio, int scale) {
        return context.getResources().getDimension(R.dimen.symbol_text_base_size) * ratio * scale;
    }

    public static float symbolPageSwitchTextSizePx(Context context, float ratio, int scale) {
        return symbolTextSizePx(context, ratio, scale) * PAGE_SWITCH_TEXT_RATIO;
    }
}
