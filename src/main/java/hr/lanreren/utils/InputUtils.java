/*
 * Turns touches and key taps into edits on the editor's InputConnection, and keeps the shared
 * capitalization state in KeyboardGlobalState in step with the text. A recorded motion enters
 * processKeyboardMotion, which sorts it into a swipe, mapped through its start and end keyboard
 * rows and direction to a symbol or delete action, or a drawn gesture, matched against a
 * point-cloud library to a glyph. Character input goes through inputKeyboardSymbol, which first
 * asks replaceCurrentDeleteLastSymbol whether a timed, hold or emoji replacement applies, then
 * commits the text, rechecks capitalization, restarts the replace timer and notifies the input
 * listener. Non-character keys such as backspace, shift and enter go through inputNonCharSymbol.
 * The three listeners are static, set through the setters, and each is checked for null before it
 * is called.
 */
package hr.lanreren.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.enums.ReplacementEmoji;
import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.enums.SwipeDirection;
import hr.lanreren.gesturedetector.PointCloud;
import hr.lanreren.gesturedetector.PointCloudLibrary;
import hr.lanreren.gesturedetector.PointCloudMatchResult;
import hr.lanreren.listener.OnCapitalizationChangeListener;
import hr.lanreren.listener.OnInputChangeListener;
import hr.lanreren.listener.OnLongPressListener;
import hr.lanreren.listener.OnSymbolRepeatListener;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.SwipeAction;

import java.util.List;

import ru.noties.debug.Debug;

/**
 * All members are static, so every caller shares the three listeners below as well as the
 * KeyboardGlobalState fields this class reads and writes.
 */
public class InputUtils {

    /**
     * Told about each delete fired by the long-press backspace repeat timer, with a BACKSPACE
     * keyboard symbol.
     */
    private static OnSymbolRepeatListener symbolRepeatListener;
    /**
     * Receives the new capitalization value after a SHIFT press, or after determineCapitalization
     * finds a different value.
     */
    private static OnCapitalizationChangeListener capitalizationChangeListener;
    /**
     * Called after commits, deletions and sent key events so that dependent UI can refresh.
     */
    private static OnInputChangeListener inputChangeListener;

