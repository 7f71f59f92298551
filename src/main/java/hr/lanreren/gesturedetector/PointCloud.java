package hr.lanreren.gesturedetector;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawn shape as a cloud of NUM_POINTS points: resampled evenly along the stroke, scaled so the
 * larger side of its bounding box is 1 (keeping its aspect) and moved so its centroid is at 0,0.
 * The order of the points plays no part in matching, so the stroke direction does not matter.
 */
public class PointCloud {
    public static final int NUM_POINTS = 32;

    private final String name;
    final PointF[] points;

    public PointCloud(String name, List<PointF> stroke) {
        this.name = name;
        this.points = translateToCentroid(scale(resample(stroke, NUM_POINTS)));
    }

    public String getName() {
        return name;
    }

    static PointF[] resample(List<PointF> stroke, int n) {
        PointF[] result = new PointF[n];
        if (stroke.isEmpty()) {
            for (int i = 0; i < n; i++) result[i] = new PointF();
            return result;
        }
        float interval = pathLength(stroke) / (n - 1);
        List<PointF> pts = new ArrayList<>(stroke);
        result[0] = new PointF(pts.get(0).x, pts.get(0).y);
        int count = 1;
        float walked = 0;
        for (int i = 1; i < pts.size() && count < n && interval > 0; i++) {
            PointF a = pts.get(i - 1), b = pts.get(i);
            float d = distance(a, b);
            if (walked + d >= interval) {
                float t = (interval - walked) / d;
                PointF q = new PointF(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y));
                result[count++] = q;
                // q starts the next segment, so the rest of a-b is measured again from it
                pts.add(i, q);
                walked = 0;
            } else {
                walked += d;
            }
        }
        // rounding can leave the last point(s) unset; they get the stroke's end
        PointF last = stroke.get(stroke.size() - 1);
        while (count < n) result[count++] = new PointF(last.x, last.y);
        return result;
    }

    static PointF[] scale(PointF[] pts) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (PointF p : pts) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        float size = Math.max(maxX - minX, maxY - minY);
        if (size == 0) size = 1;
        for (PointF p : pts) p.set((p.x - minX) / size, (p.y - minY) / size);
        return pts;
    }

    static PointF[] translateToCentroid(PointF[] pts) {
        float cx = 0, cy = 0;
        for (PointF p : pts) {
            cx += p.x;
            cy += p.y;
        }
        cx /= pts.length;
        cy /= pts.length;
        for (PointF p : pts) p.offset(-cx, -cy);
        return pts;
    }

    public static float pathLength(List<PointF> stroke) {
        float length = 0;
        for (int i = 1; i < stroke.size(); i++) length += distance(stroke.get(i - 1), stroke.get(i));
        return length;
    }

    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
