/*
 * Declares the settings a keyboard flavor must supply: how touch trails, particles and pointer
 * images are built, click and sound feedback, the default theme id, jukebox songs and animation
 * unlockers. Methods that take a Context can use it to look up resources or load preferences;
 * FlavorConfig is the implementation shown.
 */
package hr.lanreren;

import android.content.Context;

import hr.lanreren.model.AnimationUnlocker;
import hr.lanreren.model.ITimeAnimationUnlocker;
import hr.lanreren.touchtrace.ParticleCreator;
import hr.lanreren.touchtrace.ParticleTransformer;
import hr.lanreren.touchtrace.TimePointCreator;
import hr.lanreren.touchtrace.TimePointPaintTransformer;

import java.util.List;

public interface Config {

    List<TimePointCreator> touchTrailTimePointCreatorList(Context con);

    /**
     * Each inner list is one trail's chain of paint transformers; FlavorConfig returns as many
     * inner lists as touchTrailTimePointCreatorList returns creators.
     */
    List<List<TimePointPaintTransformer>> touchTrailTransformer2DList(Context con);

    ParticleTransformer touchParticleTransformer(Context con);

    int touchParticleImageRes();

    List<Integer> touchPointerImageResList(Context con);

    List<ParticleCreator> touchParticleCreatorList(Context con);

    float touchPointerSizeFactor();

    float touchPointerResizeFactor();

    void startCustomLandingPageOfFlavor(Context context);

    float viewClickSizeFactor();

    long viewClickDuration();

    int defaultThemeId();

    boolean isTouchSoundLooped();

    int touchTrailSoundRes(Context con);

    List<Integer> keySoundResList();

    AnimationUnlocker getAnimationUnlocker(Context applicationContext);

    List<Integer> jukeboxSongList();

    ITimeAnimationUnlocker getTimeAnimationUnlocker(Context applicationContext);
}
