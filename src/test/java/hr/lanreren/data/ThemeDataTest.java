package hr.lanreren.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.adapter.KeyboardSymbolAdapter;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.enums.LayoutType;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.enums.SwipeDirection;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.KeyboardLayout;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.LayoutMapping;
import hr.lanreren.model.LocalCharacter;
import hr.lanreren.model.ReplacementSymbol;
import hr.lanreren.model.SwipeAction;
import hr.lanreren.model.Theme;
import hr.lanreren.service.PrefService;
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

@RunWith(RobolectricTestRunner.class)
public class ThemeDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * PrefService keeps the preferences of the first application for the whole run, so choices
     * made by other tests are cleared first and those made here are taken back.
     */
    @Before
    @After
    public void resetState() {
        PrefService.instance().getPreferences().edit().remove("keyTheme").remove("keyKeyboardType").commit();
        KeyboardGlobalState.clear();
        KeyboardGlobalState.swipeActionList = new ArrayList<>();
        KeyboardGlobalState.replacementSymbolList = new ArrayList<>();
        KeyboardGlobalState.localCharacterList = new ArrayList<>();
    }

    /**
     * The default theme loads through PrefService, and the adapter of the selected keyboard binds
     * its mappings into rows: crown row first, row colours and heights, key themes.
     */
    @Test
    public void selectedKeyboardRowsAreBoundToTheTheme() {
        KeyboardGlobalState.keyboardTheme = PrefService.instance().getTheme(context);
        assertEquals(17, KeyboardGlobalState.keyboardTheme.id);
        PrefService.instance().setSelectedKeyboardTypeId(KeyboardType.QWERTZ_NORMAL.ordinal());

        Theme.Keyboard keyboard = PrefService.instance().getSelectedKeyboard();
        assertEquals(KeyboardType.QWERTZ_NORMAL, keyboard.keyboardType);
        List<KeyboardRow> rows = new KeyboardSymbolAdapter(context, keyboard).getKeyboardRowList();

        assertEquals(5, rows.size());
        assertEquals(NonCharSymbol.CROWN, SymbolUtils.findNonCharSymbol(rows.get(0).characters.get(0)));
        KeyboardSymbol z = rows.get(1).characters.get(5);
        assertEquals("z", z.lower);
        assertNotNull(z.keyTheme);
        assertNotNull(z.fontTypeface);
        assertEquals(0.21f, rows.get(1).heightRatio, 1e-6);
        assertEquals(0xFF263238, rows.get(1).bgColor);
        for (KeyboardRow row : rows.subList(1, rows.size())) {
            for (KeyboardSymbol symbol : row.characters) {
                assertNotNull(symbol.keyTheme);
            }
        }
    }

    /**
     * Each theme listed in themes.json loads, with a layout and a mapping for every layout of
     * each of its keyboards.
     */
    @Test
    public void everyListedThemeLoadsWithItsLayouts() {
        AssetManager assets = context.getAssets();
        List<Theme> themes = JsonUtils.listFromAssetsFile(assets, "themes.json", Theme.class);
        assertEquals(3, themes.size());
        for (Theme listed : themes) {
            assertNotNull(listed.screenName);
            PrefService.instance().setTheme(listed.id);
            Theme theme = PrefService.instance().getTheme(context);
            assertEquals(listed.id, theme.id);
            assertTrue(theme.keyboards.size() >= 2);
            for (Theme.Keyboard keyboard : theme.keyboards) {
                for (LayoutType layoutType : keyboard.layoutTypes) {
                    String stem = layoutType.getJsonFilePathFormat();
                    assertNotNull(JsonUtils.classFromAssetsFile(assets, stem + ".json", KeyboardLayout.class).rows);
                    assertNotNull(JsonUtils.classFromAssetsFile(assets,
                            String.format("%d/mappings/%s_%d.json", theme.id, stem, theme.id), LayoutMapping.class).rowMaps);
                }
            }
        }
    }

    /**
     * The shipped lists drive the lookups: a swipe by its rows and direction, a symbol typed
     * again only within its time, local variants by the key's lower case.
     */
    @Test
    public void shippedListsDriveTheSymbolLookups() {
        AssetManager assets = context.getAssets();
        KeyboardGlobalState.swipeActionList = JsonUtils.listFromAssetsFile(assets, "actions.json", SwipeAction.class);
        KeyboardGlobalState.replacementSymbolList = JsonUtils.listFromAssetsFile(assets, "replacments.json", ReplacementSymbol.class);
        KeyboardGlobalState.localCharacterList = JsonUtils.listFromAssetsFile(assets, "localization/localcharacters_hr.json", LocalCharacter.class);

        assertEquals(SwipeActionType.DELETE_WORD, SymbolUtils.findSwipeAction(1, 1, SwipeDirection.LEFT).type);
        assertEquals(SwipeActionType.CHANGE_KEYBOARD_NEXT, SymbolUtils.findSwipeAction(4, 4, SwipeDirection.RIGHT).type);
        assertNull(SymbolUtils.findSwipeAction(1, 1, SwipeDirection.RIGHT));

        KeyboardGlobalState.lastInputChar = ".";
        assertEquals(":", SymbolUtils.findReplacementAction(".", 100));
        assertNull(SymbolUtils.findReplacementAction(".", 1000));
        assertNull(SymbolUtils.findReplacementAction(".", -1));
        KeyboardGlobalState.lastInputChar = "a";
        assertNull(SymbolUtils.findReplacementAction(".", 100));

        KeyboardSymbol c = new KeyboardSymbol();
        c.lower = "c";
        c.upper = "C";
        List<LocalCharacter> variants = SymbolUtils.findLocalCharacterList(c);
        assertEquals(2, variants.size());
        assertEquals("Č", variants.get(0).upper);
        assertTrue(SymbolUtils.hasLongPressExtraOptions(c));
        c.lower = ".";
        assertTrue(SymbolUtils.findLocalCharacterList(c).isEmpty());
    }

    @Test
    public void missingOrWrongFilesGiveEmptyListOrNull() {
        AssetManager assets = context.getAssets();
        List<Glyph> glyphs = JsonUtils.listFromAssetsFile(assets, "no_such_file.json", Glyph.class);
        assertNotNull(glyphs);
        assertTrue(glyphs.isEmpty());
        assertNull(JsonUtils.classFromAssetsFile(assets, "no_such_file.json", Theme.class));
        assertNull(JsonUtils.classFromAssetsFile(assets, "themes.json", Theme.class));
    }
}
