package hr.lanreren.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.adapter.KeyboardSymbolAdapter;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.enums.LayoutType;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.KeyboardLayout;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.LayoutMapping;
import hr.lanreren.model.Theme;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.JsonUtils;
import hr.lanreren.utils.SymbolUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The default theme loads through PrefService, and the adapter of the selected keyboard binds
     * its mappings into rows: crown row first, row colours and heights, key themes.
     */
    @Test
    public void selectedKeyboardRowsAreBoundToTheTheme() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("keyKeyboardType", String.valueOf(KeyboardType.QWERTZ_NORMAL.ordinal())).commit();
        KeyboardGlobalState.keyboardTheme = PrefService.instance().getTheme(context);
        assertEquals(17, KeyboardGlobalState.keyboardTheme.id);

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

    @Test
    public void missingOrWrongFilesGiveEmptyListOrNull() {
        AssetManager assets = context.getAssets();
        List<Glyph> glyphs = JsonUtils.listFromAssetsFile(assets, "no_such_file.json", Glyph.class);
        assertNotNull(glyphs);
        assertTrue(glyphs.isEmpty());
        assertNull(JsonUtils.classFromAssetsFile(assets, "no_such_file.json", Theme.class));
        assertNull(JsonUtils.classFromAssetsFile(assets, "themes.json", Theme.class));
        PrefService.instance().setTheme(4242);
        assertNull(PrefService.instance().getTheme(context));
    }
}
