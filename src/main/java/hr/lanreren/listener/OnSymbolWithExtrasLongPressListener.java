/*
 * Defines the callback used to report a long press on a keyboard symbol, passing both the pressed
 * view and its symbol model.
 */
package hr.lanreren.listener;

import android.view.View;

import hr.lanreren.model.KeyboardSymbol;

public interface OnSymbolWithExtrasLongPressListener {
    void onLongPress(View symbolView, KeyboardSymbol symbol);
}
