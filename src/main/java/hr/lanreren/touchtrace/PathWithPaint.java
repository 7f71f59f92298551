/*
 * Pairs an immutable path with the paint it is drawn with.
 */
package hr.lanreren.touchtrace;

import android.graphics.Paint;
import android.graphics.Path;

public class PathWithPaint {
    public final Path path;
    public final Paint paint;

    public PathWithPaint(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
