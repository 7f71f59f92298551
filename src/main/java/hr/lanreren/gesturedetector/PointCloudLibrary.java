package hr.lanreren.gesturedetector;

import android.content.Context;
import android.graphics.PointF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import ru.noties.debug.Debug;

/**
 * The gesture templates of assets/gestures/templates.txt, one a line: a name, then the x,y points
 * of its stroke. A shape is recognised as the template whose cloud is closest by greedy cloud
 * matching.
 */
public class PointCloudLibrary {
    static final String TEMPLATES_FILE = "gestures/templates.txt";
    /**
     * A weighted cloud distance of this much or more scores 0.
     */
    private static final float MAX_DISTANCE = 1.6f;

    private static PointCloudLibrary library;

    private final List<PointCloud> templates = new ArrayList<>();

    /**
     * Loads the templates on the first call; later calls return the same library.
     */
    public static synchronized PointCloudLibrary getPointCloudLibrary(Context context) {
        if (library == null) {
            library = new PointCloudLibrary();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(TEMPLATES_FILE), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+");
                    List<PointF> stroke = new ArrayList<>();
                    for (int i = 1; i < parts.length; i++) {
                        String[] xy = parts[i].split(",");
                        stroke.add(new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
                    }
                    library.templates.add(new PointCloud(parts[0], stroke));
                }
                reader.close();
            } catch (IOException e) {
                Debug.e(e);
            }
        }
        return library;
    }

    /**
     * With no templates the result has a null name and score 0.
     */
    public PointCloudMatchResult recognize(PointCloud candidate) {
        float best = Float.MAX_VALUE;
        String name = null;
        for (PointCloud template : templates) {
            float d = greedyCloudMatch(candidate.points, template.points);
            if (d < best) {
                best = d;
                name = template.getName();
            }
        }
        return new PointCloudMatchResult(name, Math.max(0f, 1f - best / MAX_DISTANCE));
    }

    /**
     * Matches the clouds both ways from about sqrt(n) start points and keeps the smallest distance.
     */
    static float greedyCloudMatch(PointF[] a, PointF[] b) {
        int n = a.length;
        int step = (int) Math.floor(Math.sqrt(n));
        float min = Float.MAX_VALUE;
        for (int i = 0; i < n; i += step) {
            min = Math.min(min, Math.min(cloudDistance(a, b, i), cloudDistance(b, a, i)));
        }
        return min;
    }

    /**
     * Pairs each point of a, from start on, with the nearest point of b not yet taken; earlier
     * pairs weigh more, from 1 down to 1/n.
     */
    static float cloudDistance(PointF[] a, PointF[] b, int start) {
        int n = a.length;
        boolean[] matched = new boolean[n];
        float sum = 0;
        int i = start;
        do {
            int index = -1;
            float min = Float.MAX_VALUE;
            for (int j = 0; j < n; j++) {
                if (!matched[j]) {
                    float d = PointCloud.distance(a[i], b[j]);
                    if (d < min) {
                        min = d;
                        index = j;
                    }
                }
            }
            matched[index] = true;
            float weight = 1f - ((i - start + n) % n) / (float) n;
            sum += weight * min;
            i = (i + 1) % n;
        } while (i != start);
        return sum;
    }
}
