/*
 * Receives the tapped view and the KeyboardSymbol it stands for.
 */
package hr.lanreren.listener;

import android.view.View;

import hr.lanreren.model.KeyboardSymbol;

public interface OnSymbolClickListener {
    void onSymbolClicked(View view, KeyboardSymbol keyboardSymbol);
}