    /**
     * Returns the SwipeActionType that was carried out, and types its text as a side effect.
     * UNKNOWN comes back for an empty queue, an undefined motion, a missing start or end point, a
     * point outside every row, no matching swipe action, or a gesture that scores too low or names
     * no glyph.
     */
    public static SwipeActionType processKeyboardMotion(final Context mContext, final InputConnection ic, final EditorInfo editorInfo,
        final List<MotionEvent> motionEventQueue, final int pointerId, final List<KeyboardRow> keyboardRows) {
        SwipeActionType swipeActionType = SwipeActionType.UNKNOWN;

        // The queue must hold at least one event before TouchUtils is asked to classify it.
        if (motionEventQueue.isEmpty()) {
            Debug.e("Failed to process keyboard motion input. No motion events recorded!");
            return swipeActionType;
        }

        int motionType = TouchUtils.getMotionType(motionEventQueue, pointerId);

        // 0 = undefined, 1 = swipe, 2 = gesture
        switch (motionType) {
            // An undefined motion, or any type other than 1 or 2, leaves the initial UNKNOWN as
            // the result.
            case 0:
                Debug.e("Undefined motion!");
                break;
            case 1:
                // Both points are out-parameters that startAndEndPointFromMotionEventList fills in
                // place.
                Point startKey = new Point();
                Point endKey = new Point();

                boolean hasStartAndEnd = TouchUtils.startAndEndPointFromMotionEventList(motionEventQueue, pointerId, startKey, endKey);
                if (!hasStartAndEnd) {
                    Debug.e("Could not find start or end point!");
                    return SwipeActionType.UNKNOWN;
                }

                SwipeDirection swipeDirection = TouchUtils.lineDirection(startKey, endKey);
                // Rows are looked up by point; a swipe that starts or ends outside every keyboard
                // row is rejected below.
                KeyboardRow beginKeyboardRow = TouchUtils.keyboardFieldContainingPoint(startKey, keyboardRows);
                KeyboardRow endKeyboardRow = TouchUtils.keyboardFieldContainingPoint(endKey, keyboardRows);

                if (beginKeyboardRow == null) {
                    Debug.e("Start row for action cannot be null!");
                    return SwipeActionType.UNKNOWN;
                }

                if (endKeyboardRow == null) {
                    Debug.e("End row for action cannot be null!");
                    return SwipeActionType.UNKNOWN;
                }

                // The action is chosen by the row indexes and the direction together; a null
                // result means no action exists for that combination, and UNKNOWN is returned.
                SwipeAction swipeAction = SymbolUtils.findSwipeAction(beginKeyboardRow.fieldIndex, endKeyboardRow.fieldIndex, swipeDirection);

                if (swipeAction != null) {
                    // Types without a case here type nothing, yet their type is still returned as
                    // the result.
                    switch (swipeAction.type) {
                        case APOSTROPHE:
                            InputUtils.inputKeyboardSymbol(mContext, ic, editorInfo, "'");
                            break;
                        case UNDERSCORE:
                            InputUtils.inputKeyboardSymbol(mContext, ic, editorInfo, "_");
                            break;
                        case MINUS:
                            InputUtils.inputKeyboardSymbol(mContext, ic, editorInfo, "-");
                            break;
                        case SLASH:
                            InputUtils.inputKeyboardSymbol(mContext, ic, editorInfo, "/");
                            break;
                        case BACKSLASH:
                            InputUtils.inputKeyboardSymbol(mContext, ic, editorInfo, "\\");
                            break;
                        case VERTICAL_BAR:
                            InputUtils.inputKeyboardSymbol(mContext, ic, editorInfo, "|");
                            break;
                        case DELETE_WORD:
                            // Both delete actions reuse the non-character path, which deletes the
                            // last word or sentence before the cursor.
                            InputUtils.inputNonCharSymbol(mContext, ic, editorInfo, NonCharSymbol.BACKSPACE_WORD);
                            break;
                        case DELETE_SENTENCE:
                            InputUtils.inputNonCharSymbol(mContext, ic, editorInfo, NonCharSymbol.BACKSPACE_SENTENCE);
                            break;
                        default:
                            break;
                    }

                    swipeActionType = swipeAction.type;
                }

                break;

            case 2:
                PointCloud pointCloud = TouchUtils.motionEventsToPointCloudGesture(motionEventQueue, pointerId);
                PointCloudMatchResult result = PointCloudLibrary.getPointCloudLibrary(mContext).recognize(pointCloud);

                // Scores below 0.05 are rejected before anything is typed; for example, a score of
                // 0.04 returns UNKNOWN, while 0.05 goes on.
                if (result.getScore() < 0.05f) {
                    Debug.e("Gesture detection failed! Score[%f] too low", result.getScore());
                    return SwipeActionType.UNKNOWN;
                }

                Debug.d("Gesture name: %s with score %f", result.getName(), result.getScore());

                // The recognized template name is used as a glyph file name; no glyph means
                // nothing is typed.
                Glyph glyph = SymbolUtils.findGlyphByFileName(result.getName());

                if (glyph == null) {
                    Debug.d("Gesture motion with file name %s did not match any glyph!", result.getName());
                    return SwipeActionType.UNKNOWN;
                }

                // The glyph's character is committed before the name is mapped, so even a name
                // that falls to the default case produces text.
                InputUtils.inputKeyboardSymbol(mContext, ic, editorInfo, glyph.character);

                // Several templates share one type, for example kiss, kiss_2 and kiss_3 all give
                // KISS; teeth and any unlisted name give SOME_CHARACTER.
                switch (result.getName()) {
                    case "smile":
                        swipeActionType = SwipeActionType.SMILE;
                        break;
                    case "heart":
                        swipeActionType = SwipeActionType.HEART;
                        break;
                    case "thumb_up":
                        swipeActionType = SwipeActionType.THUMP_UP;
                        break;
                    case "teeth":
                        swipeActionType = SwipeActionType.SOME_CHARACTER;
                        break;
                    case "sad":
                        swipeActionType = SwipeActionType.SAD;
                        break;
                    case "kiss":
                    case "kiss_2":
                    case "kiss_3":
                        swipeActionType = SwipeActionType.KISS;
                        break;
                    case "wink":
                        swipeActionType = SwipeActionType.WINK;
                        break;
                    case "devil":
                    case "devil_2":
                        swipeActionType = SwipeActionType.DEVIL;
                        break;
                    case "tear":
                        swipeActionType = SwipeActionType.TEAR;
                        break;
                    case "angel":
                        swipeActionType = SwipeActionType.ANGEL;
                        break;
                    case "sunglasses":
                        swipeActionType = SwipeActionType.SUNGLASSES;
                        break;
                    default:
                        swipeActionType = SwipeActionType.SOME_CHARACTER;
                }

                break;
        }

        return swipeActionType;
    }

