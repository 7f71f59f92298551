/*
 * Hands out touch-trace particles, reusing pooled ones when the pool has any. Each particle gets a
 * TimePoint at the touch position and a random velocity on each axis. generateInitialImageSize
 * picks a random size inside the constructor's dp ranges and converts it to pixels. The created
 * set records handed-out particles, so release returns only those, and only when they are no
 * longer in use, to a pool of up to 100.
 */
package hr.lanreren.utils.creator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.v4.util.Pools;

import hr.lanreren.touchtrace.Particle;
import hr.lanreren.touchtrace.ParticleCreator;
import hr.lanreren.touchtrace.TimePoint;
import hr.lanreren.utils.ViewUtils;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Particles sized between minWidth..maxWidth and minHeight..maxHeight dp, flying off in a random
 * direction. Particles it made come back to its pool on release; others are ignored.
 */
public class Hajduk105ParticleCreator implements ParticleCreator {

    /**
     * Upper bound per axis, not for the combined speed: a diagonal can reach about 1.41 times
     * this.
     */
    private static final float MAX_SPEED_DP = 60;

    /**
     * SimplePool keeps at most 100 released particles; releases beyond that are dropped.
     */
    private final Pools.SimplePool<Particle> pool = new Pools.SimplePool<>(100);
    /**
     * Removing a particle from this set on release means a particle released twice reaches the
     * pool once, avoiding SimplePool's error on an instance already pooled.
     */
    private final Set<Particle> created = new HashSet<>();
    private final Random random = new Random();
    private final Context context;
    private final int minWidth, maxWidth, minHeight, maxHeight;

    public Hajduk105ParticleCreator(Context context, int minWidth, int maxWidth, int minHeight, int maxHeight) {
        this.context = context;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public Particle createParticle(float x, float y) {
        // acquire gives null when the pool is empty, and then a fresh particle is made.
        Particle particle = pool.acquire();
        if (particle == null) {
            particle = new Particle();
        }
        // Converted on each call from the current density; for example, at density 2 this gives
        // 120 px.
        float speed = ViewUtils.convertDpToPixel(MAX_SPEED_DP, context);
        particle.timePoint = new TimePoint(x, y);
        // nextFloat is in [0, 1), so this factor is in [-1, 1) and the component lies in [-speed,
        // speed).
        particle.initVelocityX = (random.nextFloat() * 2 - 1) * speed;
        particle.initVelocityY = (random.nextFloat() * 2 - 1) * speed;
        created.add(particle);
        return particle;
    }

    @Override
    public RectF generateInitialImageSize(Bitmap bitmap) {
        // The bitmap is not read. Example: minWidth 4 and maxWidth 8 with nextFloat 0.5 gives 6
        // dp, which is 12 px at density 2.
        float width = minWidth + random.nextFloat() * (maxWidth - minWidth);
        float height = minHeight + random.nextFloat() * (maxHeight - minHeight);
        return new RectF(0, 0, ViewUtils.convertDpToPixel(width, context), ViewUtils.convertDpToPixel(height, context));
    }

    @Override
    public void release(Particle particle) {
        // A particle still marked inUse stays out of the pool and stays in created, so a later
        // release can return it.
        if (!particle.inUse && created.remove(particle)) {
            pool.release(particle);
        }
    }
}
