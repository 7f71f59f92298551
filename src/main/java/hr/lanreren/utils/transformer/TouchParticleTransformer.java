package hr.lanreren.utils.transformer;

import android.content.Context;
import android.graphics.Paint;

import hr.lanreren.touchtrace.Particle;
import hr.lanreren.touchtrace.ParticleTransformer;

/**
 * A particle drifts from where it was made at its initial velocity (px per second) and fades out
 * over duration ms, when it decays.
 */
public class TouchParticleTransformer implements ParticleTransformer {

    private final long duration;

    public TouchParticleTransformer(Context context, long duration) {
        this.duration = duration;
    }

    @Override
    public boolean transform(Particle particle, Paint paint, long now, Context context) {
        long age = now - particle.timePoint.creationTime;
        if (age >= duration) {
            return true;
        }
        particle.timePoint.x = particle.timePoint.initX + particle.initVelocityX * age / 1000f;
        particle.timePoint.y = particle.timePoint.initY + particle.initVelocityY * age / 1000f;
        paint.setAlpha(Math.round(255 * (1f - age / (float) duration)));
        return false;
    }
}
