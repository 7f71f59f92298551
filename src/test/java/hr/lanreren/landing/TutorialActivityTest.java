/*
 * Checks that the tutorial list pairs the glyphs from the glyphs.json asset two to a row, each
 * with a non-zero image resource. It also checks that tapping the second half of a row starts the
 * preview screen with that glyph's image and text as extras. The expected glyphs come from the
 * asset rather than from fixed values.
 */
package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hr.lanreren.R;
import hr.lanreren.activity.TutorialActivity;
import hr.lanreren.activity.TutorialItemPreviewActivity;
import hr.lanreren.adapter.tutorial_adapter.GlyphItem;
import hr.lanreren.model.Glyph;
import hr.lanreren.utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void listsTheGlyphsTwoPerRow_aTapOpensItsPreview() throws Exception {
        Application app = Landing.fresh();
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(app, TutorialActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.tutorial_listview);
        List<Glyph> glyphs = JsonUtils.listFromAssetsFile(app.getAssets(), "glyphs.json", Glyph.class);
        // Header views come before the adapter's own items, so the first glyph row sits at index
        // getHeaderViewsCount(); with no headers that index is 0.
        GlyphItem first = (GlyphItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(glyphs.get(0).character, first.getGyph1());
        assertEquals(glyphs.get(1).character, first.getGyph2());
        assertTrue(first.getImageId1() != 0 && first.getImageId2() != 0);
        // getChildAt counts the laid-out children, headers included, so the same offset reaches
        // the view of the first glyph row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        row.findViewById(R.id.tutorial_element_ll2).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialItemPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The tap was on the second half (ll2), so the extras must match getImageId2 and getGyph2.
        // The 0 passed here is the default for an absent extra, which the non-zero check above
        // keeps apart from a real id.
        assertEquals(first.getImageId2(), preview.getIntExtra("imageResId", 0));
        assertEquals(first.getGyph2(), preview.getStringExtra("glyphText"));
    }
}
