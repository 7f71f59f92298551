/*
 * Callback that receives a new capitalization value as an int.
 */
package hr.lanreren.listener;

public interface OnCapitalizationChangeListener {
    void onCapitalizationChange(int capitalization);
}
