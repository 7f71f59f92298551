/*
 * Supplies fixed keyboard settings for one flavor: touch-trail creators and paint transformers,
 * particle effects, pointer images, click feedback, tap and swipe sounds, and no-op animation
 * unlockers. Most touch-effect methods read KeyboardGlobalState.keyboardTheme.id and build one
 * setup for HAJDUK_105 and another for every other theme. Only touchPointerImageResList loads the
 * theme through PrefService when it is null, so the other theme-dependent methods need
 * keyboardTheme set before they are called or they throw NullPointerException. A single shared
 * instance is created lazily by instance(), and each list-returning method builds a new list on
 * every call.
 */
package hr.lanreren;

import android.content.Context;
import android.graphics.Color;

import hr.lanreren.model.AnimationUnlocker;
import hr.lanreren.model.ITimeAnimationUnlocker;
import hr.lanreren.model.NoopAnimationUnlocker;
import hr.lanreren.model.NoopTimeAnimationUnlocker;
import hr.lanreren.service.PrefService;
import hr.lanreren.touchtrace.ParticleCreator;
import hr.lanreren.touchtrace.ParticleTransformer;
import hr.lanreren.touchtrace.TimePointCreator;
import hr.lanreren.touchtrace.TimePointPaintTransformer;
import hr.lanreren.touchtrace.creator.SimpleTimePointCreator;
import hr.lanreren.touchtrace.transformer.WidthTimePointPaintTransformer;
import hr.lanreren.utils.creator.Hajduk105ParticleCreator;
import hr.lanreren.utils.transformer.Hajduk105TimePointPaintTransformer;
import hr.lanreren.utils.transformer.HajdukTimePointPaintTransformer;
import hr.lanreren.utils.transformer.TouchParticleTransformer;

import java.util.ArrayList;
import java.util.List;

public class FlavorConfig implements Config {

    /**
     * Layout values exposed as public constants; they are fixed for this flavor and do not change
     * with the theme.
     */
    public static final float GENERAL_CONTAINER_MARGIN = 0;
    public static final float BOTTOM_CONTAINER_MARGIN = 3;
    public static final boolean IS_DUAL_LAYOUT_CONFIGURATION = true;
    public static final boolean IS_LEADING_TOP_ICON = true;
    public static final float VERTICAL_ICON_OFFSET = 2;
    public static final float HORIZONTAL_ICON_OFFSET = 8;
    /**
     * Set on the first call to instance() and returned by every later call.
     */
    private static FlavorConfig config;

    /**
     * Creates the object only when config is still null, so every caller after the first gets the
     * same instance.
     */
    public static FlavorConfig instance() {
        if (config == null) {
            config = new FlavorConfig();
        }
        return config;
    }

    @Override
    public int defaultThemeId() {
        // With the constants in KeyboardIdConstants this is 17.
        return KeyboardIdConstants.HAJDUK_17;
    }

    @Override
    public List<TimePointCreator> touchTrailTimePointCreatorList(Context con) {
        List<TimePointCreator> timePointCreatorList = new ArrayList<>();
        // Only HAJDUK_105 has its own case: it gets one creator, and any other id, including
        // unknown ones, falls to default and gets three.
        switch (KeyboardGlobalState.keyboardTheme.id) {
            case KeyboardIdConstants.HAJDUK_105:
                timePointCreatorList.add(new SimpleTimePointCreator());
                break;
            default:
                timePointCreatorList.add(new SimpleTimePointCreator());
                timePointCreatorList.add(new SimpleTimePointCreator());
                timePointCreatorList.add(new SimpleTimePointCreator());
                break;
        }
        return timePointCreatorList;
    }

    @Override
    public List<List<TimePointPaintTransformer>> touchTrailTransformer2DList(Context con) {
        List<List<TimePointPaintTransformer>> touchTrailTransformer2DList = new ArrayList<>();
        List<TimePointPaintTransformer> timePointPaintTransformerList = new ArrayList<>();
        // For HAJDUK_105 there is a single row, width 10 followed by the theme's own transformer,
        // both given 600; any other theme gets three rows, all given 700, with widths 4, 4, 6,
        // offsets -4, -2, 2 and colors red, red, blue.
        if (KeyboardGlobalState.keyboardTheme.id == KeyboardIdConstants.HAJDUK_105) {
            timePointPaintTransformerList.add(new WidthTimePointPaintTransformer(con, 10, 600l));
            timePointPaintTransformerList.add(new Hajduk105TimePointPaintTransformer(con, 600l));
            touchTrailTransformer2DList.add(timePointPaintTransformerList);
        } else {
            timePointPaintTransformerList.add(new WidthTimePointPaintTransformer(con, 4, 700l));
            timePointPaintTransformerList.add(new HajdukTimePointPaintTransformer(con, -4, 700l, Color.RED));

            touchTrailTransformer2DList.add(timePointPaintTransformerList);

            // A fresh list is needed before each new row because the outer list keeps a reference
            // to the inner one; reusing it would put the same list in every row and later adds
            // would show up in all of them.
            timePointPaintTransformerList = new ArrayList<>();
            timePointPaintTransformerList.add(new WidthTimePointPaintTransformer(con, 4, 700l));
            timePointPaintTransformerList.add(new HajdukTimePointPaintTransformer(con, -2, 700l, Color.RED));
            touchTrailTransformer2DList.add(timePointPaintTransformerList);


            timePointPaintTransformerList = new ArrayList<>();

            timePointPaintTransformerList.add(new WidthTimePointPaintTransformer(con, 6, 700l));
            timePointPaintTransformerList.add(new HajdukTimePointPaintTransformer(con, 2, 700l, Color.BLUE));
            touchTrailTransformer2DList.add(timePointPaintTransformerList);


        }
        return touchTrailTransformer2DList;
    }

