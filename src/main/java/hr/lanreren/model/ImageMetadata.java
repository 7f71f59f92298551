/*
 * Holds the image name, frame rate and frame count read from JSON by its mapper.
 */
package hr.lanreren.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ImageMetadata {
    public int fps;
    public String image_name;
    public int number_of_frames;
}
