/*
 * Draws touch particles on a transparent surface from a separate thread. addClickEvent, startPath
 * and addMotionEvent only put an item in pendingList and a ticket in mBlockingQueue. The rendering
 * thread passes pending items to the particle generator, draws the particles the generator
 * returns, then hands every one of them back to it. When no particles are left, the thread blocks
 * on the queue until the next ticket. startRendering creates the generator and the thread, and the
 * thread's constructor creates the queue. stopRendering clears the flag, wakes the thread with a
 * ticket, joins it and drops the queue.
 */
package hr.lanreren.touchtrace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import ru.noties.debug.Debug;

/**
 * Draws the particles of key clicks and of the finger's path. Touches only queue work; the
 * rendering thread alone uses the particle generator.
 */
public class TouchEffectsView extends SurfaceView
{
	/**
	 * A ticket carries no data; it only wakes the thread. Tickets that build up while particles
	 * are animating make later takes return at once, one extra loop each.
	 */
	private static final Object TICKET = new Object();
	/**
	 * The wait between frames when particles remain but no canvas could be locked.
	 */
	private static final long FRAME_MS = 16;

	private ParticleWithPaintGenerator particleGenerator;
	/**
	 * Exists only while rendering; until then touches are dropped.
	 */
	private LinkedBlockingQueue mBlockingQueue;
	private RenderingThread renderingThread;
	/**
	 * Volatile because the UI thread writes it and the rendering thread's loop reads it.
	 */
	private volatile boolean isRunning = true;

	/**
	 * MotionEvents, click positions (float[2]) and new path pointer ids (Integer), in arrival order.
	 */
	private final ConcurrentLinkedQueue<Object> pendingList = new ConcurrentLinkedQueue<>();
	private final RectF dstRect = new RectF();

	public TouchEffectsView(Context context) {
		super(context);
		init();
	}

	public TouchEffectsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TouchEffectsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		if (!isInEditMode()) {
			setZOrderOnTop(true);
		}
	}

	public void startRendering() {
		// Does nothing while a live thread exists, so a repeated start is harmless.
		if (renderingThread == null || !renderingThread.isAlive()) {
			// Built on first start, when the theme it reads is loaded.
			if (particleGenerator == null) {
				particleGenerator = new ParticleWithPaintGenerator(getContext());
			}
			// The constructor creates mBlockingQueue, so touches are accepted from this point on.
			renderingThread = new RenderingThread(getHolder());
			isRunning = true;
			renderingThread.start();
		}
	}

	public void stopRendering() {
		// The flag is set first, so the thread exits when the ticket wakes it from take and it
		// checks the loop condition. join then waits for that exit.
		isRunning = false;
		// Pending items are dropped, so nothing from this session reaches the next one.
		pendingList.clear();
		if (mBlockingQueue != null) {
			mBlockingQueue.add(TICKET);
		}
		if (renderingThread != null) {
			try {
				renderingThread.join();
				renderingThread.interrupt();
			} catch (InterruptedException e) {
				Debug.e(e);
			}
			renderingThread = null;
		}
		// From here on, touches are ignored until the next startRendering.
		mBlockingQueue = null;
	}

	public void addClickEvent(float x, float y) {
		queue(new float[]{x, y});
	}

	public void startPath(int pointerId) {
		queue(pointerId);
	}

	public void addMotionEvent(MotionEvent motionEvent) {
		if (motionEvent != null) {
			queue(motionEvent);
		}
	}

	private void queue(Object item) {
		// Read once into a local, because stopRendering may null the field on another thread
		// between the check and the use.
		LinkedBlockingQueue queue = mBlockingQueue;
		if (queue != null) {
			// The item goes in before the ticket, so when the ticket wakes the thread the item is
			// already waiting.
			pendingList.add(item);
			queue.add(TICKET);
		}
	}

	private class RenderingThread extends Thread {

		private SurfaceHolder surfaceHolder;

		RenderingThread(SurfaceHolder surfaceHolder) {
			this.surfaceHolder = surfaceHolder;
			// A transparent format lets the views beneath show through everywhere except where
			// particles are drawn.
			this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
			mBlockingQueue = new LinkedBlockingQueue();
		}

		@Override
		public void run() {
			while (isRunning) {
				try {
					consumePending();
					List<ParticleWithPaint> particleList = particleGenerator.generate();
					Surface surface = surfaceHolder.getSurface();
					// The surface may not exist yet or may already be destroyed. The frame's
					// particles are still generated and released, just not drawn.
					Canvas canvas = surface != null && surface.isValid() ? surfaceHolder.lockCanvas() : null;
					if (canvas != null) {
						draw(canvas, particleList);
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
					if (particleList != null) {
						for (ParticleWithPaint particleWithPaint : particleList) {
							// Every particle from generate is given back after the frame, whether
							// or not it was drawn.
							particleGenerator.release(particleWithPaint);
						}
					}
					// nothing left to animate, wait for the next ticket
					if (particleList == null || particleList.isEmpty()) {
						// Blocks until a ticket arrives, or returns at once if one is already
						// queued.
						mBlockingQueue.take();
					} else if (canvas == null) {
						// Keeps the loop from spinning while particles are pending but the surface
						// is unavailable.
						Thread.sleep(FRAME_MS);
					}
				} catch (InterruptedException e) {
					// An interrupt ends the thread.
					return;
				} catch (Exception e) {
					// Any other exception is logged and the loop goes on, so one failed frame does
					// not stop rendering.
					Debug.e(e);
				}
			}
		}

		private void consumePending() {
			Object item;
			// Drains everything queued before this frame, in arrival order.
			while ((item = pendingList.poll()) != null) {
				if (item instanceof MotionEvent) {
					particleGenerator.addMotionEvent((MotionEvent) item);
				} else if (item instanceof Integer) {
					particleGenerator.setTouchActivePointer((Integer) item);
				} else {
					float[] position = (float[]) item;
					particleGenerator.addClickParticle(new Particle(new TimePoint(position[0], position[1]), 0, 0));
				}
			}
		}

		private void draw(Canvas canvas, List<ParticleWithPaint> particleList) {
			// The surface is a transparent overlay, so each frame starts fully erased.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// A null list draws a cleared, empty frame.
			int size = particleList == null ? 0 : particleList.size();
			for (int i = 0; i < size; i++) {
				Particle particle = particleList.get(i).particle;
				if (particle.bitmap == null || particle.bitmapSize == null) {
					continue;
				}
				// centred on the particle's position
				float halfWidth = particle.bitmapSize.width() / 2;
				// A 40x20 bitmap size at (100, 50) gives a destination of (80, 40) to (120, 60).
				float halfHeight = particle.bitmapSize.height() / 2;
				dstRect.set(particle.timePoint.x - halfWidth, particle.timePoint.y - halfHeight,
						particle.timePoint.x + halfWidth, particle.timePoint.y + halfHeight);
				// A null source rectangle draws the whole bitmap, scaled to dstRect.
				canvas.drawBitmap(particle.bitmap, null, dstRect, particleList.get(i).particlePaint);
			}
		}
	}
}
