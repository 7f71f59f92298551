/*
 * Sits over the keyboard keys and sorts each touch stroke into either a normal tap for the child
 * views or a drawn gesture that it handles itself. onInterceptTouchEvent copies events into
 * motionEventList from ACTION_DOWN on. Once the first pointer moves past touchSlop from the down
 * point, it replays that buffer into the trail and effects overlays, sets isDrawingGesture and
 * returns true, so the rest of the stroke arrives in onTouchEvent. There each event feeds the
 * overlays and the buffer and restarts the gesture hold timer, and ACTION_UP or an expired hold
 * hands the buffer to the OnGestureListener. init and both overlay setters must run before
 * touches, start, stop or resize, since those use touchSlop and the overlays directly.
 */
package hr.lanreren.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.listener.OnGestureListener;
import hr.lanreren.listener.OnLongPressListener;
import hr.lanreren.service.PrefService;
import hr.lanreren.touchtrace.TouchEffectsView;
import hr.lanreren.touchtrace.TouchTrailView;
import hr.lanreren.utils.SoundUtils;
import hr.lanreren.utils.TimerUtils;
import hr.lanreren.utils.TouchUtils;
import hr.lanreren.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TouchLayoutStandalone extends FrameLayout {

    private OnGestureListener gestureListener;

    private TouchTrailView touchTrailView;

    private TouchEffectsView touchEffectsView;

    /**
     * Movement threshold in pixels, three times the system touch slop; it stays zero until init
     * runs.
     */
    private int touchSlop;

    private boolean isDrawingGesture;

    /**
     * Copies of the current stroke's events; it is cleared on ACTION_DOWN, on an UP or CANCEL seen
     * while intercepting, in stop, and when a long press drops the gesture.
     */
    private List<MotionEvent> motionEventList = new ArrayList<>();

    private MotionEvent downEvent;

    private int firstPointerId;

    private boolean render = true;

    public TouchLayoutStandalone(Context context) {
        super(context);
    }

    public TouchLayoutStandalone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayoutStandalone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchTrailView(TouchTrailView touchTrailView) {
        this.touchTrailView = touchTrailView;
    }

    public void setTouchEffectsView(TouchEffectsView touchEffectsView) {
        this.touchEffectsView = touchEffectsView;
    }

    public void init() {
        // With splitting off, all pointers of a stroke go to the child that received the first
        // down instead of being spread across keys.
        setMotionEventSplittingEnabled(false);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // For example, a scaled slop of 8 px gives 24 px here, and the hold check in onTouchEvent
        // uses half of that, 12 px.
        touchSlop = vc.getScaledTouchSlop() * 3;
        firstPointerId = 0;
        isDrawingGesture = false;
    }

    public void start() {
        if (render) {
            touchTrailView.startRendering();
            if (KeyboardGlobalState.isVisualEffectEnabled) {
                touchEffectsView.startRendering();
            }
        }
    }

    public void stop() {
        if (render) {
            motionEventList.clear();
            touchTrailView.stopRendering();
            touchEffectsView.stopRendering();
        }
    }

    public void animateViewClick(View view) {
        Point viewPosition = ViewUtils.findViewPosition(view);
        if (KeyboardGlobalState.isVisualEffectEnabled) {
            touchEffectsView.addClickEvent(viewPosition.x + view.getWidth() / 2f, viewPosition.y + view.getHeight() / 2f);
        }
    }

    public void resize(int newHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
        touchTrailView.setLayoutParams(layoutParams);
        touchEffectsView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isLongHold = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchTrailView.setBeingTouched(true);
                firstPointerId = event.getPointerId(0);
                downEvent = MotionEvent.obtain(event);
                motionEventList.clear();
                motionEventList.add(downEvent);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                touchTrailView.setBeingTouched(true);
                if (isDrawingGesture) {
                    return true;
                }
                motionEventList.add(MotionEvent.obtain(event));
                // findPointerIndex gives -1 once the first finger is no longer in the event, and
                // then no gesture can start on this move.
                int pointerIndex = event.findPointerIndex(firstPointerId);
                if (pointerIndex > -1) {
                    // Either axis over the threshold counts: with touchSlop 24, a move of 25 px
                    // right and 0 px down starts the gesture.
                    if (Math.abs(event.getX(pointerIndex) - downEvent.getX()) > touchSlop || Math.abs(event.getY(pointerIndex) - downEvent.getY()) > touchSlop) {
                        touchTrailView.startPath(firstPointerId);
                        if (KeyboardGlobalState.isVisualEffectEnabled) {
                            touchEffectsView.startPath(firstPointerId);
                        }
                        isDrawingGesture = true;
                        // Replaying the buffered down and move events lets the trail begin at the
                        // touch point rather than where the threshold was crossed.
                        for(MotionEvent motionEvent: motionEventList){
                            touchTrailView.addMotionEvent(motionEvent);
                            if (KeyboardGlobalState.isVisualEffectEnabled) {
                                touchEffectsView.addMotionEvent(motionEvent);
                            }
                        }
                        isLongHold = true;
                    } else {
                        touchTrailView.setBeingTouched(false);
                    }
                } else {
                    touchTrailView.setBeingTouched(false);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            // These end a stroke that stayed a tap; an intercepted stroke's UP goes to
            // onTouchEvent instead, because once this method returns true the framework stops
            // calling it for that stroke.
            case MotionEvent.ACTION_UP: {
                SoundUtils.instance(getContext()).stopTouchTrailSound();
                touchTrailView.setBeingTouched(false);
                TimerUtils.stopLongPressTimer();
                TimerUtils.resetLongPress();
                isDrawingGesture = false;
                motionEventList.clear();
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                SoundUtils.instance(getContext()).stopTouchTrailSound();
                touchTrailView.cleanUp();
                touchTrailView.setBeingTouched(false);
            }
            break;
            default: {
                touchTrailView.setBeingTouched(false);
            }
            break;
        }
        return isLongHold;
    }

    private void playTouchSound() {
        if (PrefService.instance().isSoundOn()) {
            if (FlavorConfig.instance().isTouchSoundLooped()) {
                SoundUtils.instance(getContext()).playTouchTrailSoundWithRepeat();
            } else {
                SoundUtils.instance(getContext()).playTouchTrailSound();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One copy is shared by both overlays and the buffer, so what the listener receives
        // matches what was drawn.
        MotionEvent motionEvent = MotionEvent.obtain(event);
        touchTrailView.addMotionEvent(motionEvent);
        if (KeyboardGlobalState.isVisualEffectEnabled) {
            touchEffectsView.addMotionEvent(motionEvent);
        }
        motionEventList.add(motionEvent);

        if (!isDrawingGesture) {
            SoundUtils.instance(getContext()).stopTouchTrailSound();
            // A stroke that the hold timer reported ends here, and its long press ends with it.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                TimerUtils.resetLongPress();
            }
            return super.onTouchEvent(event);
        } else { // restart the gesture hold timer
            // Every event restarts the hold timer; if it fires, the stroke so far is dispatched
            // and isDrawingGesture turns off, so later events of the stroke take the tap branch
            // above.
            TimerUtils.startGestureLongPressTimer(event, new OnLongPressListener() {
                @Override
                public void afterLongPress(int symbolCount) {
                    isDrawingGesture = false;
                    dispatchGestureListener();
                }
            });

            // Movement farther than half the slop from where the hold started stops the timer, so
            // only a finger kept still ends the gesture early.
            if (!TouchUtils.isMotionInHold(TimerUtils.getGestureHoldStartEvent(), motionEvent, firstPointerId, touchSlop / 2)) {
                TimerUtils.stopGestureLongPressTimer();
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                touchTrailView.cleanUp();
                touchTrailView.setBeingTouched(false);
                isDrawingGesture = false;
                clearLongPressAndDispatchGestureListener();
                SoundUtils.instance(getContext()).stopTouchTrailSound();
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                SoundUtils.instance(getContext()).stopTouchTrailSound();
                // A cancelled stroke is not reported, and the next touch starts in tap mode.
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    TimerUtils.stopGestureLongPressTimer();
                    isDrawingGesture = false;
                }
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * If there isn't a long press happening, the gesture is dispatched
     */
    private void clearLongPressAndDispatchGestureListener() {
        TimerUtils.stopGestureLongPressTimer();

        // A long press during the stroke wins: the buffer is dropped unreported and the flag is
        // reset, so the next stroke starts clean.
        if (TimerUtils.isLongPressActive()) {
            TimerUtils.resetLongPress();
            motionEventList.clear();
        } else {
            dispatchGestureListener();
        }
    }

    private void dispatchGestureListener() {
        if (gestureListener != null) {
            // The field itself is passed, not a copy, and it is cleared on the next ACTION_DOWN,
            // so its contents last only until then.
            gestureListener.onGesture(motionEventList, firstPointerId);
        }
    }

    public void setOnGestureListener(OnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void handleSpecialAnimation(int animationSpriteSheetId, int scaleType) {
        // not implemented in standalone version
    }

    /**
     * With render false, start and stop skip the overlays entirely, so it must be set before start
     * to take effect.
     */
    public void setRender(boolean render) {
        this.render = render;
    }

    public void handleUnlockerAnimationGif(SwipeActionType swipeActionType) {
        // not implemented in standalone version
    }
}
