/*
 * Turns one touch coordinate pair into a TimePoint for one path index.
 */
package hr.lanreren.touchtrace;

public interface TimePointCreator {

	TimePoint createTimePoint(float x, float y);

}
