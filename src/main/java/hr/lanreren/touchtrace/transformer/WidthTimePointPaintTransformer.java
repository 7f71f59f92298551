package hr.lanreren.touchtrace.transformer;

import android.content.Context;
import android.graphics.Paint;

import hr.lanreren.touchtrace.TimePoint;
import hr.lanreren.touchtrace.TimePointPaintTransformer;
import hr.lanreren.utils.ViewUtils;

/**
 * The stroke starts width dp wide and narrows to nothing over duration ms, when the point decays.
 */
public class WidthTimePointPaintTransformer implements TimePointPaintTransformer {

	private final float widthPx;
	private final long duration;

	public WidthTimePointPaintTransformer(Context context, int width, long duration) {
		this.widthPx = ViewUtils.convertDpToPixel(width, context);
		this.duration = duration;
	}

	@Override
	public boolean transform(TimePoint timePoint, Paint paint, long timeNow) {
		long age = timeNow - timePoint.creationTime;
		if (age >= duration) {
			return true;
		}
		paint.setStrokeWidth(widthPx * (1f - age / (float) duration));
		return false;
	}
}
