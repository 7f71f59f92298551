/*
 * Plays a click particle as a frame sequence, choosing the bitmap from the time since the particle
 * was created and setting the size it is drawn at. The size comes from the theme's dp values when
 * present, otherwise from the bitmap scaled by viewClickSizeFactor. It returns true once elapsed
 * time passes the last frame.
 */
package hr.lanreren.touchtrace.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.touchtrace.Particle;
import hr.lanreren.touchtrace.ParticleTransformer;
import hr.lanreren.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewClickParticleTransformer implements ParticleTransformer {

    private long duration;
    private List<Bitmap> bitmapList;
    private float viewClickSizeFactor = 1f;

    public ViewClickParticleTransformer(long duration, List<Bitmap> particleBitmapList) {
        this.duration = duration;
        // This constructor copies the list, while the three-argument one keeps the caller's list
        // as given.
        this.bitmapList = new ArrayList<>(particleBitmapList);
    }

    public ViewClickParticleTransformer(long duration, List<Bitmap> particleBitmapList, float viewClickSizeFactor) {
        this.duration = duration;
        this.bitmapList = particleBitmapList;
        this.viewClickSizeFactor = viewClickSizeFactor;
    }

    @Override public boolean transform(Particle particle, Paint paint, long time, Context c) {

        long startTime = particle.timePoint.creationTime;
        long particleTime = time - startTime;

        // Example: duration 300 with 3 bitmaps gives step 100; at 149 ms the index rounds to 1,
        // and at 250 ms round(2.5) is 3, which ends the sequence. An empty list makes step
        // infinite or NaN, so the index is 0 and the method returns true.
        float step = duration / (float) bitmapList.size();
        int index = Math.round(particleTime / step);

        if (index < bitmapList.size()) {
            particle.bitmap = bitmapList.get(index);
            if(KeyboardGlobalState.keyboardTheme.clickImagSizeDp==null) {
                particle.bitmapSize = new RectF(0, 0, viewClickSizeFactor * particle.bitmap.getWidth(), viewClickSizeFactor * particle.bitmap.getHeight());
            }
            else
            {
                int viewPortWidth = (int) ViewUtils.convertDpToPixel(KeyboardGlobalState.keyboardTheme.clickImagSizeDp.get(0), c);
                int viewPortHeight = (int) ViewUtils.convertDpToPixel(KeyboardGlobalState.keyboardTheme.clickImagSizeDp.get(1), c);
                particle.bitmapSize = new RectF(0, 0, viewPortWidth,viewPortHeight);
            }

            return false;
        }

        return true;
    }
}
