/*
 * Receives a gesture as its recorded MotionEvents plus a pointer id.
 */
package hr.lanreren.listener;

import android.view.MotionEvent;

import java.util.List;

public interface OnGestureListener {
    void onGesture(List<MotionEvent> motionEvents, int pointerId);
}
