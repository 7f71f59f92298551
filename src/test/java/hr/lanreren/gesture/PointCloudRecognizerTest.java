/*
 * Checks the recogniser templates shipped in the assets against the glyph lists and against
 * distorted drawings. readTemplates parses gestures/templates.txt into a name-to-points map, which
 * the test uses here and KeyboardGestureTest uses to draw strokes. Each template is scaled,
 * shifted, jittered, reversed and made denser at its start, and the library must name that same
 * template with a score above 0.5.
 */
package hr.lanreren.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import hr.lanreren.gesturedetector.PointCloud;
import hr.lanreren.gesturedetector.PointCloudLibrary;
import hr.lanreren.gesturedetector.PointCloudMatchResult;
import hr.lanreren.model.Glyph;
import hr.lanreren.utils.JsonUtils;

/**
 * The shipped templates cover the glyphs, and the recogniser sees past size, place, direction,
 * uneven sampling and a shaky hand.
 */
@RunWith(RobolectricTestRunner.class)
public class PointCloudRecognizerTest {

    /**
     * Built from the application context once for each test instance.
     */
    private final PointCloudLibrary library = PointCloudLibrary.getPointCloudLibrary(RuntimeEnvironment.getApplication());

    @Test
    public void everyTemplateIsRecognisedWhateverItsSizePlaceDirectionAndSampling() throws Exception {
        Map<String, List<PointF>> templates = readTemplates();
        // every glyph the keyboard can type from a drawing has a template
        for (String file : new String[]{"glyphs.json", "glyphs_ascii.json"}) {
            // A glyph whose filename has no template fails the test, and the assertion message is
            // that filename.
            for (Glyph glyph : JsonUtils.listFromAssetsFile(RuntimeEnvironment.getApplication().getAssets(), file, Glyph.class)) {
                assertTrue(glyph.filename, templates.containsKey(glyph.filename));
            }
        }
        // The fixed seed makes the jitter the same on every run.
        Random random = new Random(7);
        for (Map.Entry<String, List<PointF>> template : templates.entrySet()) {
            List<PointF> drawn = new ArrayList<>();
            for (PointF p : template.getValue()) {
                // three times larger, moved, with up to 4 px of tremor
                drawn.add(new PointF(300 + 3 * p.x + random.nextFloat() * 8 - 4, 40 + 3 * p.y + random.nextFloat() * 8 - 4));
            }
            // Reversing the points checks that the drawing direction does not matter.
            Collections.reverse(drawn);
            // slow start: the first stretch is sampled ten times as densely as the rest
            PointF a = drawn.get(0), b = drawn.get(1);
            for (int i = 9; i > 0; i--) {
                // Each point is inserted at index 1 with i falling from 9 to 1, so the result is
                // ordered a, then the 0.1 … 0.9 steps, then b.
                drawn.add(1, new PointF(a.x + (b.x - a.x) * i / 10, a.y + (b.y - a.y) * i / 10));
            }
            // The drawn cloud gets a null name; only the result's name and score are checked.
            PointCloudMatchResult result = library.recognize(new PointCloud(null, drawn));
            assertEquals(template.getKey(), result.getName());
            assertTrue(template.getKey() + " " + result.getScore(), result.getScore() > 0.5f);
        }
    }

    static Map<String, List<PointF>> readTemplates() throws Exception {
        Map<String, List<PointF>> templates = new LinkedHashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("gestures/templates.txt"), "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            // Each line is a name followed by x,y pairs separated by single spaces. A pair with no
            // comma throws ArrayIndexOutOfBoundsException, and a non-number throws
            // NumberFormatException.
            String[] parts = line.trim().split(" ");
            List<PointF> points = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) {
                String[] xy = parts[i].split(",");
                points.add(new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
            }
            // The LinkedHashMap keeps file order, and a repeated name replaces the earlier entry.
            templates.put(parts[0], points);
        }
        return templates;
    }
}
