/*
 * Each constant pairs a typed emoticon, returned by getSymbol, with the emoji text that is
 * committed in its place, returned by getReplacementEmoji.
 */
package hr.lanreren.enums;

/**
 * A typed emoticon that is committed as its emoji.
 */
public enum ReplacementEmoji {
    SMILE(":)", "\uD83D\uDE42"),
    SAD(":(", "\uD83D\uDE41"),
    WINK(";)", "\uD83D\uDE09"),
    HEART("<3", "\u2764");

    private final String symbol;
    private final String replacementEmoji;

    ReplacementEmoji(String symbol, String replacementEmoji) {
        this.symbol = symbol;
        this.replacementEmoji = replacementEmoji;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getReplacementEmoji() {
        return replacementEmoji;
    }
}
