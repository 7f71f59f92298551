/*
 * Creates particles at screen points, sizes their bitmap and takes particles back when they are
 * released.
 */
package hr.lanreren.touchtrace;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface ParticleCreator {
    Particle createParticle(float x, float y);
    RectF generateInitialImageSize(Bitmap bitmap);
    void release(Particle particle);
}
