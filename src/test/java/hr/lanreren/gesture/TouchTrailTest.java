/*
 * Checks the paths that PathWithPaintGenerator produces over time from touch events. Each test
 * starts a path, feeds MotionEvents and calls generate. Points are timed by the wall clock, so
 * real sleeps are what make stripes fade. The first test uses the flavor's creators and
 * transformers for the default theme. The second uses two SimpleTimePointCreators whose width
 * transformers expire at different times, to show that stripes fade independently and that a new
 * path joins the stripes still shown.
 */
package hr.lanreren.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.touchtrace.PathWithPaint;
import hr.lanreren.touchtrace.PathWithPaintGenerator;
import hr.lanreren.touchtrace.creator.SimpleTimePointCreator;
import hr.lanreren.touchtrace.transformer.WidthTimePointPaintTransformer;

/**
 * The touch trail of the default theme, built from the flavor's creators and transformers as
 * TouchTrailView builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchTrailTest {

    @Test
    public void theTrailHasItsStripesWhileTouchedAndFadesAway() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stripe count and colours asserted below depend on theme 17 being the default.
        assertEquals(17, KeyboardGlobalState.keyboardTheme.id);
        PathWithPaintGenerator generator = new PathWithPaintGenerator(context,
                FlavorConfig.instance().touchTrailTimePointCreatorList(context),
                FlavorConfig.instance().touchTrailTransformer2DList(context));
        generator.startNewPath(0);
        for (int i = 0; i < 5; i++) {
            // Five events 30 px apart along y 50, timed 0 to 40 ms, make four segments in each
            // stripe.
            generator.addMotionEvent(MotionEvent.obtain(0, 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 20 + 30 * i, 50, 0));
        }
        List<PathWithPaint> paths = generator.generate();
        // three stripes of four segments each
        assertEquals(12, paths.size());
        Set<Integer> colours = new HashSet<>();
        for (PathWithPaint path : paths) {
            // The OR sets full alpha, so fading does not split one colour into several. Three
            // stripes yielding exactly red and blue means that two of them share a colour.
            colours.add(path.paint.getColor() | 0xFF000000);
            assertTrue(path.paint.getStrokeWidth() > 0);
            assertTrue(path.paint.getAlpha() > 0);
        }
        assertEquals(Set.of(Color.RED, Color.BLUE), colours);

        Thread.sleep(750); // the points are timed by the wall clock
        // Once every stripe has faded, generate returns no paths at all.
        assertFalse(generator.generate().iterator().hasNext());
    }

    @Test
    public void aStripeThatFadesFirstLeavesTheOthersTheirStyleAndTheNextStrokeDraws() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The only difference between the two stripes is the transformer's last argument, 100
        // versus 5000, and only the first stripe is gone after 200 ms.
        PathWithPaintGenerator generator = new PathWithPaintGenerator(context,
                Arrays.asList(new SimpleTimePointCreator(), new SimpleTimePointCreator()),
                Arrays.asList(Arrays.asList(new WidthTimePointPaintTransformer(context, 4, 100L)),
                        Arrays.asList(new WidthTimePointPaintTransformer(context, 4, 5000L))));
        generator.startNewPath(0);
        generator.addMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        generator.addMotionEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        // Two points make one segment in each of the two stripes.
        assertEquals(2, generator.generate().size());
        Thread.sleep(200);
        assertEquals(1, generator.generate().size()); // the first stripe has faded

        // a new stroke starts while the second stripe of the last one still shows
        generator.startNewPath(0);
        // Starting the new path does not drop the segment the second stripe still shows.
        assertEquals(1, generator.generate().size());
        generator.addMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 90, 0));
        generator.addMotionEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 90, 0));
        // The new stroke adds one segment to each of the two stripes, and the old segment is still
        // there: 1 + 2 = 3.
        assertEquals(3, generator.generate().size());
    }
}