    /**
     * Commits the string as given, with no case change, unless a replacement applies. The
     * committed text is stored in lastInputChar so a later replacement knows how many characters
     * to delete.
     */
    public static void inputKeyboardSymbol(final Context mContext, final InputConnection ic, final EditorInfo editorInfo, final String lower) {
        final String replacementSymbol = replaceCurrentDeleteLastSymbol(mContext, ic, lower);

        if (replacementSymbol == null) {
            KeyboardGlobalState.lastInputChar = lower;
            ic.commitText(lower, 1);
        } else {
            KeyboardGlobalState.lastInputChar = replacementSymbol;
            ic.commitText(replacementSymbol, 1);
        }

        dispatchInputChangedAndDetermineCapitalization(ic, editorInfo);
    }

    /**
     * Keys that SymbolUtils maps to a non-character symbol skip the replacement check entirely;
     * for the others, the check runs on the lower form.
     */
    public static void inputKeyboardSymbol(final Context mContext, final InputConnection ic, final EditorInfo editorInfo, final KeyboardSymbol keyboardSymbol) {
        final NonCharSymbol nonCharSymbol = SymbolUtils.findNonCharSymbol(keyboardSymbol);

        if (nonCharSymbol == null) {
            final String replacementSymbol = replaceCurrentDeleteLastSymbol(mContext, ic, keyboardSymbol.lower);

            if (replacementSymbol == null) {
                int newCursorPosition = 1;

                // a long press inverts the case
                if ((KeyboardGlobalState.capitalization != KeyboardGlobalState.NONE) ^ TimerUtils.isLongPressActive()) {
                    ic.commitText(keyboardSymbol.upper, newCursorPosition);
                    KeyboardGlobalState.lastInputChar = keyboardSymbol.upper;
                } else {
                    ic.commitText(keyboardSymbol.lower, newCursorPosition);
                    KeyboardGlobalState.lastInputChar = keyboardSymbol.lower;
                }
            } else {
                // A replacement is committed as returned, without the case rule above.
                ic.commitText(replacementSymbol, 1);
                KeyboardGlobalState.lastInputChar = replacementSymbol;
            }

            dispatchInputChangedAndDetermineCapitalization(ic, editorInfo);
        } else {
            inputNonCharSymbol(mContext, ic, editorInfo, nonCharSymbol);
        }
    }

    /**
     * Capitalization is rechecked first, then the replace timer restarts, so the next symbol's
     * stopReplaceSymbolTimer measures the time since this commit; only then is the listener told.
     */
    private static void dispatchInputChangedAndDetermineCapitalization(final InputConnection ic, final EditorInfo editorInfo) {
        // Update shift state
        determineCapitalization(ic, editorInfo);

        // Set timer to check if symbol should be replaced
        TimerUtils.startReplaceSymbolTimer();

        if (inputChangeListener != null) {
            inputChangeListener.onInputChange();
        }
    }

