package hr.lanreren.touchtrace.creator;

import hr.lanreren.touchtrace.TimePoint;
import hr.lanreren.touchtrace.TimePointCreator;

/**
 * A point exactly where the finger was, stamped with the current time.
 */
public class SimpleTimePointCreator implements TimePointCreator {

	@Override
	public TimePoint createTimePoint(float x, float y) {
		return new TimePoint(x, y);
	}
}
