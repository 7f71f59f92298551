/*
 * Draws a finger trail on a transparent SurfaceView placed on top of its window, using a
 * background rendering thread. The UI thread passes MotionEvents through addMotionEvent into a
 * synchronized list and adds a token to a blocking queue. The rendering thread moves the listed
 * events into the path generator, draws the generated paths and a pointer bitmap at the trail
 * head, and blocks on the queue after drawing an empty frame. The queue is created when
 * startRendering builds the thread, so events added before that add no token; stopRendering ends
 * the loop and waits for the thread.
 */
package hr.lanreren.touchtrace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.enums.SwipeDirection;
import hr.lanreren.utils.TouchUtils;
import hr.lanreren.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import ru.noties.debug.Debug;

/**
 * Draws a trail of paths and images that follow user's finger touches and slides
 */
public class TouchTrailView extends SurfaceView
{
	/**
	 * One shared token object; the queue carries no data, only a count of pending wake-ups for the
	 * rendering thread.
	 */
	private static final Object TICKET = new Object();

	private PathWithPaintGenerator pathWithPaintGenerator;
	private LinkedBlockingQueue mBlockingQueue;
	private RenderingThread renderingThread;

	/**
	 * Volatile because the UI thread writes it and the rendering loop reads it on every pass.
	 */
	private volatile boolean isRunning = true;
	private boolean isBeingTouched = false;

	// Filled on the UI thread and drained on the rendering thread.
	private final List<MotionEvent> motionEventList = Collections.synchronizedList(new ArrayList<MotionEvent>());
	private Context context;

	private Paint touchTrailPointerPaint;
	private List<Bitmap> touchTrailPointerBitmapList;
	private int pointerGraphicWidth;
	private int pointerGraphicHeight;
	private SwipeDirection mFirstSwipeDirection;
	private SwipeDirection mCurrentSwipeDirection;
	private Matrix mMatrix;
	private Point mPreviousPoint;
	private Point mCurrentPoint;
	/**
	 * Index into touchTrailPointerBitmapList: 0 for upward or rightward movement and 1 for
	 * leftward or downward movement, once more than one bitmap is loaded.
	 */
	private int selectedTouchBitmapId = 0;