    @Override
    public ParticleTransformer touchParticleTransformer(Context con) {
        // Only HAJDUK_105 gets a particle transformer.
        if (KeyboardGlobalState.keyboardTheme.id == KeyboardIdConstants.HAJDUK_105) {
            return new TouchParticleTransformer(con, 600l);
        }
        // Every other theme gets null, so callers must check for null before using the result.
        return null;
    }

    @Override
    public int touchParticleImageRes() {
        if (KeyboardGlobalState.keyboardTheme.id == KeyboardIdConstants.HAJDUK_105) {
            return R.drawable.img_particle;
        }
        // 0 stands for no particle image; Android never assigns 0 as a resource id.
        return 0;
    }

    @Override
    public List<Integer> touchPointerImageResList(Context con) {
        List<Integer> touchPointerResList;
        // Loads the saved theme and stores it in the shared global state, so later calls anywhere
        // in the keyboard see it too.
        if (KeyboardGlobalState.keyboardTheme == null) {
            KeyboardGlobalState.keyboardTheme = PrefService.instance().getTheme(con);
        }
        if (KeyboardGlobalState.keyboardTheme.id == KeyboardIdConstants.HAJDUK_105) {
            // HAJDUK_105 gets null rather than an empty list, so callers need to handle both.
            touchPointerResList = null;
        } else {
            touchPointerResList = new ArrayList<>();
            if (KeyboardGlobalState.keyboardTheme.swipeHeadImageName != null) {
                // getIdentifier returns 0 when no drawable with that name exists in this package,
                // so the list can hold 0.
                touchPointerResList.add(con.getResources().getIdentifier(KeyboardGlobalState.keyboardTheme.swipeHeadImageName, "drawable", con.getPackageName()));
            } else {
                // Fallback pointer when the theme names no swipe head image.
                touchPointerResList.add(R.drawable.ic_soccer_ball);
            }
        }
        return touchPointerResList;

    }

    @Override
    public List<ParticleCreator> touchParticleCreatorList(Context con) {
        List<ParticleCreator> particleCreatorList = new ArrayList<>();
        if (KeyboardGlobalState.keyboardTheme.id == KeyboardIdConstants.HAJDUK_105) {
            // Three creators with size pairs stepping down, 60 to 80, 50 to 60, then 40 to 50; any
            // other theme gets an empty list, not null.
            particleCreatorList.add(new Hajduk105ParticleCreator(con, 60, 80, 60, 80));
            particleCreatorList.add(new Hajduk105ParticleCreator(con, 50, 60, 50, 60));
            particleCreatorList.add(new Hajduk105ParticleCreator(con, 40, 50, 40, 50));
        }
        return particleCreatorList;
    }

    @Override
    public float touchPointerSizeFactor() {
        // HAJDUK_105 gives 0, which is also the theme that gets no pointer image list; every other
        // theme gives 30.
        return KeyboardGlobalState.keyboardTheme.id == KeyboardIdConstants.HAJDUK_105 ? 0 : 30;
    }

    @Override
    public float touchPointerResizeFactor() {
        return 1;
    }

    @Override
    public void startCustomLandingPageOfFlavor(Context context) {
        // do nothing
    }

    @Override
    public float viewClickSizeFactor() {
        return 0.6f;
    }

    @Override
    public long viewClickDuration() {
        return 300;
    }

    @Override
    public boolean isTouchSoundLooped() {
        return true;
    }

    /**
     * Same swipe sound for every theme, the Context is not used.
     */
    @Override
    public int touchTrailSoundRes(Context con) {
        return R.raw.swipe_sound_effect;
    }

    @Override
    public List<Integer> keySoundResList() {
        // Eleven tap sounds, always in order 01 to 11.
        List<Integer> keySoundResList = new ArrayList<>();
        keySoundResList.add(R.raw.tap_sound_effect_01);
        keySoundResList.add(R.raw.tap_sound_effect_02);
        keySoundResList.add(R.raw.tap_sound_effect_03);
        keySoundResList.add(R.raw.tap_sound_effect_04);
        keySoundResList.add(R.raw.tap_sound_effect_05);
        keySoundResList.add(R.raw.tap_sound_effect_06);
        keySoundResList.add(R.raw.tap_sound_effect_07);
        keySoundResList.add(R.raw.tap_sound_effect_08);
        keySoundResList.add(R.raw.tap_sound_effect_09);
        keySoundResList.add(R.raw.tap_sound_effect_10);
        keySoundResList.add(R.raw.tap_sound_effect_11);
        return keySoundResList;
    }

    @Override
    public AnimationUnlocker getAnimationUnlocker(Context applicationContext) {
        // No-op unlockers for this flavor; the Context is not used.
        return NoopAnimationUnlocker.NOOP;
    }

    @Override
    public ITimeAnimationUnlocker getTimeAnimationUnlocker(Context applicationContext) {
        return NoopTimeAnimationUnlocker.NOOP;
    }

    /**
     * The switch has only a default branch, so any keyboardId gives the same two swipe_head
     * entries.
     */
    Integer[] getTouchPointerResources(int keyboardId) {
        Integer[] touchPointerResources;
        switch (keyboardId) {
            default:
                touchPointerResources = new Integer[]{R.drawable.swipe_head, R.drawable.swipe_head};
                break;
        }
        return touchPointerResources;
    }

    @Override
    public List<Integer> jukeboxSongList() {
        // Empty but never null, so callers can iterate without a null check.
        List<Integer> jukeboxSongList = new ArrayList<>();
        return jukeboxSongList;
    }

}
