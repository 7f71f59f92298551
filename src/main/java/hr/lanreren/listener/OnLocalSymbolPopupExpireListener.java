/*
 * Callback with no arguments for when the popup expires.
 */
package hr.lanreren.listener;

public interface OnLocalSymbolPopupExpireListener {
    void onPopupExpire();
}
