/*
 * Contract for a suggestion strip: handle a word tap, show, and close.
 */
package hr.lanreren.listener;

public interface WordsSuggestionListener {
    void onSuggestedWordClick(String word);

    void show();

    void close();
}
