/*
 * Event object carrying one flag, hasCrown.
 */
package hr.lanreren.events;

public class HasCrownEvent {
    public boolean hasCrown;

    /**
     * Unboxes b, so passing null throws NullPointerException.
     */
    public HasCrownEvent(Boolean b){
        this.hasCrown = b;
    }

}
