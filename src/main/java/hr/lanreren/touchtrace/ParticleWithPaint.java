/*
 * Pairs a particle with the paint to draw it with for one frame. ParticleWithPaintGenerator reuses
 * these wrappers through a pool.
 */
package hr.lanreren.touchtrace;

import android.graphics.Paint;

public class ParticleWithPaint {
    public Particle particle;
    public Paint particlePaint;

    public ParticleWithPaint() {}

    public ParticleWithPaint(Particle particle, Paint particlePaint) {
        this.particle = particle;
        this.particlePaint = particlePaint;
    }
}
