/*
 * Called after a long press with an int symbol count.
 */
package hr.lanreren.listener;

public interface OnLongPressListener {
    void afterLongPress(int symbolCount);
}
