/*
 * Robolectric tests of symbol lookups against lists in KeyboardGlobalState, and of JsonUtils
 * reading asset files. resetState runs before and after each test, so every test starts from empty
 * lists and leaves none behind. The first test loads the shipped actions, replacements and hr
 * local character files, then checks that swipe, replacement and local-character lookups return
 * null or an empty list for inputs outside their entries. The second test checks that a missing
 * file gives an empty list or null, and that themes.json does not read as one Theme.
 */
package hr.lanreren.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.enums.SwipeDirection;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.LocalCharacter;
import hr.lanreren.model.ReplacementSymbol;
import hr.lanreren.model.SwipeAction;
import hr.lanreren.model.Theme;
import hr.lanreren.utils.JsonUtils;
import hr.lanreren.utils.SymbolUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives each test a new application, so the context below belongs to the current test.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDataTest {

    /**
     * Used for its AssetManager, which reads the app's shipped asset files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The global state outlives a test: lists loaded by others are cleared first and those loaded
     * here are taken back.
     */
    @Before
    @After
    public void resetState() {
        // The lists are replaced with new empty ones after clear, so each test begins with empty,
        // non-null lists whatever clear leaves behind.
        KeyboardGlobalState.clear();
        KeyboardGlobalState.swipeActionList = new ArrayList<>();
        KeyboardGlobalState.replacementSymbolList = new ArrayList<>();
        KeyboardGlobalState.localCharacterList = new ArrayList<>();
    }

    /**
     * The shipped lists find nothing for a swipe they lack, a symbol typed again too late, after
     * another symbol, or with no time, and a key without local variants.
     */
    @Test
    public void shippedListsFindNothingOutsideTheirEntries() {
        AssetManager assets = context.getAssets();
        // The file names must match the asset paths exactly as spelled, including
        // "replacments.json".
        KeyboardGlobalState.swipeActionList = JsonUtils.listFromAssetsFile(assets, "actions.json", SwipeAction.class);
        KeyboardGlobalState.replacementSymbolList = JsonUtils.listFromAssetsFile(assets, "replacments.json", ReplacementSymbol.class);
        KeyboardGlobalState.localCharacterList = JsonUtils.listFromAssetsFile(assets, "localization/localcharacters_hr.json", LocalCharacter.class);

        // The test expects actions.json to have no entry for this swipe, so the lookup must give
        // null rather than a match.
        assertNull(SymbolUtils.findSwipeAction(1, 1, SwipeDirection.RIGHT));

        // findReplacementAction is checked with lastInputChar set first; here the previous
        // character is the same symbol, so only the timing argument differs between the next two
        // checks.
        KeyboardGlobalState.lastInputChar = ".";
        assertNull(SymbolUtils.findReplacementAction(".", 1000));
        assertNull(SymbolUtils.findReplacementAction(".", -1));
        // With a different previous character, the lookup must find nothing even for the timing
        // value 100.
        KeyboardGlobalState.lastInputChar = "a";
        assertNull(SymbolUtils.findReplacementAction(".", 100));

        // A new symbol with only lower set; its other fields keep their defaults.
        KeyboardSymbol c = new KeyboardSymbol();
        c.lower = ".";
        // A key with no variants gives an empty list, not null, so callers can iterate the result
        // without a null check.
        assertTrue(SymbolUtils.findLocalCharacterList(c).isEmpty());
    }

    @Test
    public void missingOrWrongFilesGiveEmptyListOrNull() {
        AssetManager assets = context.getAssets();
        // A missing asset gives an empty list, not null and not an exception.
        List<Glyph> glyphs = JsonUtils.listFromAssetsFile(assets, "no_such_file.json", Glyph.class);
        assertNotNull(glyphs);
        assertTrue(glyphs.isEmpty());
        assertNull(JsonUtils.classFromAssetsFile(assets, "no_such_file.json", Theme.class));
        // themes.json exists, but reading it as one Theme must give null instead of throwing.
        assertNull(JsonUtils.classFromAssetsFile(assets, "themes.json", Theme.class));
    }
}
