/*
 * Static timers for keyboard input: long-press detection and repeat, gesture holds, crown logo
 * fade, local symbol popup expiry, replace-symbol duration and sound volume ramps. Delayed tasks
 * run on one shared scheduled pool, so listeners are called on pool threads. Each timer keeps its
 * future in a static field. Its start method schedules the task, its stop method cancels and
 * clears the future, and the one-shot tasks clear the field themselves after firing. The
 * long-press paths share the longPressActive flag. The fade-in and fade-out share one future and
 * one volume, so at most one ramp is kept running.
 */
package hr.lanreren.utils;

import android.view.MotionEvent;

import hr.lanreren.listener.OnCrownLogoFadeListener;
import hr.lanreren.listener.OnLocalSymbolPopupExpireListener;
import hr.lanreren.listener.OnLongPressListener;
import hr.lanreren.listener.OnSoundVolumeChangeListener;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.noties.debug.Debug;

public class TimerUtils {

    /**
     * Start methods for gesture, long press and popup do nothing while their future is set.
     */
    private static ScheduledFuture<?> gestureLongPressFuture;
    private static ScheduledFuture<?> crownFuture;
    private static ScheduledFuture<?> longPressFuture;
    private static ScheduledFuture<?> localSymbolPopupFuture;
    private static ScheduledFuture<?> soundFuture;

    private static final long LONG_PRESS_GESTURE_DELAY = 400L;
    private static final long CROWN_LOGO_FADE_DELAY = 2500L;
    private static final long LONG_PRESS_DELAY = 0L;
    private static final long LONG_PRESS_REPEAT_DELAY = 50L;
    public static final long EXTRA_SYMBOL_POPUP_DELAY = 4000L;

    /**
     * resetLongPress sets this to null, which ends the running loop and lets the next start create
     * a thread.
     */
    private static volatile Thread longPressRepeatThread;
    /**
     * Set by the repeat, long-press and gesture tasks and by activateLongPress; cleared by
     * resetLongPress or an interrupted repeat sleep. Volatile because pool threads write it.
     */
    private static volatile boolean longPressActive = false;
    /**
     * Copy of the event that began a pending gesture hold; null when none is pending.
     */
    private static MotionEvent gestureHoldStartEvent = null;

    /**
     * Ten threads run every delayed task in this class.
     */
    private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(10);

    /**
     * Counts repeat ticks since the last resetLongPress.
     */
    private static int repeatCounter = 0;
    /**
     * Level of the current volume ramp, shared by fade-in and fade-out.
     */
    private static float volume = 0f;

    /**
     * Start time in ms; null means the timer isn't running.
     */
    private static Long replaceSymbolStartTime = null;

