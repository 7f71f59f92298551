package hr.lanreren.utils.transformer;

import android.content.Context;
import android.graphics.Paint;

import hr.lanreren.touchtrace.TimePoint;
import hr.lanreren.touchtrace.TimePointPaintTransformer;
import hr.lanreren.utils.ViewUtils;

/**
 * One stripe of a striped trail: the point is shifted offset dp on both axes from where it was
 * created, painted in color, and fades out over duration ms, when it decays.
 */
public class HajdukTimePointPaintTransformer implements TimePointPaintTransformer {

	private final float offsetPx;
	private final long duration;
	private final int color;

	public HajdukTimePointPaintTransformer(Context context, int offset, long duration, int color) {
		this.offsetPx = ViewUtils.convertDpToPixel(offset, context);
		this.duration = duration;
		this.color = color;
	}

	@Override
	public boolean transform(TimePoint timePoint, Paint paint, long timeNow) {
		long age = timeNow - timePoint.creationTime;
		if (age >= duration) {
			return true;
		}
		timePoint.x = timePoint.initX + offsetPx;
		timePoint.y = timePoint.initY + offsetPx;
		paint.setColor(color);
		paint.setAlpha(Math.round(255 * (1f - age / (float) duration)));
		return false;
	}
}
