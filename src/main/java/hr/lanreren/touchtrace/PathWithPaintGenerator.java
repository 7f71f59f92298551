/*
 * Turns touch motion into short styled path segments that draw a fading trace. startNewPath fixes
 * the tracked pointer and adds a stroke holding one point list per creator, and addMotionEvent
 * feeds each sample to every creator. generate walks all strokes and gets a paint for each point
 * from that list's transformers. It then joins the live points into segments, drops points marked
 * decayed and removes old strokes once their lists are empty.
 */
package hr.lanreren.touchtrace;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PathWithPaintGenerator {

	private Context context;
	/**
	 * -1 means no stroke has started, so addMotionEvent ignores events until startNewPath sets a
	 * pointer id.
	 */
	private int activePointerId = -1;
	private Paint mPaint;

	/**
	 * One entry per stroke; list p inside it is built by creator p and styled by transformer list
	 * p.
	 */
	private List<List<List<TimePoint>>> timePoint3DList = new ArrayList<List<List<TimePoint>>>();
	/**
	 * The newest stroke; generate keeps it even while it is empty, since points may still arrive.
	 */
	private List<List<TimePoint>> activeTimePoint2DList = new ArrayList<List<TimePoint>>();
	private List<List<TimePointPaintTransformer>> timePointPaintTransformer2DList = new ArrayList<List<TimePointPaintTransformer>>();
	private List<TimePointCreator> timePointCreatorList = new ArrayList<TimePointCreator>();
	/**
	 * Points flagged while drawing the current list; emptied after that list is pruned.
	 */
	private List<TimePoint> decayedTimePoints = new ArrayList<TimePoint>();
	private int pathNumber = 0;

	public PathWithPaintGenerator(Context context, List<TimePointCreator> timePointCreatorList, List<List<TimePointPaintTransformer>> timePointPaintTransformer2DList) {
		this.context = context;

		// The inputs are copied first, then construction fails with IllegalStateException unless
		// there is exactly one transformer list per creator.
		this.timePointCreatorList.addAll(timePointCreatorList);
		this.timePointPaintTransformer2DList.addAll(timePointPaintTransformer2DList);

		if (timePointCreatorList.size() != timePointPaintTransformer2DList.size()) {
			throw new IllegalStateException("TimePointCreatorList size must be equal to TimePointPaintTransformer2DList!");
		}
		pathNumber = timePointCreatorList.size();
		mPaint = createPaint();
	}

	public void addMotionEvent(MotionEvent event) {
		if (activePointerId == -1 || event == null) {
			return;
		}
		int pointerIndex = event.findPointerIndex(activePointerId);
		if (pointerIndex == -1) {
			return;
		}
		// retrieve the current time points

		int historySize = event.getHistorySize();
		// Historical samples go in oldest first, before the current sample, so each list stays in
		// time order.
		for (int h = 0; h < historySize; h++) {
			for (int p = 0; p < pathNumber; p++) {
				activeTimePoint2DList.get(p).add(timePointCreatorList.get(p).createTimePoint(event.getHistoricalX(pointerIndex, h), event.getHistoricalY(pointerIndex, h)));
			}
		}
		for (int p = 0; p < pathNumber; p++) {
			activeTimePoint2DList.get(p).add(timePointCreatorList.get(p).createTimePoint(event.getX(pointerIndex), event.getY(pointerIndex)));
		}
	}

	public void startNewPath(int pointerId) {
		activePointerId = pointerId;
		activeTimePoint2DList = new ArrayList<List<TimePoint>>();
		for (int i = 0; i < pathNumber; i++) {
			activeTimePoint2DList.add(new ArrayList<TimePoint>());
		}
		timePoint3DList.add(activeTimePoint2DList);
	}

	public RectF calculatePointerRect(float width, float height) {
		if (activeTimePoint2DList.isEmpty()) {
			return null;
		}
		// Uses the middle list, e.g. index 1 of 3 or 2 of 4; gives null before any stroke or while
		// that list is empty.
		List<TimePoint> timeSwipeActiveList = activeTimePoint2DList.get(pathNumber / 2);
		if (timeSwipeActiveList.isEmpty()) {
			return null;
		}
		TimePoint lastPoint = timeSwipeActiveList.get(timeSwipeActiveList.size() - 1);
		// The box grows with point count up to half size: width 100, size 0.5 and resize factor 1
		// give halfWidth 25, a 50-wide box on the last point.
		float size = Math.min(0.5f, (timeSwipeActiveList.size() / FlavorConfig.instance().touchPointerSizeFactor()));
		float halfWidth = (width / 2) * size * FlavorConfig.instance().touchPointerResizeFactor();
		float halfHeight = (height / 2) * size * FlavorConfig.instance().touchPointerResizeFactor();
		return new RectF(lastPoint.x - halfWidth, lastPoint.y - halfHeight, lastPoint.x + halfWidth, lastPoint.y + halfHeight);
	}

	public List<PathWithPaint> generate() {
		int tpSize = timePoint3DList.size();
		if (tpSize == 0) {
			// Null, not an empty list, when no stroke was ever started.
			return null;
		}
		List<PathWithPaint> results = new ArrayList<PathWithPaint>();
		List<List<List<TimePoint>>> deleteTimePointList3D = new ArrayList<List<List<TimePoint>>>();
		List<List<TimePoint>> deleteTimePointList2D = new ArrayList<List<TimePoint>>();
		for (int tp = 0; tp < tpSize; tp++) {
			List<List<TimePoint>> timePoint2DList = timePoint3DList.get(tp);
			// if timePoint2DList is empty validate if this list is actually a new point being added or it is old and should be deleted
			if (timePoint2DList.isEmpty() && timePoint2DList != activeTimePoint2DList) {
				deleteTimePointList3D.add(timePoint2DList);
				continue;
			}
			int tpSize2 = timePoint2DList.size();
			for (int s = 0; s < tpSize2; s++) {
				List<TimePoint> timePointList = timePoint2DList.get(s);
				// if timePointList is empty validate if this list is actually a new point being added or it is old and should be deleted
				if (timePointList.isEmpty() && timePoint2DList != activeTimePoint2DList) {
					deleteTimePointList2D.add(timePointList);
					continue;
				}
				List<PathWithPaint> pathWithPaintList = createPathWithPaintList(s, timePointList);
				results.addAll(pathWithPaintList);
				// removeAll matches by TimePoint.equals.
				timePointList.removeAll(decayedTimePoints);
				decayedTimePoints.clear();
			}
			// An old stroke goes once all its lists are empty; until then its lists keep their
			// places, so list s stays styled by transformer list s.
			if (deleteTimePointList2D.size() == tpSize2) {
				// The stroke is now empty, so the next call drops it through the check above.
				timePoint2DList.clear();
			}
			deleteTimePointList2D.clear();
		}
		timePoint3DList.removeAll(deleteTimePointList3D);
		return results;
	}

	/**
	 * Each segment has its own Path and its end point's paint, so style can vary along the trace.
	 * For live points A(0,0), B(10,0), C(20,10): A sets the start, B adds a line to midpoint
	 * (5,0), and C, the last point, adds a line from (5,0) to (20,10). Middle points add quadTo
	 * curves with the previous point as control. One live point gives no segment.
	 */
	private List<PathWithPaint> createPathWithPaintList(int s, List<TimePoint> timePointList) {
		List<PathWithPaint> pathWithPaintList = new ArrayList<PathWithPaint>();
		if (!timePointList.isEmpty()) {
			int fromIndex = -1;
			float lastX = 0;
			float lastY = 0;
			// One timestamp per list, so all its points are judged against the same moment.
			long timeNow = System.currentTimeMillis();
			int tpSize = timePointList.size();
			for (int i = 0; i < tpSize; i++) {
				Path path = new Path();
				TimePoint timePoint = timePointList.get(i);
				Paint paint = transformTimePoint(s, timePoint, timeNow);
				if (!timePoint.isDecayed) {
					if (fromIndex == -1) {
						fromIndex = i;
						lastX = timePoint.x;
						lastY = timePoint.y;
					}
					else {
						TimePoint timePointLast = timePointList.get(i - 1);
						path.moveTo(lastX, lastY);
						if (i == timePointList.size() - 1) {
							path.lineTo(timePoint.x, timePoint.y);
						}
						else {
							float pathX = (timePointLast.x + timePoint.x) / 2;
							float pathY = (timePointLast.y + timePoint.y) / 2;
							if (i == fromIndex + 1) {
								path.lineTo(pathX, pathY);
							}
							else {
								path.quadTo(timePointLast.x, timePointLast.y, pathX, pathY);
							}
							lastX = pathX;
							lastY = pathY;
						}
						pathWithPaintList.add(new PathWithPaint(path, paint));
					}
				}
			}
		}
		return pathWithPaintList;
	}

	/**
	 * Transformers edit a fresh paint in order; the first returning true flags the point, queues
	 * it for removal and yields null. With no transformers the flag is left unchanged.
	 */
	private Paint transformTimePoint(int s, TimePoint timePoint, long timeNow) {
		Paint paint = createPaint();
		List<TimePointPaintTransformer> transformerList = timePointPaintTransformer2DList.get(s);
		int size = transformerList.size();
		for (int k = 0; k < size; k++) {
			TimePointPaintTransformer transformer = transformerList.get(k);
			timePoint.isDecayed = transformer.transform(timePoint, paint, timeNow);
			if (timePoint.isDecayed) {
				decayedTimePoints.add(timePoint);
				paint = null;
				break;
			}
		}
		return paint;
	}

	private Paint createPaint() {
		// A 6-pixel anti-aliased outline in the theme's trace colour.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(ViewUtils.colorHexToInt(KeyboardGlobalState.keyboardTheme.traceColor));
		return paint;
	}

}