    private static void inputNonCharSymbol(final Context mContext, final InputConnection ic, final EditorInfo editorInfo, final NonCharSymbol nonCharSymbol) {
        // Up to MAX_TEXT_LENGTH characters before the cursor are read once. The word, sentence and
        // all cases do nothing when the connection returns null.
        CharSequence stringBeforeCursor = ic.getTextBeforeCursor(MAX_TEXT_LENGTH, 0);

        switch (nonCharSymbol) {
            case BACKSPACE:
                CharSequence msgText = ic.getTextBeforeCursor(MAX_TEXT_LENGTH, 0);
                // If the text before the cursor ends with the megaphone string, the whole string
                // is removed at once, with its length taken from the string resource.
                if (TextUtils.isMegaphoneTextBeforeCursor(mContext, msgText)) {
                    int msgLength = mContext.getString(R.string.megaphone_text).length();
                    ic.deleteSurroundingText(msgLength, 0);
                } else {
                    // During a long press, no character is deleted here; each deletion happens in
                    // the repeat timer's callback, which also tells the repeat listener and
                    // schedules a capitalization check.
                    if (TimerUtils.isLongPressActive()) {
                        TimerUtils.startLongPressRepeatTimer(new OnLongPressListener() {
                            @Override
                            public void afterLongPress(final int symbolCount) {
                                inputKeyboardKeycode(mContext, ic, KeyEvent.KEYCODE_DEL);

                                if (symbolRepeatListener != null) {
                                    symbolRepeatListener.onSymbolRepeat(SymbolUtils.createKeyboardSymbol(NonCharSymbol.BACKSPACE));
                                }

                                // The recheck is posted to the main looper 50 ms later instead of
                                // running right after the key events.
                                executeOnMainThreadWithDelay(mContext, new Runnable() {
                                    @Override
                                    public void run() {
                                        determineCapitalization(ic, editorInfo);
                                    }
                                });
                            }
                        });
                    } else {
                        inputKeyboardKeycode(mContext, ic, KeyEvent.KEYCODE_DEL);
                    }
                }

                // This delayed check runs on every BACKSPACE path, so during a long press it fires
                // once here and again after each repeat.
                executeOnMainThreadWithDelay(mContext, new Runnable() {
                    @Override
                    public void run() {
                        determineCapitalization(ic, editorInfo);
                    }
                });
                break;
            case BACKSPACE_WORD:
                if (null != stringBeforeCursor) {
                    // The deletion length comes from the last word measured against the global
                    // word separators. These delete cases notify the listener directly and do not
                    // restart the replace timer.
                    int backLen = TextUtils.getLastWordLength(stringBeforeCursor.toString(), KeyboardGlobalState.wordSeparators.toCharArray());
                    ic.deleteSurroundingText(backLen, 0);
                    determineCapitalization(ic, editorInfo);

                    if (inputChangeListener != null) {
                        inputChangeListener.onInputChange();
                    }
                }

                break;
            case BACKSPACE_SENTENCE:
                if (null != stringBeforeCursor) {
                    // Same as the word case, but measured against the sentence separators.
                    final int sentenceBackLen = TextUtils.getLastSentenceLength(stringBeforeCursor, KeyboardGlobalState.sentenceSeparators.toCharArray());
                    ic.deleteSurroundingText(sentenceBackLen, 0);
                    determineCapitalization(ic, editorInfo);

                    if (inputChangeListener != null) {
                        inputChangeListener.onInputChange();
                    }
                }

                break;
            case BACKSPACE_ALL:

                if (null != stringBeforeCursor) {
                    // Only the text that was read is deleted, so with more than 2000 characters
                    // before the cursor the older text stays.
                    final int backLen = stringBeforeCursor.length();
                    ic.deleteSurroundingText(backLen, 0);
                    determineCapitalization(ic, editorInfo);

                    if (inputChangeListener != null) {
                        inputChangeListener.onInputChange();
                    }
                }

                break;
            case SHIFT:
                int newCapitalization = KeyboardGlobalState.NONE;

                // Long press goes straight to caps lock from off or shift, and leaves caps lock
                // back to off. A tap steps off, shift, caps lock, off. A value outside NONE..CAPS
                // falls back to NONE.
                if (TimerUtils.isLongPressActive()) {
                    switch (KeyboardGlobalState.capitalization) {
                        case KeyboardGlobalState.NONE: newCapitalization = KeyboardGlobalState.CAPS; break;
                        case KeyboardGlobalState.SHIFT: newCapitalization = KeyboardGlobalState.CAPS; break;
                        case KeyboardGlobalState.CAPS: newCapitalization = KeyboardGlobalState.NONE; break;
                    }
                } else {
                    switch (KeyboardGlobalState.capitalization) {
                        case KeyboardGlobalState.NONE: newCapitalization = KeyboardGlobalState.SHIFT; break;
                        case KeyboardGlobalState.SHIFT: newCapitalization = KeyboardGlobalState.CAPS; break;
                        case KeyboardGlobalState.CAPS: newCapitalization = KeyboardGlobalState.NONE; break;
                    }
                }

                // The state is written and the listener notified on every press, even when the
                // value did not change.
                KeyboardGlobalState.capitalization = newCapitalization;

                if (capitalizationChangeListener != null) {
                    capitalizationChangeListener.onCapitalizationChange(KeyboardGlobalState.capitalization);
                }

                break;
            case NEXT_KEYBOARD:

                // While the jukebox plays, this key stops the song instead of opening the input
                // method picker.
                if (!SoundUtils.isJukeboxRunning()) {
                    SystemUtils.openInputMethodPicker(mContext);
                } else {
                    SoundUtils.instance(mContext).stopJukeBoxSong(mContext);
                }

                break;
            case ENTER:

                // Enter is sent as a key down and up pair rather than committed text, and
                // capitalization is rechecked 50 ms later.
                inputKeyboardKeycode(mContext, ic, KeyEvent.KEYCODE_ENTER);

                executeOnMainThreadWithDelay(mContext, new Runnable() {
                    @Override
                    public void run() {
                        determineCapitalization(ic, editorInfo);
                    }
                });

                break;
            case SPACE:
                // Space uses the string path, so replacements, capitalization and the replace
                // timer all apply to it.
                inputKeyboardSymbol(mContext, ic, editorInfo, " ");
                break;
            case ARABIAN_VOWEL:
                // Commits the single character U+0653 through the same string path.
                inputKeyboardSymbol(mContext, ic, editorInfo, "\u0653");
                break;
        }
    }

