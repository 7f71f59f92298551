/*
 * Drives the keyboard through a KeyboardHarness under Robolectric. Each test starts it, taps or
 * long-presses keys looked up by label, then checks the typed text, the key labels read back in
 * layout order, the shift key's image and any activity the application started. The helpers walk
 * the view tree: row picks a row out of the keyboard view's first child, and labels turns each
 * key's KeyboardSymbol tag into a name. For one test PickerShadow replaces the input-method
 * picker, and its static flag must be cleared before use.
 */
package hr.lanreren.keyboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hr.lanreren.R;
import hr.lanreren.activity.DefaultLandingPageActivity;
import hr.lanreren.adapter.KeyboardSymbolAdapter;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyboard as Android drives it: it shows and types; shift, backspace, enter, space, the
 * symbols layout, the crown row and the next-keyboard key.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own harness, and
     * tearDown closes it.
     */
    private final KeyboardHarness h = new KeyboardHarness();

    @After
    public void tearDown() {
        h.close();
    }

    /** Key labels in layout order; non-char keys by their name. */
    static List<String> labels(KeyboardHarness h) {
        List<String> labels = new ArrayList<>();
        for (View key : h.keys()) {
            KeyboardSymbol symbol = (KeyboardSymbol) key.getTag();
            // A key with a nonChar name reports that name. Any other key reports the text it shows
            // now, so label case follows shift: "Q" before a letter is typed, "q" after it.
            labels.add(symbol.nonChar != null ? symbol.nonChar : ((TextView) key.findViewById(R.id.symbolTextView)).getText().toString());
        }
        return labels;
    }

    static ViewGroup row(KeyboardHarness h, int index) {
        // The keyboard view's first child holds the rows. Index 0 is the crown row and index 1 the
        // first letter row, which the colour checks below rely on.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) h.find(R.id.keyboardView)).getChildAt(0)).getChildAt(index);
    }

    private int shiftImage() {
        ImageView image = (ImageView) h.key("SHIFT").findViewById(R.id.symbolImageView);
        // Each shift state is told apart by the drawable resource its image was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheme17RowsAndKeysInSentenceCase() throws Exception {
        h.start();
        // The letters show as capitals because an empty field counts as a sentence start.
        assertEquals(Arrays.asList("Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
                "A", "S", "D", "F", "G", "H", "J", "K", "L",
                "SHIFT", "Z", "X", "C", "V", "B", "N", "M", "BACKSPACE",
                "SYMBOLS", "NEXT_KEYBOARD", "EMOJI", ",", "SPACE", ".", "ENTER"), labels(h));
        // crown row with its links, then the letter rows in the theme's colours
        ViewGroup crownLinks = (ViewGroup) row(h, 0).getChildAt(0);
        assertEquals("News", ((TextView) crownLinks.getChildAt(0).findViewById(R.id.crownTextView)).getText().toString());
        assertEquals(2, crownLinks.getChildCount());
        // Colours are compared as exact ARGB ints, so the alpha byte must match as well.
        assertEquals(0xFFC62828, ((ColorDrawable) row(h, 0).getBackground()).getColor());
        assertEquals(0xFF263238, ((ColorDrawable) row(h, 1).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((TextView) h.key("q").findViewById(R.id.symbolTextView)).getCurrentTextColor());
        // non-char keys show the theme's images, fully opaque
        ImageView enter = (ImageView) h.key("ENTER").findViewById(R.id.symbolImageView);
        assertEquals(R.drawable.key_enter, shadowOf(enter.getDrawable()).getCreatedFromResId());
        assertEquals(255, enter.getImageAlpha());
        // The keyboard must have been laid out to a real height, not left at zero.
        assertTrue(h.keyboard().getHeight() > 0);
        // each input start replaces the keyboard's layout listener rather than adding one
        int listeners = layoutListeners();
        h.startInput();
        h.startInput();
        assertEquals(listeners, layoutListeners());
    }

    private int layoutListeners() {
        // ViewTreeObserver keeps its global-layout listeners in a private list with no public
        // count. The test therefore reads the field and calls size() on it by reflection, which
        // ties it to that framework field name.
        Object listeners = ReflectionHelpers.getField(h.find(R.id.keyboardView).getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return ReflectionHelpers.callInstanceMethod(listeners, "size");
    }

    @Test
    public void typesLettersUpperAtSentenceStartAfterShiftAndOnLongPress() throws Exception {
        h.start();
        h.tap(h.key("h"));
        h.tap(h.key("i"));
        // "H" is capital at the sentence start; "i" is lower case because the automatic shift ends
        // after one letter.
        assertEquals("Hi", h.text());
        h.tap(h.key("SHIFT"));
        h.tap(h.key("a"));
        h.tap(h.key("a"));
        // One shift tap capitalises only the next letter, giving "A" then "a".
        assertEquals("HiAa", h.text());
        h.longPress(h.key("b"));
        // A long press types the capital directly, with no shift tap.
        assertEquals("HiAaB", h.text());
        h.tap(h.key("."));
        h.tap(h.key("SPACE"));
        h.tap(h.key("k"));
        // After "." and a space the field is at a sentence start again, so "k" comes out as "K".
        assertEquals("HiAaB. K", h.text());
    }

    @Test
    public void shiftCyclesOffShiftCapsLockAndLabelsFollow() throws Exception {
        h.start();
        h.tap(h.key("a"));
        // Typing the sentence-start "A" drops the automatic shift, so the first label turns lower
        // case.
        assertEquals("q", labels(h).get(0));
        assertEquals(R.drawable.key_shift_off, shiftImage());
        h.tap(h.key("SHIFT"));
        assertEquals("Q", labels(h).get(0));
        assertEquals(R.drawable.key_shift_on, shiftImage());
        h.tap(h.key("SHIFT"));
        // A second tap moves from one-letter shift to caps lock.
        assertEquals(R.drawable.key_shift_caps, shiftImage());
        h.tap(h.key("b"));
        h.tap(h.key("c"));
        // Under caps lock the labels stay upper case while letters are typed.
        assertEquals("Q", labels(h).get(0));
        h.tap(h.key("SHIFT"));
        assertEquals("q", labels(h).get(0));
        assertEquals(R.drawable.key_shift_off, shiftImage());
        // Traced: "A" comes from the sentence start, "B" and "C" from caps lock.
        assertEquals("ABC", h.text());
        // a long press goes straight to caps lock
        h.longPress(h.key("SHIFT"));
        assertEquals(R.drawable.key_shift_caps, shiftImage());
    }

    @Test
    public void backspaceEnterAndSpaceEditTheText() throws Exception {
        h.start();
        for (String letter : new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}) {
            h.tap(h.key(letter));
        }
        h.tap(h.key("SPACE"));
        // Eight letters, the first one capital at the sentence start, then the space.
        assertEquals("Abcdefgh ", h.text());
        h.tap(h.key("BACKSPACE"));
        h.tap(h.key("ENTER"));
        h.idleFor(100);
        // Backspace removed the trailing space and enter added a newline.
        assertEquals("Abcdefgh\n", h.text());
        h.tap(h.key("x"));
        assertEquals("Abcdefgh\nX", h.text());
        // a held backspace repeats
        h.tap(h.key("ENTER"));
        h.idleFor(100);
        h.longPress(h.key("BACKSPACE"), 300);
        // Before the hold the text is "Abcdefgh\nX\n", 11 characters. Reaching at most 8 - 2 = 6
        // needs at least 5 deletions, which one tap cannot give, so the 300 ms hold must repeat.
        assertTrue(h.text(), h.text().length() <= "Abcdefgh".length() - 2);
    }

    @Test
    public void symbolsKeyShowsLayoutOneAndQwertyReturns() throws Exception {
        h.start();
        h.tap(h.key("SYMBOLS"));
        View hint = h.find(R.id.symbolsEduText);
        assertEquals(View.VISIBLE, hint.getVisibility());
        List<String> symbols = labels(h);
        // The symbols layout starts with the digits, and a QWERTY key takes the place of the
        // letters.
        assertEquals(Arrays.asList("1", "2", "3"), symbols.subList(0, 3));
        assertTrue(symbols.contains("QWERTY"));
        assertFalse(symbols.contains("q"));
        ViewGroup strip = (ViewGroup) h.find(R.id.emojiStripLayout);
        // The emoji strip gets one child for each entry in the emoji.json asset.
        assertEquals(JsonUtils.listFromAssetsFile(h.activity.getAssets(), "emoji.json", KeyboardSymbol.class).size(), strip.getChildCount());
        h.tap(h.key("1"));
        assertEquals("1", h.text());
        h.tap(h.key("QWERTY"));
        // Lower-cased because the shift state after typing "1" may change the label's case.
        assertEquals("q", labels(h).get(0).toLowerCase());
        assertFalse(labels(h).contains("1"));
        // the hint fades, and shows the first time only
        h.idleFor(5000);
        // After 5 s the hint is hidden again.
        assertEquals(View.INVISIBLE, hint.getVisibility());
        h.tap(h.key("SYMBOLS"));
        // A second visit to symbols leaves the hint hidden.
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }

    @Test
    public void crownRowOpensTheLandingPageOfTheme17() throws Exception {
        h.start();
        // For theme 17 a tap on the crown row opens the landing page, not links.
        h.tap(row(h, 0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DefaultLandingPageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(KeyboardSymbolAdapter.EXTRA_GOTO_SKINS_SCREEN, false));
        // The preference defaults to true here, so false proves the tap wrote it.
        assertFalse(h.prefs().getBoolean("keyHeaderNotificationIcon", true));
    }

    @Test
    public void crownRowShowsLinksThatOpenTheirUrl() throws Exception {
        // The theme is set before start so that the keyboard is built with theme 13.
        PrefService.instance().setTheme(13);
        h.start();
        ViewGroup crownLinks = (ViewGroup) row(h, 0).getChildAt(0);
        assertEquals(View.INVISIBLE, crownLinks.getVisibility());
        h.tap(row(h, 0));
        h.idleFor(500);
        // The links are hidden until the crown row is tapped, then visible 500 ms later.
        assertEquals(View.VISIBLE, crownLinks.getVisibility());
        // nothing drawn over the crown row (logo, its background) hides the links
        ViewGroup keyboardView = (ViewGroup) h.find(R.id.keyboardView);
        // Child 0 holds the rows; every later child is drawn over them.
        for (int i = 1; i < keyboardView.getChildCount(); i++) {
            View over = keyboardView.getChildAt(i);
            assertTrue(over.getVisibility() != View.VISIBLE || over.getAlpha() == 0f);
        }
        // The second link opens its URL with ACTION_VIEW.
        h.tap(crownLinks.getChildAt(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/shop", started.getDataString());
    }

    /**
     * Records the picker request in a flag instead of showing a system dialog.
     */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the test can read what the shadow saw. Statics outlive a test, so each use
         * clears it first.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void nextKeyboardKeyOpensTheInputMethodPicker() throws Exception {
        PickerShadow.pickerShown = false;
        h.start();
        h.tap(h.key("NEXT_KEYBOARD"));
        assertTrue(PickerShadow.pickerShown);
        // a long press on a digit asks the jukebox for a song, and this flavor has none
        PickerShadow.pickerShown = false;
        h.tap(h.key("SYMBOLS"));
        // Even on a digit, a long press still types that digit.
        h.longPress(h.key("3"));
        assertEquals("3", h.text());
        h.tap(h.key("NEXT_KEYBOARD"));
        // The key still reaches the picker after the digit long press.
        assertTrue(PickerShadow.pickerShown);
    }
}
