/*
 * Plays keyboard sounds through a SoundPool and jukebox songs through a MediaPlayer, shared
 * through a singleton that instance() creates on first use. Every instance() call re-reads the
 * system sound effects setting, and key and touch trail sounds stay silent while it is off. The
 * touch trail loop starts silent and fades in through TimerUtils' volume ramp; a stop request
 * fades it out and then stops the stream. Trail start and stop tasks run on one executor thread,
 * and the ramp callbacks run on TimerUtils' pool. destroy releases the pool and clears the
 * singleton.
 */
package hr.lanreren.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.provider.Settings;

import hr.lanreren.FlavorConfig;
import hr.lanreren.R;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.listener.OnSoundVolumeChangeListener;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.service.KeyboardService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keyboard sound utility
 */
public class SoundUtils {

    /**
     * Sample IDs returned by SoundPool.load in init, in the same order as the flavor's key sound
     * list; the last entry also serves every non-char key.
     */
    private static List<Integer> specialKeySoundIdList;

    private static List<Integer> jukeboxSongs = new ArrayList<>(10);
    private static MediaPlayer mediaPlayer;

    /**
     * Cleared by destroy, so the next instance() call builds a new pool.
     */
    private static SoundUtils soundUtils;

    private SoundPool soundPool;
    private static int defaultSpaceBarSoundId;

    private static boolean isJukeboxRunning = false;

    private static int specialTouchTrailSoundId;
    /**
     * Stream ID of the looping touch trail; 0 means none is running.
     */
    private static int touchTrailStreamId;

    private static int jukeboxStreamId = 1;
    private ExecutorService mThreadPoolExecutor;

    /**
     * Cached copy of the system setting, refreshed by every instance() call.
     */
    private static boolean systemSoundEffectsEnabled = true;

