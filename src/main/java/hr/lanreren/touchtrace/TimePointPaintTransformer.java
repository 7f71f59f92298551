package hr.lanreren.touchtrace;

import android.graphics.Paint;

/**
 * Called in list order for every kept point on each generate pass.
 */
public interface TimePointPaintTransformer {

	/**
	 * If method returns true, point is considered decayed and will not be used for painting path anymore.
	 */
	boolean transform(TimePoint timePoint, Paint paint, long timeNow);

}