    /**
     * Returns text to commit in place of lower, or null to commit lower itself; some branches
     * delete text before the cursor first. The replace timer is stopped on entry, and its delta
     * since the last commit drives the timed checks. The checks run in order: timed replacement,
     * hold variant, replacement emoji, then the not-equal pair.
     */
    private static String replaceCurrentDeleteLastSymbol(final Context mContext, final InputConnection ic, final String lower) {
        final long timerDelta = TimerUtils.stopReplaceSymbolTimer();

        // When the previous input was a tapped suggestion and this symbol is one of the word
        // separators, one character before the cursor is removed first.
        if (KeyboardGlobalState.isSuggestionLastInput && KeyboardGlobalState.wordSeparators.contains(lower)) {
            ic.deleteSurroundingText(1, 0);
        }

        // The flag is cleared on every call, so that removal applies only to the first symbol
        // after a suggestion.
        KeyboardGlobalState.isSuggestionLastInput = false;

        String replacementSymbol = SymbolUtils.findReplacementAction(lower, timerDelta);

        // A timed replacement removes the previous commit by its length; for example, a
        // lastInputChar of two characters deletes two. If lastInputChar is null, the timed result
        // is discarded and the later branches decide.
        if (replacementSymbol != null && KeyboardGlobalState.lastInputChar != null) {
            ic.deleteSurroundingText(KeyboardGlobalState.lastInputChar.length(), 0);
        } else if (lower != null && TimerUtils.isLongPressActive() && (replacementSymbol = SymbolUtils.findSymbolWithHold(lower)) != null) {
            return replacementSymbol;
        } else {
            // An emoji replacement also deletes nothing, so the emoji is committed in place of
            // lower.
            ReplacementEmoji replacementEmoji = SymbolUtils.findReplacementEmoji(lower);

            if (replacementEmoji != null) {
                replacementSymbol = replacementEmoji.getReplacementEmoji();
            } else if (lower != null && timerDelta < 1500 && (lower.equals("'") || lower.equals("|")) && KeyboardGlobalState.lastInputChar != null && "=".equals(String.valueOf(ic.getTextBeforeCursor(1, 0)))) {
                ic.deleteSurroundingText(KeyboardGlobalState.lastInputChar.length(), 0);
                return "≠";
            } else {
                replacementSymbol = null;
            }
        }

        return replacementSymbol;
    }

