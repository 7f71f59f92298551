package hr.lanreren.utils;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import hr.lanreren.enums.SwipeDirection;
import hr.lanreren.gesturedetector.PointCloud;
import hr.lanreren.model.KeyboardRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the path of one pointer out of a recorded list of motion events. Lengths are in pixels;
 * KeyboardService sets the three thresholds from dimension resources.
 */
public class TouchUtils {

    /**
     * A path shorter than this is no motion at all.
     */
    public static int MIN_LINE_LENGTH;
    /**
     * A straight stroke from start to end at least this long is a swipe action.
     */
    public static int MIN_LINE_LENGTH_ACTION;
    /**
     * A path that is not straight must be at least this long to count as a drawn gesture.
     */
    public static int MIN_LINE_LENGTH_GESTURE;

    /**
     * A stroke counts as straight when none of its points lies further from the segment between
     * its ends than this part of the segment's length. Arcs such as a flat smile stray further.
     */
    private static final float MAX_STRAY = 0.1f;

    /**
     * 0 = undefined, 1 = swipe (straight stroke), 2 = gesture (drawn shape).
     */
    public static int getMotionType(List<MotionEvent> motionEvents, int pointerId) {
        List<PointF> path = pathOfPointer(motionEvents, pointerId);
        if (path.size() < 2) {
            return 0;
        }
        float length = PointCloud.pathLength(path);
        if (length < MIN_LINE_LENGTH) {
            return 0;
        }
        PointF start = path.get(0);
        PointF end = path.get(path.size() - 1);
        float chord = PointCloud.distance(start, end);
        if (chord >= MIN_LINE_LENGTH_ACTION && farthestFromSegment(path, start, end) <= MAX_STRAY * chord) {
            return 1;
        }
        return length >= MIN_LINE_LENGTH_GESTURE ? 2 : 0;
    }

    /**
     * The largest distance of a path point from the segment start-end, which must have a length.
     */
    private static float farthestFromSegment(List<PointF> path, PointF start, PointF end) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float farthest = 0;
        for (PointF point : path) {
            float t = Math.max(0, Math.min(1, ((point.x - start.x) * dx + (point.y - start.y) * dy) / (dx * dx + dy * dy)));
            farthest = Math.max(farthest, PointCloud.distance(point, new PointF(start.x + t * dx, start.y + t * dy)));
        }
        return farthest;
    }

    /**
     * Sets start and end to the first and last position of the pointer. False if the pointer is in
     * none of the events.
     */
    public static boolean startAndEndPointFromMotionEventList(List<MotionEvent> motionEvents, int pointerId, Point start, Point end) {
        List<PointF> path = pathOfPointer(motionEvents, pointerId);
        if (path.isEmpty()) {
            return false;
        }
        PointF first = path.get(0);
        PointF last = path.get(path.size() - 1);
        start.set(Math.round(first.x), Math.round(first.y));
        end.set(Math.round(last.x), Math.round(last.y));
        return true;
    }

    /**
     * One of 8 directions, each covering 45 degrees around its axis; y grows downwards on screen.
     */
    public static SwipeDirection lineDirection(Point start, Point end) {
        double angle = Math.toDegrees(Math.atan2(start.y - end.y, end.x - start.x));
        int sector = (int) Math.round((angle + 360) / 45) % 8;
        switch (sector) {
            case 0:
                return SwipeDirection.RIGHT;
            case 1:
                return SwipeDirection.UP_RIGHT;
            case 2:
                return SwipeDirection.UP;
            case 3:
                return SwipeDirection.UP_LEFT;
            case 4:
                return SwipeDirection.LEFT;
            case 5:
                return SwipeDirection.DOWN_LEFT;
            case 6:
                return SwipeDirection.DOWN;
            default:
                return SwipeDirection.DOWN_RIGHT;
        }
    }

    /**
     * Screen angle in degrees (clockwise, 0 = right) of the line from start to end, as
     * Matrix.setRotate takes it.
     */
    public static float getAngleBetweenPoints(Point start, Point end) {
        return (float) Math.toDegrees(Math.atan2(end.y - start.y, end.x - start.x));
    }

    /**
     * The first row whose rect holds the point, or null.
     */
    public static KeyboardRow keyboardFieldContainingPoint(Point point, List<KeyboardRow> keyboardRows) {
        for (KeyboardRow row : keyboardRows) {
            if (row.rect != null && row.rect.contains(point.x, point.y)) {
                return row;
            }
        }
        return null;
    }

    public static PointCloud motionEventsToPointCloudGesture(List<MotionEvent> motionEvents, int pointerId) {
        return new PointCloud(null, pathOfPointer(motionEvents, pointerId));
    }

    /**
     * True while the pointer stays within slop pixels on both axes of where it was in start.
     */
    public static boolean isMotionInHold(MotionEvent start, MotionEvent current, int pointerId, int slop) {
        if (start == null || current == null) {
            return false;
        }
        int startIndex = start.findPointerIndex(pointerId);
        int index = current.findPointerIndex(pointerId);
        if (startIndex == -1 || index == -1) {
            return false;
        }
        return Math.abs(current.getX(index) - start.getX(startIndex)) <= slop
                && Math.abs(current.getY(index) - start.getY(startIndex)) <= slop;
    }

    /**
     * The positions of the pointer in order, batched history included.
     */
    private static List<PointF> pathOfPointer(List<MotionEvent> motionEvents, int pointerId) {
        List<PointF> path = new ArrayList<>();
        for (MotionEvent event : motionEvents) {
            int index = event.findPointerIndex(pointerId);
            if (index == -1) {
                continue;
            }
            for (int h = 0; h < event.getHistorySize(); h++) {
                path.add(new PointF(event.getHistoricalX(index, h), event.getHistoricalY(index, h)));
            }
            path.add(new PointF(event.getX(index), event.getY(index)));
        }
        return path;
    }
}