    public SoundUtils(Context context) {
        // init releases this pool at once and builds the one actually used.
        soundPool = new SoundPool(12, AudioManager.STREAM_NOTIFICATION, 0);
        init(context.getApplicationContext());

        // One thread, so the touch trail's start and stop tasks run in order and never at once.
        mThreadPoolExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Play sound when key pressed
     *
     * @param keyboardSymbol Pressed symbol
     */
    public void playTypeSound(KeyboardSymbol keyboardSymbol) {
        if (systemSoundEffectsEnabled) {
            NonCharSymbol nonCharSymbol = SymbolUtils.findNonCharSymbol(keyboardSymbol);

            // Stays -1 when the list is empty on the non-char path, and the soundId > 0 check then
            // skips playback.
            int soundId = -1;

            // For a character key the random fraction is multiplied by the list size and
            // truncated: with four sounds, 0.8 gives index 3 and 0.1 gives index 0.
            if (nonCharSymbol == null) {
                // play normal key sound
                int index = (int) (Math.random() * specialKeySoundIdList.size());
                if (index > specialKeySoundIdList.size()) {
                    index = specialKeySoundIdList.size() - 1;
                }
                soundId = specialKeySoundIdList.get(index);
            } else {
                // non-char symbols use the last sound in list
                if (specialKeySoundIdList.size() > 0) {
                    soundId = specialKeySoundIdList.get(specialKeySoundIdList.size() - 1);
                }
            }

            if (soundPool != null && soundId > 0) {
                // Plays once at 10% on both channels, with no loop; the returned stream ID is not
                // kept.
                soundPool.play(soundId, 0.1f, 0.1f, 1, 0, 1f);
            }
        }
    }

    /**
     * Play random sound from key sounds list
     */
    public void playRandomTypeSound() {
        if (systemSoundEffectsEnabled) {
            // Same random pick as a character key in playTypeSound, without the non-char case.
            int index = (int) (Math.random() * specialKeySoundIdList.size());
            int soundId = specialKeySoundIdList.get(index);
            if (soundPool != null && soundId > 0) {
                soundPool.play(soundId, 0.1f, 0.1f, 1, 0, 1f);
            }
        }
    }

    /**
     * Play special touch trail sound
     */
    public void playTouchTrailSound() {
        if (systemSoundEffectsEnabled) {
            // One-shot, full-volume trail sound that leaves touchTrailStreamId unchanged, so
            // stopTouchTrailSound does not affect it.
            mThreadPoolExecutor.execute(mPlayTouchTrailRunnable);
        }
    }

    /**
     * Play special touch trail sound with fade in
     */
    public void playTouchTrailSoundWithRepeat() {
        if (systemSoundEffectsEnabled) {
            mThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag lets stopTouchTrailSound queue a fade-out again during
                    // this fade-in.
                    mVolumeFading = false;
                    if (touchTrailStreamId == 0) {
                        // Loop count -1 repeats until the stream is stopped; it starts silent and
                        // the ramp below raises it.
                        touchTrailStreamId = soundPool.play(specialTouchTrailSoundId, 0.0f, 0.0f, 1, -1, 1.0f);
                    } else {
                        // The stream already exists and may be fading out; cancelling that ramp
                        // keeps it from stopping the stream, and the new ramp climbs from 0.05
                        // back to 1.0.
                        TimerUtils.stopSoundTimer();
                    }

                    TimerUtils.startSoundIncreaseTimer(new OnSoundVolumeChangeListener() {
                        @Override
                        public void volumeChanged(float volume) {
                            if (soundPool != null) {
                                soundPool.setVolume(touchTrailStreamId, volume, volume);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Set while a fade-out is under way (volume below 1); stopTouchTrailSound ignores requests
     * then, and attemptToStopSound or a new fade-in clears it.
     */
    private boolean mVolumeFading = false;

    private Runnable mPlayTouchTrailRunnable = new Runnable() {
        @Override
        public void run() {
            if (soundPool != null) {
                mVolumeFading = false;
                soundPool.play(specialTouchTrailSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
            }
        }
    };

    /**
     * Stop touch trail sound (currently running)
     */
    public void stopTouchTrailSound() {
        // Skipping while fading keeps repeated stop calls from restarting the fade-out at full
        // volume.
        if (!mVolumeFading) {
            mThreadPoolExecutor.execute(mStopTrailSound);
        }
    }

    private final Runnable mStopTrailSound = new Runnable() {
        @Override
        public void run() {
            // Only a loop started by playTouchTrailSoundWithRepeat is faded; the fade-in is
            // cancelled first so the two ramps don't both set the volume.
            if (touchTrailStreamId > 0) {
                TimerUtils.stopSoundTimer();

                TimerUtils.startSoundFadeOutTimer(new OnSoundVolumeChangeListener() {
                    @Override
                    public void volumeChanged(float volume) {
                        if (soundPool != null) {
                            soundPool.setVolume(touchTrailStreamId, volume, volume);
                            mVolumeFading = (volume < 1.0f);
                            // At zero the stream is stopped and its ID reset, so the next
                            // playTouchTrailSoundWithRepeat starts a new loop.
                            if (volume <= 0f) {
                                attemptToStopSound(touchTrailStreamId);
                                touchTrailStreamId = 0;
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Create sound pool and load key, touch trail and jukebox sounds
     */
    private void init(Context context) {
        //register sound
        soundPool.release();
        // API 21 and later build the pool with the Builder; older versions use the
        // notification-stream constructor.
        if (Build.VERSION.SDK_INT >= 21) {
            soundPool = new SoundPool.Builder().setMaxStreams(12).build();
        } else {
            soundPool = new SoundPool(12, AudioManager.STREAM_NOTIFICATION, 0);
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });

        defaultSpaceBarSoundId = soundPool.load(context, R.raw.spacebar, 1);
        // The trail sound is loaded only when the flavor supplies a resource; otherwise
        // specialTouchTrailSoundId keeps its earlier value, 0 on first creation.
        if (FlavorConfig.instance().touchTrailSoundRes(context) != 0) {
            specialTouchTrailSoundId = soundPool.load(context, FlavorConfig.instance().touchTrailSoundRes(context), 1);
        }

        specialKeySoundIdList = new ArrayList<>();
        for (Integer soundResId : FlavorConfig.instance().keySoundResList()) {
            specialKeySoundIdList.add(soundPool.load(context, soundResId, 1));
        }

        // register jukebox songs
        jukeboxSongs = FlavorConfig.instance().jukeboxSongList();
    }

    /**
     * Runs only while the pool exists, so a second call does nothing. Because the executor is shut
     * down, this instance must not be used afterwards.
     */
    public void destroy() {
        if (soundPool != null) {
            attemptToStopAllSoundIds();
            soundPool.release();
            soundPool = null;
            touchTrailStreamId = 0;
            mThreadPoolExecutor.shutdown();
            soundUtils = null;
        }
    }

    /**
     * Stops each key sound ID from last to first, then the trail IDs, each through
     * attemptToStopSound so one failing stop doesn't skip the rest.
     */
    private void attemptToStopAllSoundIds() {
        if (specialKeySoundIdList != null && !specialKeySoundIdList.isEmpty()) {
            for (int i = specialKeySoundIdList.size() - 1; i >= 0; i--) {
                attemptToStopSound(specialKeySoundIdList.get(i));
            }
        }
        touchTrailStreamId = 0;
        attemptToStopSound(touchTrailStreamId);
        attemptToStopSound(specialTouchTrailSoundId);
    }

    /**
     * Exceptions from stop are swallowed; unless stop throws, the fading flag is cleared so stop
     * requests are accepted again.
     */
    private void attemptToStopSound(int soundId) {
        try {
            if (soundPool != null) {
                soundPool.stop(soundId);
            }
            mVolumeFading = false;
        } catch (Exception e) {
            // failures while stopping sounds are ignored
        }
    }

    /**
     * Builds the singleton with the application context; the setting re-read means callers see a
     * change the next time they fetch the instance.
     */
    public static SoundUtils instance(Context context) {
        if (soundUtils == null) {
            soundUtils = new SoundUtils(context);
        }
        isSystemSoundEffectsEnabled(context);
        return soundUtils;
    }


    /**
     * songId indexes the flavor's song list. The current song is stopped first even when songId is
     * out of range or its entry is null, and then nothing new plays.
     */
    public void playJukeboxSong(final Context context, final int songId) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        if (jukeboxSongs != null && jukeboxSongs.size() > songId && jukeboxSongs.get(songId) != null) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, jukeboxSongs.get(songId));
            mediaPlayer.start();
            isJukeboxRunning = true;
            // On completion the running flag clears and showGlobeOrMuteJukebox gets true, as in
            // stopJukeBoxSong; starting passes false.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isJukeboxRunning = false;
                    KeyboardService.showGlobeOrMuteJukebox(true, context);
                }
            });
            KeyboardService.showGlobeOrMuteJukebox(false, context);
        }
    }

    /**
     * Expects a player created by playJukeboxSong; it is stopped here and released by the next
     * playJukeboxSong.
     */
    public void stopJukeBoxSong(Context context) {
        isJukeboxRunning = false;
        mediaPlayer.stop();
        KeyboardService.showGlobeOrMuteJukebox(true, context);

    }

    public static boolean isJukeboxRunning() {
        return isJukeboxRunning;
    }

    public static boolean isSystemSoundEffectsEnabled(Context context) {
        // A missing setting reads as 0, which counts as disabled.
        systemSoundEffectsEnabled = Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0) != 0;
        return systemSoundEffectsEnabled;
    }

    /**
     * Returns the value from the last read without querying the system.
     */
    public static boolean isSystemSoundEffectsEnabled() {
        return systemSoundEffectsEnabled;
    }
}
