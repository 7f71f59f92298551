/*
 * Called with a KeyboardSymbol each time its input repeats.
 */
package hr.lanreren.listener;

import hr.lanreren.model.KeyboardSymbol;

public interface OnSymbolRepeatListener {
    void onSymbolRepeat(KeyboardSymbol keyboardSymbol);
}
