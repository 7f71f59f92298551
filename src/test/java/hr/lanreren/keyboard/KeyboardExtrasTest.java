/*
 * Exercises the keyboard's extra features through one KeyboardHarness for each test, which is
 * closed after the test. Tests that need preferences set them before h.start, except where a test
 * checks that later changes are honoured. Events reach the service either as touches on its window
 * or, through post, on the application's keyboard bus followed by an idle. Sound and haptics are
 * read from Robolectric shadows, with the SoundPool taken from SoundUtils by reflection.
 */
package hr.lanreren.keyboard;

import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.adapter.ReloadEvent;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.SoundUtils;
import hr.lanreren.view.WordsSuggestionView;

import static hr.lanreren.keyboard.KeyboardTest.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Keyboard extras as Android drives them: emoji grid, local variants, replacements, suggestions,
 * keyboard switch, reloads and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExtrasTest {

    /**
     * JUnit builds a new instance for every test method, so this initialiser resets the shared
     * state before each test.
     */
    private final KeyboardHarness h = new KeyboardHarness();

    @After
    public void tearDown() {
        h.close();
    }

    /**
     * Draining the main looper after posting lets the subscribers' work land before the
     * assertions.
     */
    private void post(Object event) {
        ((IzzyApplication) RuntimeEnvironment.getApplication()).getKeyboardBus().post(event);
        h.idle();
    }

    @Test
    public void emojiGridInsertsDeletesAndSwitchesBack() throws Exception {
        h.start();
        h.tap(h.key("EMOJI"));
        // Advancing the looper clock lets the emoji view finish coming up before its views are
        // looked up.
        h.idleFor(100);
        ViewGroup sections = (ViewGroup) h.find(R.id.sectionsView);
        assertEquals("Smileys", ((TextView) sections.getChildAt(0)).getText().toString());
        assertEquals(3, sections.getChildCount());
        ViewGroup grid = (ViewGroup) h.find(R.id.gridView);
        h.tap(grid.getChildAt(0));
        h.tap(grid.getChildAt(1));
        // The first two grid cells insert their emoji in tap order.
        assertEquals("🙂😢", h.text());
        // The second section refills the same grid view that was fetched above, so its first cell
        // now holds another emoji.
        h.tap(sections.getChildAt(1));
        h.idleFor(100);
        h.tap(grid.getChildAt(0));
        assertEquals("🙂😢❤", h.text());
        h.tap(h.find(R.id.backspaceView));
        h.idleFor(100);
        assertEquals("🙂😢", h.text());
        // Once the switch returns to the letters, the grid is gone from the window and letter keys
        // type again.
        h.tap(h.find(R.id.layoutSwitchImageView));
        assertNull(h.find(R.id.gridView));
        h.tap(h.key("a"));
        assertEquals("🙂😢a", h.text());
    }

    @Test
    public void localVariantsPopupCommitsAVariantAndExpires() throws Exception {
        // Selecting "hr" before start is what gives the c and s keys their variant popups.
        PrefService.instance().updateLanguageSelectionPreference(new HashSet<>(Collections.singletonList("hr")));
        h.start();
        ViewGroup holder = (ViewGroup) h.find(R.id.keyboardLocalCharHolder);
        h.longPress(h.key("c"));
        // The popup is the holder's first child, and the long press itself types nothing.
        ViewGroup popup = (ViewGroup) holder.getChildAt(0);
        assertEquals("Č", ((TextView) popup.getChildAt(0)).getText().toString());
        assertEquals("Ć", ((TextView) popup.getChildAt(1)).getText().toString());
        assertEquals("", h.text());
        h.tap(popup.getChildAt(1));
        assertEquals("Ć", h.text());
        // Committing a variant removes the popup.
        assertEquals(0, holder.getChildCount());
        h.longPress(h.key("s"));
        assertEquals("š", ((TextView) ((ViewGroup) holder.getChildAt(0)).getChildAt(0)).getText().toString());
        // Real time has to pass for the popup to expire; after that the service's localSymbolsView
        // field is cleared too.
        Thread.sleep(4600);
        h.idle();
        assertEquals(0, holder.getChildCount());
        assertNull(ReflectionHelpers.getField(h.service, "localSymbolsView"));
    }

    @Test
    public void replacementsReplaceTheSymbolBefore() throws Exception {
        h.start();
        h.tap(h.key("a"));
        // Both taps go in one call, so their clicks run together, and the pair of dots is replaced
        // by a colon. The "a" comes out capitalised because the editor is sentence-case.
        h.tap(h.key("."), h.key("."));
        assertEquals("A:", h.text());
        h.tap(h.key("SPACE"));
        // A long press on the dot types an exclamation mark after the space.
        h.longPress(h.key("."));
        assertEquals("A: !", h.text());
        h.tap(h.key("SYMBOLS"));
        // In the symbols layout, "=" followed by "'" becomes one "≠", and "/" followed by "/"
        // becomes one ";".
        h.tap(h.key("="), h.key("'"));
        assertEquals("A: !≠", h.text());
        h.tap(h.key("/"), h.key("/"));
        assertEquals("A: !≠;", h.text());
    }

    @Test
    public void asciiEmojiFromTheStripBecomesEmoji() throws Exception {
        // The keyAsciiEmoji preference is switched off before start.
        h.prefs().edit().putBoolean("keyAsciiEmoji", false).commit();
        h.start();
        h.tap(h.key("SYMBOLS"));
        ViewGroup strip = (ViewGroup) h.find(R.id.emojiStripLayout);
        // The first entry of the strip in the symbols layout commits the single emoji asserted.
        h.tap(strip.getChildAt(0));
        assertEquals("\uD83D\uDE42", h.text());
    }

    /**
     * Only the direct children of the keyboard root are searched; the result is null until the
     * suggestion view has been added.
     */
    private WordsSuggestionView suggestions() {
        for (int c = 0; c < h.keyboard().getChildCount(); c++) {
            if (h.keyboard().getChildAt(c) instanceof WordsSuggestionView) {
                return (WordsSuggestionView) h.keyboard().getChildAt(c);
            }
        }
        return null;
    }

    @Test
    public void suggestionsShowDictionaryWordsAndReplaceTheWord() throws Exception {
        PrefService.instance().setPrediction(true);
        h.start();
        // typed as a user does: "o" only once the suggestions for "d" show
        h.tap(h.key("d"));
        // The next letter waits until the four suggestions for "d" show; after "o" the row holds
        // two.
        h.waitFor(() -> suggestions() != null
                && ((ViewGroup) suggestions().findViewById(R.id.wordsSuggestionLayout)).getChildCount() == 4);
        h.tap(h.key("o"));
        h.waitFor(() -> ((ViewGroup) suggestions().findViewById(R.id.wordsSuggestionLayout)).getChildCount() == 2);
        ViewGroup words = (ViewGroup) suggestions().findViewById(R.id.wordsSuggestionLayout);
        assertEquals("Dobar", ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals("Dobro", ((TextView) words.getChildAt(1)).getText().toString());
        // The chosen suggestion replaces the typed word and adds a space. The dot typed next
        // replaces that space, giving "Dobro.".
        h.tap(words.getChildAt(1));
        assertEquals("Dobro ", h.text());
        h.tap(h.key("."));
        assertEquals("Dobro.", h.text());

        // typed quickly, the row shows the suggestions of the last word only
        h.tap(h.key("SPACE"));
        // The two taps run together, so both lookups may still be pending when the first results
        // show.
        h.tap(h.key("d"), h.key("o"));
        h.waitFor(() -> suggestions() != null && words.getChildCount() > 0);
        Thread.sleep(300); // both lookups done
        h.idle();
        // Two words is the count for "do", not the four for "d".
        assertEquals(2, words.getChildCount());
    }

    /** A swipe along the bottom row, to the right (next keyboard) or to the left (previous). */
    private void swipeBottomRow(boolean right) throws InterruptedException {
        // The y of the space key's row; x runs from 40 to 300 (rightwards) or from 300 to 40
        // (leftwards), in steps of 26.
        float y = h.centre(h.key("SPACE"))[1];
        float[][] stroke = new float[11][];
        for (int i = 0; i <= 10; i++) {
            stroke[i] = new float[]{right ? 40 + 26 * i : 300 - 26 * i, y};
        }
        h.drag(stroke);
    }

    @Test
    public void nextAndPreviousKeyboardKeepShiftAndStoreTheChoice() throws Exception {
        // Keyboards "0" and "2" are selected before start, and the swipes move between them.
        PrefService.instance().updateSelectedLanguagesOrdinalsPreference(new HashSet<>(Arrays.asList("0", "2")));
        h.start();
        h.tap(h.key("a"));
        h.tap(h.key("SHIFT"));
        h.tap(h.key("SHIFT"));
        // Two shift taps after a letter leave the capitalization state at 2.
        assertEquals(2, KeyboardGlobalState.capitalization);
        swipeBottomRow(true);
        assertEquals(Arrays.asList("Q", "W", "E", "R", "T", "Z"), labels(h).subList(0, 6));
        assertEquals("2", h.prefs().getString("keyKeyboardType", null));
        // "z" comes out as "Z", so the shift state survives the switch of keyboard.
        h.tap(h.key("z"));
        assertEquals("AZ", h.text());
        // The leftward swipe returns to keyboard "0", whose sixth key is Y, and stores that
        // choice.
        swipeBottomRow(false);
        assertEquals("Y", labels(h).get(5));
        assertEquals("0", h.prefs().getString("keyKeyboardType", null));
    }

    @Test
    public void languageReloadResyncsTheKeyboards() throws Exception {
        h.start();
        // a keyboard selected later is reached only after the language reload
        PrefService.instance().updateSelectedLanguagesOrdinalsPreference(new HashSet<>(Arrays.asList("0", "2")));
        // The ordinals were changed after start, so without a reload the next keyboard still shows
        // Y at the sixth key.
        post(ReloadEvent.NEXT_KEYBOARD_EVENT);
        assertEquals("Y", labels(h).get(5));
        // After this reload, the next-keyboard event reaches the keyboard with Z at the sixth key.
        post(new ReloadEvent(3));
        post(ReloadEvent.NEXT_KEYBOARD_EVENT);
        assertEquals("Z", labels(h).get(5));
    }

    private ShadowSoundPool soundPool() {
        Object soundUtils = SoundUtils.instance(RuntimeEnvironment.getApplication());
        // SoundPool is read from the private soundPool field of the SoundUtils singleton.
        return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(soundUtils, "soundPool"));
    }

    /**
     * True when any of the flavor's key sounds has been played.
     */
    private boolean tapSoundPlayed() {
        for (int res : FlavorConfig.instance().keySoundResList()) {
            if (soundPool().wasResourcePlayed(res)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tapSoundAndVibrationFollowSettingsAndCrownRippleShows() throws Exception {
        // The system sound-effects setting is turned on alongside keySound.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
        h.prefs().edit().putBoolean("keySound", true).putBoolean("keyVibration", false).commit();
        h.start();
        // With default preferences, the ripple view is shown.
        assertEquals(View.VISIBLE, h.find(R.id.ripple_effect).getVisibility());
        View key = h.key("a");
        h.tap(key);
        assertTrue(tapSoundPlayed());
        // With vibration off, the tap does not leave KEYBOARD_TAP as the key's last haptic
        // feedback.
        assertNotEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(key).lastHapticFeedbackPerformed());
        // Clearing the recorded plays means the check after the second tap sees only that tap.
        soundPool().clearPlayed();
        // These preferences change after start and are honoured from the next tap on.
        h.prefs().edit().putBoolean("keySound", false).putBoolean("keyVibration", true).commit();
        h.tap(key);
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(key).lastHapticFeedbackPerformed());
        assertTrue(!tapSoundPlayed());
    }

    @Test
    public void crownRippleStaysHiddenOnceTheNotificationIsOff() throws Exception {
        h.prefs().edit().putBoolean("keyHeaderNotificationIcon", false).commit();
        h.start();
        // Turning keyHeaderNotificationIcon off before start hides the ripple that is otherwise
        // shown.
        assertEquals(View.INVISIBLE, h.find(R.id.ripple_effect).getVisibility());
    }
}
