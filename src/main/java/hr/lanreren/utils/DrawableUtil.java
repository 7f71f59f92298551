/*
 * A static wrapper that hands the four drawables straight to the TextView, which sizes each one
 * from its intrinsic bounds.
 */
package hr.lanreren.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class DrawableUtil {

    /**
     * Null leaves no drawable on that side.
     */
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
