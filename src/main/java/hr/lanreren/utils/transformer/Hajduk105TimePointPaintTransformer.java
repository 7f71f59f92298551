package hr.lanreren.utils.transformer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import hr.lanreren.touchtrace.TimePoint;
import hr.lanreren.touchtrace.TimePointPaintTransformer;

/**
 * Keeps the theme's trace colour and fades it out over duration ms, when the point decays.
 */
public class Hajduk105TimePointPaintTransformer implements TimePointPaintTransformer {

	private final long duration;

	public Hajduk105TimePointPaintTransformer(Context context, long duration) {
		this.duration = duration;
	}

	@Override
	public boolean transform(TimePoint timePoint, Paint paint, long timeNow) {
		long age = timeNow - timePoint.creationTime;
		if (age >= duration) {
			return true;
		}
		paint.setAlpha(Math.round(Color.alpha(paint.getColor()) * (1f - age / (float) duration)));
		return false;
	}
}