    /**
     * Sends a keyboard key event.
     * @param mContext
     * @param ic
     * @param key
     */
    private static void inputKeyboardKeycode(final Context mContext, final InputConnection ic, int key) {
        // Down then up for the same code makes a full key press; the listener is then told, once
        // per call, including each long-press repeat.
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));

        if (inputChangeListener != null) {
            inputChangeListener.onInputChange();
        }
    }

    /**
     * Replaces the last word before the cursor with the tapped suggestion.
     *
     * @param mContext
     * @param ic
     * @param word
     */
    public static void inputSuggestedWord(final Context mContext, final InputConnection ic, final String word) {
        // get everything up to the cursor in the text
        CharSequence stringBeforeCursor = ic.getTextBeforeCursor(MAX_TEXT_LENGTH, 0);

        // With no readable text, nothing is replaced and the suggestion flag is left as it was.
        if (null != stringBeforeCursor) {
            // The last word is deleted by its length against the word separators, then the
            // suggestion is committed with the cursor after it.
            int backLen = TextUtils.getLastWordLength(stringBeforeCursor, KeyboardGlobalState.wordSeparators.toCharArray());
            ic.deleteSurroundingText(backLen, 0);
            ic.commitText(word, 1);

            // Tells the next call to replaceCurrentDeleteLastSymbol that a suggestion came last.
            KeyboardGlobalState.isSuggestionLastInput = true;

            if (inputChangeListener != null) {
                inputChangeListener.onInputChange();
            }
        }
    }

    /**
     * Checks for capitalization
     */
    public static void determineCapitalization(final InputConnection ic, final EditorInfo editorInfo) {
        // Caps lock is left alone, so cursor-based auto-capitalization never clears it. Only SHIFT
        // can leave CAPS.
        if (KeyboardGlobalState.capitalization == KeyboardGlobalState.CAPS) { // caps lock ON do nothing
            return;
        }

        // TextUtils.checkForCaps decides the new state from the editor's text and EditorInfo.
        int newCapitalization = TextUtils.checkForCaps(ic, editorInfo);

        // Listeners hear only real changes here, unlike SHIFT handling, which notifies on every
        // press.
        if (KeyboardGlobalState.capitalization != newCapitalization) {
            KeyboardGlobalState.capitalization = newCapitalization;

            if (capitalizationChangeListener != null) {
                capitalizationChangeListener.onCapitalizationChange(newCapitalization);
            }
        }
    }

    private static void executeOnMainThread(Context mContext, Runnable execute) {
    }

    private static void executeOnMainThreadWithDelay(Context mContext, Runnable execute) {
        // Each call makes a new Handler on the context's main looper and runs the task after 50
        // ms, keeping the given InputConnection and EditorInfo until then.
        new Handler(mContext.getMainLooper()).postDelayed(execute, 50);
    }

    /**
     * Each setter replaces the single stored listener; passing null stops notifications.
     */
    public static void setOnSymbolRepeatListener(OnSymbolRepeatListener listener) {
        symbolRepeatListener = listener;
    }

    public static void setOnCapitalizationChangeListener(OnCapitalizationChangeListener listener) {
        capitalizationChangeListener = listener;
    }

    public static void setOnInputChangeListener(OnInputChangeListener listener) {
        inputChangeListener = listener;
    }

    /**
     * Caps how many characters before the cursor are read for backspace handling and suggestion
     * replacement.
     */
    public static final int MAX_TEXT_LENGTH = 2000;

}
