/*
 * Updates a particle and its paint for the time now, and returns true once the particle has
 * decayed.
 */
package hr.lanreren.touchtrace;

import android.content.Context;
import android.graphics.Paint;

public interface ParticleTransformer {
    boolean transform(Particle particle, Paint paint, long now, Context context);
}
