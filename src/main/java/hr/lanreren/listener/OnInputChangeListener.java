/*
 * Callback with no arguments, signalled when the input changes.
 */
package hr.lanreren.listener;

public interface OnInputChangeListener {
    void onInputChange();
}
