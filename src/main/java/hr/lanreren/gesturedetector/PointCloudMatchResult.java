package hr.lanreren.gesturedetector;

/**
 * Name of the closest template and a score from 0 (nothing alike) to 1 (the same cloud).
 */
public class PointCloudMatchResult {
    private final String name;
    private final float score;

    public PointCloudMatchResult(String name, float score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }
}
