/*
 * Shows a row of dictionary completions for the word being typed, with a close button, and reports
 * picks and visibility to a WordsSuggestionListener. bind hops to the main thread, records the
 * word in boundWord and clears the row. It then either closes the panel for a finished or
 * letterless word or starts findSuggestionWords on a new thread. That thread collects prefix
 * matches until their measured widths would overflow the row, then posts back to the main thread,
 * where insertViews or the empty-result branch act only if the word is still boundWord. Each pick
 * sends the suggestion plus a trailing space and then closes the panel.
 */
package hr.lanreren.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.listener.WordsSuggestionListener;
import hr.lanreren.utils.TextUtils;
import hr.lanreren.utils.ThemeUtils;
import hr.lanreren.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WordsSuggestionView extends FrameLayout {

    private LinearLayout wordsSuggestionLayout;

    private ImageView closeView;

    /**
     * Cleared by destroy; every use checks for null, so callbacks after destroy do nothing.
     */
    private WordsSuggestionListener wordsSuggestionListener;

    /**
     * The word of the latest bind. Lookups for an earlier word are dropped when they finish.
     */
    private String boundWord;

    public WordsSuggestionView(Context context, WordsSuggestionListener wordsSuggestionListener) {
        super(context);
        this.wordsSuggestionListener = wordsSuggestionListener;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_words_suggestion, this);
        wordsSuggestionLayout = (LinearLayout) findViewById(R.id.wordsSuggestionLayout);
        closeView = (ImageView) findViewById(R.id.closeView);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordsSuggestionListener != null) {
                    wordsSuggestionListener.close();
                }
            }
        });

        if (KeyboardGlobalState.keyboardTheme != null && KeyboardGlobalState.keyboardTheme.predictionBackgroundColor != null) {
            setBackgroundColor(ViewUtils.colorHexToInt(KeyboardGlobalState.keyboardTheme.predictionBackgroundColor));
            closeView.setImageResource(ThemeUtils.closeImgRes(getContext(), KeyboardGlobalState.keyboardTheme));
        } else {
            setBackgroundResource(R.color.keyboard_default_bg);
        }
    }

    public void bind(final String word) {
        // Posting to the main looper lets bind be called from any thread and keeps every read and
        // write of boundWord on the main thread.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boundWord = word;
                wordsSuggestionLayout.removeAllViews();
                if (TextUtils.isWordCompleteOrHasNoLetterSymbols(word)) {
                    if (wordsSuggestionListener != null) {
                        wordsSuggestionListener.close();
                    }
                } else {
                    findSuggestionWords(word);
                }
            }
        });
    }

    public void destroy() {
        this.wordsSuggestionListener = null;

    }

    private TextView createSuggestedWordView() {
        // Inflated without a parent; layout params are supplied later by addView, and the worker
        // thread uses such a view only to measure text.
        TextView suggestedWordView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_suggested_word, null, false);
        if (KeyboardGlobalState.keyboardTheme != null && KeyboardGlobalState.keyboardTheme.predictionFontColor != null) {
            suggestedWordView.setTextColor(ViewUtils.colorHexToInt(KeyboardGlobalState.keyboardTheme.predictionFontColor));
        }
        return suggestedWordView;
    }

    private void findSuggestionWords(final String word) {
        new Thread() {
            @Override
            public void run() {
                List<String> suggestionList = new ArrayList<>();
                List<Integer> suggestionWidthList = new ArrayList<>();

                int widthSum = 0;
                // Row space is the screen width minus the width of the close image.
                int maxWidth = ViewUtils.screenSizeInPx(getContext()).x - getResources().getDimensionPixelSize(R.dimen.keyboard_button_image_width);

                TextView suggestedWordView = createSuggestedWordView();

                if (KeyboardGlobalState.dictionary != null && KeyboardGlobalState.dictionary.wordList != null) {
                    for (String suggestion : KeyboardGlobalState.dictionary.wordList) {
                        // Only the typed word is lowercased, so with input Ho the entry house
                        // matches and an entry House does not.
                        if (suggestion.startsWith(word.toLowerCase())) {
                            // Each slot is the text width plus three text paddings; for text of 90
                            // px and padding of 10 px, the slot is 120 px.
                            int suggestionWidth = ViewUtils.textWidth(suggestion, suggestedWordView) + (getResources().getDimensionPixelSize(R.dimen.keyboard_symbol_text_padding) * 3);
                            // The scan stops at the first match that does not fit, so shorter
                            // matches later in the list are never tried and the kept ones stay in
                            // dictionary order.
                            if ((widthSum + suggestionWidth) > maxWidth) {
                                break;
                            }
                            suggestionList.add(suggestion);
                            suggestionWidthList.add(suggestionWidth);
                            widthSum += suggestionWidth;
                        }
                    }
                }

                if (suggestionList.isEmpty()) {
                    new Handler(getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (wordsSuggestionListener != null && word.equals(boundWord)) {
                                wordsSuggestionListener.close();
                            }
                        }
                    });
                } else {
                    insertViews(word, widthSum, suggestionList, suggestionWidthList);
                }
            }
        }.start();
    }

    private void insertViews(final String word, final int suggestionsWidth, final List<String> suggestionList, final List<Integer> suggestionWidthList) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!word.equals(boundWord)) {
                    return;
                }
                // a second lookup for the same word replaces the first one's views
                wordsSuggestionLayout.removeAllViews();
                int suggestionListSize = suggestionList.size();
                for (int index = 0; index < suggestionListSize; index++) {
                    TextView suggestedWordView = createSuggestedWordView();
                    // TextUtils.evenWordsCapitalization adjusts the suggestion against the typed
                    // word, and the result is both shown and sent on click.
                    final String capitalizedSuggestedWord = TextUtils.evenWordsCapitalization(word, suggestionList.get(index));
                    suggestedWordView.setText(capitalizedSuggestedWord);
                    suggestedWordView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wordsSuggestionListener != null) {
                                wordsSuggestionListener.onSuggestedWordClick(capitalizedSuggestedWord + " ");
                                wordsSuggestionListener.close();
                            }
                        }
                    });
                    // Width zero with a weight equal to the slot's share makes the slots split the
                    // row in proportion to their widths: slots of 120 and 60 px get weights 2/3
                    // and 1/3.
                    wordsSuggestionLayout.addView(suggestedWordView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) suggestionWidthList.get(index) / suggestionsWidth));
                }

                // show runs only after the row is filled, so the panel appears with this lookup's
                // words already in place.
                if (wordsSuggestionListener != null) {
                    wordsSuggestionListener.show();
                }
            }
        });
    }
}