	public TouchTrailView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TouchTrailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();

	}

	public TouchTrailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();

	}

	private void init()
	{
		if(!isInEditMode()){
			mMatrix = new Matrix();
			setZOrderOnTop(true);

			pathWithPaintGenerator = new PathWithPaintGenerator(getContext(),FlavorConfig.instance().touchTrailTimePointCreatorList(getContext()),FlavorConfig.instance().touchTrailTransformer2DList(getContext()));
			touchTrailPointerBitmapList = new ArrayList<>();

			// Bitmap assignment for touch trail pointer

			List<Integer> pointerImageResList = FlavorConfig.instance().touchPointerImageResList(context);
			if(pointerImageResList!=null && pointerImageResList.size()>0) {
				for (int i = 0, max = pointerImageResList.size(); i < max; i++) {
					Integer bitmapResId = pointerImageResList.get(i);
					touchTrailPointerBitmapList.add(BitmapFactory.decodeResource(getResources(), bitmapResId));
					// Set size of swipe pointer
					if (KeyboardGlobalState.keyboardTheme.swipeHeadSizeDp == null) {
						pointerGraphicWidth = touchTrailPointerBitmapList.get(selectedTouchBitmapId).getWidth();
						pointerGraphicHeight = touchTrailPointerBitmapList.get(selectedTouchBitmapId).getHeight();
					} else {
						// theme size in dp is converted to pixels and set to pointerGraphicWidth/height
						pointerGraphicWidth = (int) ViewUtils.convertDpToPixel(KeyboardGlobalState.keyboardTheme.swipeHeadSizeDp.get(0), context);
						pointerGraphicHeight = (int) ViewUtils.convertDpToPixel(KeyboardGlobalState.keyboardTheme.swipeHeadSizeDp.get(1), context);
					}
				}

				touchTrailPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				touchTrailPointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				touchTrailPointerPaint.setDither(true);
			}
		}
	}

	public void startRendering() {

		// Setting isRunning before start keeps the new loop from exiting at once after an earlier
		// stopRendering.
		if (renderingThread == null || !renderingThread.isAlive()) {
			renderingThread = new RenderingThread(getHolder());
			isRunning = true;
			renderingThread.start();
		}
	}

	public void stopRendering() {

		isRunning = false;

		motionEventList.clear();

		// The extra token wakes a thread blocked in take() so it can see isRunning is false and
		// return; without it join() could wait forever.
		if (mBlockingQueue != null) {
			mBlockingQueue.add(TICKET);
		}

		if (renderingThread != null) {

			try {
				// join() waits until run() has returned, so the interrupt that follows reaches a
				// thread that has already finished.
				renderingThread.join();
				renderingThread.interrupt();
				clearCanvas(getHolder());
			} catch (InterruptedException e) {
				Debug.e(e);
			}

			renderingThread = null;
		}

		// With the queue gone, awardTicket does nothing until startRendering creates a new one.
		mBlockingQueue = null;
	}

	public void startPath(int pointerId) {

		pathWithPaintGenerator.startNewPath(pointerId);
	}

	public void addMotionEvent(MotionEvent motionEvent) {

		if (motionEvent != null) {
			// Each event adds one token, so a burst of events can leave several tokens, and each
			// spare token only causes one extra loop pass.
			motionEventList.add(motionEvent);
			awardTicket();
		}
	}

	private void awardTicket() {

		if (mBlockingQueue != null) {
			mBlockingQueue.add(TICKET);
		}
	}

	public void cleanUp() {

		// Pending tokens are dropped, so the loop blocks again after its next empty frame.
		if (mBlockingQueue != null) {
			mBlockingQueue.clear();
		}
	}

	public void clearCanvas(SurfaceHolder surfaceHolder){
	}

	private class RenderingThread extends Thread {

		private SurfaceHolder surfaceHolder;

		RenderingThread(SurfaceHolder surfaceHolder) {

			this.surfaceHolder = surfaceHolder;
			this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
			// Built on the calling thread, so the queue exists before the thread starts and before
			// any token is added.
			mBlockingQueue = new LinkedBlockingQueue();
		}

		@Override
		public void run() {

			while (isRunning) {

				// While the surface is invalid the loop keeps polling without blocking until the
				// surface becomes valid or isRunning is false.
				if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {

					try {

						// Events are moved in before generate() so each frame includes the newest
						// touches.
						consumeMotionEvents();

						//generate paths...

						List<PathWithPaint> pathWithPaintList = pathWithPaintGenerator.generate();

						Canvas canvas = surfaceHolder.lockCanvas();

						if (canvas != null) {
							draw(canvas, pathWithPaintList);
							surfaceHolder.unlockCanvasAndPost(canvas);

							// nothing left to draw, wait for the next ticket
							if (pathWithPaintList == null || pathWithPaintList.isEmpty()) {
								// The thread blocks only after an empty frame, so the cleared
								// surface has already been posted. For example, after the finger
								// lifts, generate() returns an empty list, a blank frame is shown,
								// and take() waits for the next addMotionEvent or stopRendering.
								try {
									clearCanvas(getHolder());
									mBlockingQueue.take();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
					catch(Exception e) {
						Debug.e(e);
					}
				}
			}
		}

		private void consumeMotionEvents() {

			// Locking the list itself matches the lock that Collections.synchronizedList uses, so
			// UI-thread adds wait until the list has been copied and cleared, and no event is lost
			// between the loop and clear().
			synchronized (motionEventList) {
				for (int i = 0, max = motionEventList.size(); i < max; i++) {
					MotionEvent motionEvent = motionEventList.get(i);
					pathWithPaintGenerator.addMotionEvent(motionEvent);
				}

				motionEventList.clear();
			}
		}

		private void draw(Canvas canvas, List<PathWithPaint> pathWithPaintList) {

			// CLEAR mode sets every pixel to fully transparent; the default blend would draw
			// transparent over the old frame and leave the previous trail visible.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			int size = pathWithPaintList == null ? 0 : pathWithPaintList.size();

			for (int i = 0; i < size; i++) {

				PathWithPaint pathWithPaint = pathWithPaintList.get(i);
				canvas.drawPath(pathWithPaint.path, pathWithPaint.paint);
			}

			if(touchTrailPointerBitmapList.size()!=0 && KeyboardGlobalState.isVisualEffectEnabled){
				RectF dstRect = pathWithPaintGenerator.calculatePointerRect(pointerGraphicWidth, pointerGraphicHeight);

				// draw head part of touch trail for direction indication
				// first/current head direction condition
				if(dstRect != null) {
					if(touchTrailPointerBitmapList.size() == 1) {
						canvas.drawBitmap(touchTrailPointerBitmapList.get(selectedTouchBitmapId), null, dstRect, touchTrailPointerPaint);
					}
					else if(touchTrailPointerBitmapList.size() > 1) {
						// On the first frame both points take the same centre, so the head's
						// direction stays unchanged until it moves.
						if(mPreviousPoint == null) {
							mPreviousPoint = new Point((int) dstRect.centerX(), (int) dstRect.centerY());
						}

						if(mCurrentPoint == null) {
							mCurrentPoint = new Point((int) dstRect.centerX(), (int) dstRect.centerY());
						}

						mCurrentPoint.set((int) dstRect.centerX(), (int) dstRect.centerY());
						
						// rotate logic
						if(!mCurrentPoint.equals(mPreviousPoint.x, mPreviousPoint.y)) {
							if(mFirstSwipeDirection == null) {
								mFirstSwipeDirection = TouchUtils.lineDirection(mPreviousPoint, mCurrentPoint);
							}

							mCurrentSwipeDirection = TouchUtils.lineDirection(mPreviousPoint, mCurrentPoint);

							mMatrix.setRotate(TouchUtils.getAngleBetweenPoints(mPreviousPoint, mCurrentPoint));

							// The bitmap switches only when the direction differs from the
							// remembered one while the view is touched. For example, a swipe that
							// starts RIGHT uses bitmap 0, and turning LEFT selects bitmap 1 and
							// makes LEFT the remembered direction.
							if(!(mFirstSwipeDirection == mCurrentSwipeDirection) && isBeingTouched()) {
								switch (mCurrentSwipeDirection) {
									case UP:
									case UP_RIGHT:
									case RIGHT:
									case DOWN_RIGHT:
										selectedTouchBitmapId = 0;
										break;
									case LEFT:
									case DOWN:
									case DOWN_LEFT:
									case UP_LEFT:
										selectedTouchBitmapId = 1;
										break;
								}

								mFirstSwipeDirection = mCurrentSwipeDirection;
							}

							mPreviousPoint.set(mCurrentPoint.x, mCurrentPoint.y);
						}

						canvas.drawBitmap(touchTrailPointerBitmapList.get(selectedTouchBitmapId), null, dstRect, touchTrailPointerPaint);
					}
				}
			}
		}
	}

	public boolean isBeingTouched() {

		return isBeingTouched;
	}

	public void setBeingTouched(boolean beingTouched) {

		isBeingTouched = beingTouched;
	}
}
