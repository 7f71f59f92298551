/*
 * Holds the per-particle state for touch and click effects: starting velocity, the TimePoint that
 * ParticleWithPaintGenerator marks as decayed, and the bitmap with its drawn bounds. The inUse
 * flag keeps the particle's paint wrapper out of the reuse pool.
 */
package hr.lanreren.touchtrace;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class Particle {
    public float initVelocityX;
    public float initVelocityY;

    public boolean inUse = false;


    public TimePoint timePoint;
    public RectF bitmapSize;
    public Bitmap bitmap;

    public Particle(TimePoint timePoint, float initVelocityX, float initVelocityY) {
        this.timePoint = timePoint;
        this.initVelocityX = initVelocityX;
        this.initVelocityY = initVelocityY;
    }

    public Particle() { }
}
