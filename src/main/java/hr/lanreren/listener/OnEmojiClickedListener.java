/*
 * Callback for an emoji tap, given its character and glyph strings.
 */
package hr.lanreren.listener;

public interface OnEmojiClickedListener {
    void onEmojiSymbolClicked(String character, String glyph);
}
