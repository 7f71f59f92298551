/*
 * Receives the new sound volume as a float value.
 */
package hr.lanreren.listener;

public interface OnSoundVolumeChangeListener {
    void volumeChanged(float volume);
}
