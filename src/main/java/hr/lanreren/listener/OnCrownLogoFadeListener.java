/*
 * Callback with no arguments, called when the fade ends.
 */
package hr.lanreren.listener;

public interface OnCrownLogoFadeListener {
    void onFadeEnd();
}