    public static void startLongPressRepeatTimer(final OnLongPressListener longPressActivatedListener) {
        // Only one repeat thread at a time. resetLongPress drops the reference, and the old thread
        // exits after its current sleep, even if a new repeat thread has started since.
        if (longPressRepeatThread == null) {
            longPressRepeatThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    longPressActive = true;
                    while (longPressActive && longPressRepeatThread == Thread.currentThread()) {
                        // The listener gets 1, 2, 3 and so on, so the first call after a reset
                        // receives 1; ticks are 50 ms apart plus the listener's own run time.
                        repeatCounter++;
                        if (longPressActivatedListener != null) {
                            longPressActivatedListener.afterLongPress(repeatCounter);
                        }
                        try {
                            Thread.sleep(LONG_PRESS_REPEAT_DELAY);
                        } catch (InterruptedException e) {
                            // An interrupt ends the loop and clears the shared flag.
                            longPressActive = false;
                        }
                    }
                }
            });
            longPressRepeatThread.start();
        }
    }

    public static boolean isLongPressActive() {
        return longPressActive;
    }

    public static void activateLongPress() {
        longPressActive = true;
    }

    public static void startGestureLongPressTimer(final MotionEvent performAfterPressEvent,
                                                  final OnLongPressListener longPressListener) {
        if (gestureLongPressFuture == null) {
            // MotionEvent.obtain makes a copy, so the hold start stays readable after the caller
            // recycles the original.
            gestureHoldStartEvent = MotionEvent.obtain(performAfterPressEvent);
            gestureLongPressFuture = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    longPressActive = true;
                    if (longPressListener != null) {
                        longPressListener.afterLongPress(0);
                    }
                    // Clearing the future after firing lets the next start schedule a new timer.
                    gestureLongPressFuture = null;
                    gestureHoldStartEvent = null;
                }
            }, LONG_PRESS_GESTURE_DELAY, TimeUnit.MILLISECONDS);
        }
    }

    public static void stopGestureLongPressTimer() {
        if (gestureLongPressFuture != null) {
            // cancel(false) does not interrupt a task that is already running, so its listener may
            // still be called.
            gestureLongPressFuture.cancel(false);
            gestureLongPressFuture = null;

            gestureHoldStartEvent = null;
        }
    }

    public static MotionEvent getGestureHoldStartEvent() {
        return gestureHoldStartEvent;
    }

    public static void startLongPressTimer(final OnLongPressListener longPressListener) {
        if (longPressFuture == null) {
            // With a zero delay the task runs as soon as a pool thread is free, so
            // stopLongPressTimer can cancel it only before it starts.
            longPressFuture = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    longPressActive = true;
                    if (longPressListener != null) {
                        longPressListener.afterLongPress(0);
                    }
                    longPressFuture = null;
                }
            }, LONG_PRESS_DELAY, TimeUnit.MILLISECONDS);
        }
    }

    public static void stopLongPressTimer() {
        if (longPressFuture != null) {
            longPressFuture.cancel(false);
            longPressFuture = null;
        }
    }

    /**
     * Cancels no future; it only ends the repeat loop and resets its count.
     */
    public static void resetLongPress() {
        longPressActive = false;
        longPressRepeatThread = null;
        repeatCounter = 0;
    }

    public static void startReplaceSymbolTimer() {
        replaceSymbolStartTime = System.currentTimeMillis();
    }

    /**
     * Returns elapsed ms, e.g. 350 when stopped 350 ms after start, and clears the start so a
     * second call logs and returns -1.
     */
    public static long stopReplaceSymbolTimer() {
        if (replaceSymbolStartTime != null) {
            long replaceDurationInMillis = System.currentTimeMillis() - replaceSymbolStartTime;
            replaceSymbolStartTime = null;
            return replaceDurationInMillis;
        }
        Debug.d("Replace symbol timer not started");
        return -1;
    }

    public static void startCrownLogoFadeTimer(final OnCrownLogoFadeListener onCrownLogoFadeListener) {
        // Schedules on every call without checking for a pending fade; only the newest future is
        // kept, so stopCrownLogoFadeTimer cancels only that one.
        crownFuture = executor.schedule(new Runnable() {
            @Override
            public void run() {
                if (onCrownLogoFadeListener != null) {
                    onCrownLogoFadeListener.onFadeEnd();
                }
            }
        }, CROWN_LOGO_FADE_DELAY, TimeUnit.MILLISECONDS);
    }

    public static void stopCrownLogoFadeTimer() {
        if (crownFuture != null) {
            crownFuture.cancel(false);
            crownFuture = null;
        }
    }

    public static void startLocalSymbolPopupTimer(final OnLocalSymbolPopupExpireListener localSymbolPopupExpireListener) {
        // A second start while one is pending keeps the first 4000 ms deadline.
        if (localSymbolPopupFuture == null) {
            localSymbolPopupFuture = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    if (localSymbolPopupExpireListener != null) {
                        localSymbolPopupExpireListener.onPopupExpire();
                    }
                    localSymbolPopupFuture = null;
                }
            }, EXTRA_SYMBOL_POPUP_DELAY, TimeUnit.MILLISECONDS);
        }
    }

    public static void stopLocalSymbolPopupTimer() {
        if (localSymbolPopupFuture != null) {
            localSymbolPopupFuture.cancel(false);
            localSymbolPopupFuture = null;
        }
    }

    public static void startSoundIncreaseTimer(final OnSoundVolumeChangeListener soundVolumeChangeListener) {
        // Restarting from 0 drops a stream that is already playing to 0.05 on the first tick.
        volume = 0.f;

        if (soundFuture != null) {
            // cancel(true) also interrupts a tick that is already running.
            soundFuture.cancel(true);
        }

        // The first tick comes after 50 ms, then one every 50 ms: 0.05, 0.10 and so on, reaching
        // 1.0 after about twenty ticks, roughly one second; the listener then gets exactly 1.0.
        soundFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                volume += 0.05f;
                if (soundVolumeChangeListener != null) {
                    soundVolumeChangeListener.volumeChanged(volume);
                }

                if (volume >= 1.f) {
                    if (soundVolumeChangeListener != null) {
                        soundVolumeChangeListener.volumeChanged(1.f);
                    }
                    // Ending with an exception stops further runs of this task only; soundFuture may
                    // already hold a fade started since.
                    throw new CancellationException();
                }
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
    }

    public static void startSoundFadeOutTimer(final OnSoundVolumeChangeListener soundVolumeChangeListener) {
        // Fade-out always starts from full volume, whatever level a fade-in had reached.
        volume = 1.f;

        if (soundFuture != null) {
            soundFuture.cancel(true);
        }

        // Steps of 0.2 every 50 ms: 0.8, 0.6, 0.4, 0.2, then about zero, roughly a quarter second;
        // the listener then gets exactly 0.
        soundFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                volume -= 0.2f;
                if (soundVolumeChangeListener != null) {
                    soundVolumeChangeListener.volumeChanged(volume);
                }

                if (volume <= 0.f) {
                    if (soundVolumeChangeListener != null) {
                        soundVolumeChangeListener.volumeChanged(0.f);
                    }
                    // Ends this ramp the same way as the fade-in.
                    throw new CancellationException();
                }
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
    }

    /**
     * Clearing the reference leaves nothing for a later start to cancel.
     */
    public static void stopSoundTimer() {
        if (soundFuture != null) {
            soundFuture.cancel(true);
            soundFuture = null;
        }
    }


}
