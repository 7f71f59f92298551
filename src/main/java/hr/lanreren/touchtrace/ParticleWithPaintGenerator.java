/*
 * Turns touch movement and view clicks into particles and yields the ones to draw on each frame.
 * addMotionEvent makes touch particles for the pointer chosen with setTouchActivePointer, and
 * addClickParticle queues click particles. generate runs every particle through its transformer
 * with a fresh Paint and returns pooled wrappers for the live ones. It then drops decayed
 * particles and hands them to every particle creator. Callers return each wrapper with
 * release(ParticleWithPaint).
 */
package hr.lanreren.touchtrace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v4.util.Pools;
import android.view.MotionEvent;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.touchtrace.transformer.ViewClickParticleTransformer;
import hr.lanreren.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class ParticleWithPaintGenerator {
    /**
     * Holds up to 200 spare wrappers. acquire is overridden to build a new wrapper when the pool
     * is empty, so it never returns null.
     */
    private final Pools.SimplePool<ParticleWithPaint> pool =  new Pools.SimplePool<ParticleWithPaint>(200) {
        @Override
        public ParticleWithPaint acquire() {
            ParticleWithPaint particleWithPaint = super.acquire();
            if (particleWithPaint == null) {
                return new ParticleWithPaint();
            }

            return particleWithPaint;
        }
    };

    private ParticleTransformer touchParticleTransformer;
    private ParticleTransformer clickParticleTransformer;

    private List<Particle> touchParticleList = new ArrayList<>();
    private List<Particle> clickParticleList = new ArrayList<>();
    private List<Particle> decayedParticleList = new ArrayList<>();

    /**
     * Starts at 0 until setTouchActivePointer is called; the value -1 turns touch particles off.
     */
    private int activePathPointerId;
    private Paint mPaint = getPaint();
    private Bitmap touchParticleBitmap;
    private Context context;
    private List<ParticleCreator> particleCreatorList;

    /**
     * The click transformer reads its images from KeyboardGlobalState.keyboardTheme, so the theme
     * must be loaded before this runs.
     */
    public ParticleWithPaintGenerator(Context context) {
        this.context = context;
        this.touchParticleTransformer = FlavorConfig.instance().touchParticleTransformer(context);
        this.clickParticleTransformer = new ViewClickParticleTransformer(
                FlavorConfig.instance().viewClickDuration(),
                ThemeUtils.getKeyClickAnimationImageList(
                        context,
                        KeyboardGlobalState.keyboardTheme
                ),
                FlavorConfig.instance().viewClickSizeFactor()
        );

        // With no touch image resource, the bitmap stays null and addMotionEvent adds nothing.
        if (FlavorConfig.instance().touchParticleImageRes() > 0) {
            this.touchParticleBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    FlavorConfig.instance().touchParticleImageRes()
            );
        }
        particleCreatorList = FlavorConfig.instance().touchParticleCreatorList(context);
    }

    private Paint getPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return paint;
    }

    public void addMotionEvent(MotionEvent event) {
        if (activePathPointerId == -1 || touchParticleBitmap == null) {
            return;
        }

        // The pointer may have already left the event, in which case findPointerIndex returns -1
        // and nothing is added.
        int pointerIndex = event.findPointerIndex(activePathPointerId);
        if (pointerIndex == -1) {
            return;
        }

        // Each creator gets one particle per historical sample and one for the current position,
        // oldest first; two creators and three historical samples give eight particles.
        int size = particleCreatorList.size();
        for (int i = 0; i < size; i++) {
            ParticleCreator particleCreator = particleCreatorList.get(i);
            int historySize = event.getHistorySize();
            Particle particle;
            for (int h = 0; h < historySize; h++) {
                float hx = event.getHistoricalX(pointerIndex, h);
                float hy = event.getHistoricalY(pointerIndex, h);
                particle = particleCreator.createParticle(hx, hy);
                particle.bitmap = touchParticleBitmap;
                particle.bitmapSize = particleCreator.generateInitialImageSize(touchParticleBitmap);
                touchParticleList.add(particle);
            }
            particle = particleCreator.createParticle(event.getX(pointerIndex), event.getY(pointerIndex));
            particle.bitmap = touchParticleBitmap;
            particle.bitmapSize = particleCreator.generateInitialImageSize(touchParticleBitmap);
            touchParticleList.add(particle);
        }
    }

    public void setTouchActivePointer(int pointerId) {
        activePathPointerId = pointerId;
    }

    public void addClickParticle(Particle particle) {
        clickParticleList.add(particle);
    }

    /**
     * Returns null when no particles are queued, and an empty list when every queued particle
     * decayed on this call.
     */
    public List<ParticleWithPaint> generate() {
        // One timestamp is shared so that every particle in a frame is advanced to the same
        // moment.
        long nowTime = System.currentTimeMillis();
        int touchParticleCount = touchParticleList.size();
        int clickParticleCount = clickParticleList.size();
        int maxProcess = Math.max(touchParticleCount, clickParticleCount);

        if (maxProcess == 0) {
            return null;
        }

        List<ParticleWithPaint> particleWithPaintList = new ArrayList<>();
        // Touch and click lists are walked together by index; with 3 touch and 1 click particle,
        // the order is T0, C0, T1, T2.
        for (int i = 0; i < maxProcess; i++) {
            Particle particle;
            ParticleWithPaint particleWithPaint;

            if (i < touchParticleCount) {
                particle = touchParticleList.get(i);
                particleWithPaint = createParticleWithPaint(particle, touchParticleTransformer, nowTime);
                if (particleWithPaint != null) {
                    particleWithPaintList.add(particleWithPaint);
                }
            }

            if (i < clickParticleCount) {
                particle = clickParticleList.get(i);
                particleWithPaint = createParticleWithPaint(particle, clickParticleTransformer, nowTime);
                if (particleWithPaint != null) {
                    particleWithPaintList.add(particleWithPaint);
                }
            }
        }
        // Decayed particles are removed only after the loop, because removing them during it would
        // shift the indices still being read.
        removeDecayedParticles();
        return particleWithPaintList;
    }

    private void removeDecayedParticles() {
        int decayedListSize = decayedParticleList.size();
        Particle particle;
        for (int i = 0; i < decayedListSize; i++) {
            particle = decayedParticleList.get(i);
            // Each particle sits in just one list, so removal from the other list does nothing.
            touchParticleList.remove(particle);
            clickParticleList.remove(particle);
        }

        // Creators get the decayed particles before the list is cleared for the next frame.
        release(decayedParticleList);
        decayedParticleList.clear();
    }

    private ParticleWithPaint createParticleWithPaint(Particle particle, ParticleTransformer transformer, long nowTime) {
        // A new Paint for each particle on each frame lets the transformer change colour or alpha
        // without affecting other particles.
        Paint paint = createPaint();
        // The transformer's result is stored on the particle's TimePoint so that it can be read
        // elsewhere.
        particle.timePoint.isDecayed = transformer.transform(particle, paint, nowTime, context);
        ParticleWithPaint particleWithPaint;
        if (particle.timePoint.isDecayed) {
            decayedParticleList.add(particle);
            particleWithPaint = null;
        }
        else {
            particleWithPaint = pool.acquire();
            particleWithPaint.particle = particle;
            particleWithPaint.particlePaint = paint;
        }

        return particleWithPaint;
    }

    private Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        return paint;
    }

    public boolean needsToDraw() {
        // Touch particles alone do not make this true.
        return decayedParticleList.size() > 0 || clickParticleList.size() > 0;
    }

    /**
     * Every particle is passed to every creator, so each creator must ignore particles it did not
     * make.
     */
    public void release(List<Particle> particleList) {
        int particleListSize = particleList.size();
        int particleCreatorsSize = particleCreatorList.size();
        for (int i = 0; i < particleListSize; i++) {
            for (int j = 0; j < particleCreatorsSize; j++) {
                ParticleCreator particleCreator = particleCreatorList.get(j);
                particleCreator.release(particleList.get(i));
            }
        }
    }

    /**
     * Hands all current click and touch particles to every creator, but leaves both lists
     * unchanged.
     */
    public void release() {
        // Returns early when no creator list was supplied.
        if (particleCreatorList == null) {
            return;
        }

        int clickParticleCount = clickParticleList.size();
        int touchParticleCount = touchParticleList.size();
        int maxProcess = Math.max(clickParticleCount, touchParticleCount);
        int particleCreatorSize = particleCreatorList.size();

        for (int i = 0; i < maxProcess; i++) {
            for (int j = 0; j < particleCreatorSize; j++) {
                ParticleCreator particleCreator = particleCreatorList.get(j);
                if (i < clickParticleCount) {
                    particleCreator.release(clickParticleList.get(i));
                }
                if (i < touchParticleCount) {
                    particleCreator.release(touchParticleList.get(i));
                }
            }
        }
    }

    public void release(ParticleWithPaint particleWithPaint) {
        // Null is ignored, and a wrapper whose particle is marked inUse is kept out of the pool.
        if (particleWithPaint == null || particleWithPaint.particle.inUse) {
            return;
        }

        // Pools.SimplePool throws IllegalStateException if this wrapper is already in the pool. A
        // full pool just drops the wrapper.
        pool.release(particleWithPaint);
    }
}
