/*
 * Builds a horizontal strip of extra locale characters for one keyboard symbol and turns taps on
 * them into symbol clicks. bind asks SymbolUtils for the symbol's local characters, inflates one
 * TextView per character, and wires both tap and long press to dispatchOnSymbolClicked with a
 * KeyboardSymbol made from that character. The listener is kept in a field that each bind replaces
 * and destroy clears, so clicks after destroy reach no listener. The background comes from the
 * global theme when it sets a local-character color, and from the default keyboard color
 * otherwise.
 */
package hr.lanreren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.listener.OnSymbolClickListener;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.LocalCharacter;
import hr.lanreren.utils.SymbolUtils;
import hr.lanreren.utils.TimerUtils;
import hr.lanreren.utils.ViewUtils;

import java.util.List;

public class LocalCharView extends LinearLayout {

    /**
     * Read at click time, not at bind time, so a later bind or destroy changes where the clicks of
     * views already shown go.
     */
    private OnSymbolClickListener mSymbolClickListener;

    public LocalCharView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (KeyboardGlobalState.keyboardTheme != null && KeyboardGlobalState.keyboardTheme.localCharBackgroundColor != null) {
            setBackgroundColor(ViewUtils.colorHexToInt(KeyboardGlobalState.keyboardTheme.localCharBackgroundColor));
        } else {
            setBackgroundResource(R.color.keyboard_default_bg);
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Every call rebuilds the strip from scratch, so repeated binds never pile up views. An empty
     * list leaves the strip empty. NONE shows lowercase, SHIFT and CAPS show uppercase, and any
     * other value leaves the text unset.
     */
    public void bind(KeyboardSymbol keyboardSymbol, int capitalization, OnSymbolClickListener onSymbolClickListener) {
        this.mSymbolClickListener = onSymbolClickListener;
        removeAllViews();
        final List<LocalCharacter> localCharacterList = SymbolUtils.findLocalCharacterList(keyboardSymbol);
        if (!localCharacterList.isEmpty()) {
            int localCharacterListSize = localCharacterList.size();
            for (int localCharIndex = 0; localCharIndex < localCharacterListSize; localCharIndex++) {
                final LocalCharacter localCharacter = localCharacterList.get(localCharIndex);
                // Inflating against this layout with attachToRoot false gives the view
                // LinearLayout params from the XML, and addView then attaches it in list order.
                TextView extraSymbolView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_local_symbol, this, false);
                addView(extraSymbolView);
                // Built once per character and captured by both listeners, so tap and long press
                // send the same symbol.
                final KeyboardSymbol localeSymbol = SymbolUtils.createKeyboardSymbol(localCharacter);
                switch (capitalization) {
                    case KeyboardGlobalState.NONE: {
                        extraSymbolView.setText(localCharacter.lower);
                    }
                    break;
                    case KeyboardGlobalState.SHIFT:
                    case KeyboardGlobalState.CAPS: {
                        extraSymbolView.setText(localCharacter.upper);
                    }
                    break;
                }
                extraSymbolView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dispatchOnSymbolClicked(view, localeSymbol);
                    }
                });
                extraSymbolView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The shared long-press flag is set before dispatch, so it is already
                        // active while the listener handles the symbol; returning true consumes
                        // the long click, so the tap listener does not fire as well.
                        TimerUtils.activateLongPress();
                        dispatchOnSymbolClicked(v, localeSymbol);
                        return true;
                    }
                });
            }
        }
    }

    private void dispatchOnSymbolClicked(View view, KeyboardSymbol localeSymbol) {
        if (mSymbolClickListener != null) {
            mSymbolClickListener.onSymbolClicked(view, localeSymbol);
        }
    }

    public void destroy() {
        this.mSymbolClickListener = null;

    }
}
