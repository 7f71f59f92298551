/*
 * A touch sample with a movable current position, its fixed starting position, its creation time
 * in milliseconds and a flag that the trace generator sets when the point has decayed.
 */
package hr.lanreren.touchtrace;

public class TimePoint {
	public float			x;
	public float			y;
	public final float		initX;
	public final float		initY;
	public final long		creationTime;
	public boolean			isDecayed;
	
	
	public TimePoint(float x, float y) {
		this.x = x;
		this.y = y;
		this.initX = x;
		this.initY = y;
		this.creationTime = System.currentTimeMillis();
		this.isDecayed = false;
	}


	/**
	 * Equality ignores isDecayed but includes the mutable x and y, so moving a point changes what
	 * it matches.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TimePoint timePoint = (TimePoint) o;

		if (Float.compare(timePoint.x, x) != 0) return false;
		if (Float.compare(timePoint.y, y) != 0) return false;
		if (Float.compare(timePoint.initX, initX) != 0) return false;
		if (Float.compare(timePoint.initY, initY) != 0) return false;
		return creationTime == timePoint.creationTime;
	}

	@Override
	public int hashCode() {
		// Both +0.0f and -0.0f hash to 0, so values that compare equal share a hash.
		int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
		result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
		result = 31 * result + (initX != +0.0f ? Float.floatToIntBits(initX) : 0);
		result = 31 * result + (initY != +0.0f ? Float.floatToIntBits(initY) : 0);
		result = 31 * result + (int) (creationTime ^ (creationTime >>> 32));
		return result;
	}
}
