/*
 * Draws a key label by calling TextView.onDraw several times on the same paint, changing the paint
 * between calls. The order is: each outer shadow as a shadow layer, then the plain text, then each
 * inner shadow recoloured, blurred inward and shifted by its offset, then an optional stroke
 * outline. The text colour is restored at the end. setTextColor requests a redraw, so the frozen
 * flag makes invalidate do nothing while onDraw runs.
 */
package hr.lanreren.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Key label: outer shadows under the text, inner shadows inside the glyphs and a stroke around
 * them, each drawn as an extra pass of the text in onDraw.
 */
public class MagicTextView extends TextView {

    /**
     * Each entry is {radius, dx, dy, color}, with the colour cast back to int when drawn.
     */
    private final List<float[]> outerShadows = new ArrayList<>();
    private final List<float[]> innerShadows = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    private Paint.Join strokeJoin;
    private float strokeMiter;
    /**
     * Set while onDraw switches text colours, which would otherwise ask for another draw.
     */
    private boolean frozen;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOuterShadow(float r, float dx, float dy, int color) {
        // The radius is kept above zero because setShadowLayer with radius 0 removes the shadow
        // layer instead of drawing one.
        outerShadows.add(new float[]{Math.max(r, 0.01f), dx, dy, color});
    }

    public void addInnerShadow(float r, float dx, float dy, int color) {
        // blur mask filters are drawn in software only
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // BlurMaskFilter needs a radius above zero, which this floor also ensures.
        innerShadows.add(new float[]{Math.max(r, 0.01f), dx, dy, color});
    }

    /**
     * Takes effect on the next draw; a width of 0 or less turns the stroke pass off.
     */
    public void setStroke(float width, int color, Paint.Join join, float miter) {
        strokeWidth = width;
        strokeColor = color;
        strokeJoin = join;
        strokeMiter = miter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set before the first setTextColor below, so none of the colour changes cause a redraw.
        frozen = true;
        // Saved because the inner shadow and stroke passes overwrite the text colour.
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        for (float[] s : outerShadows) {
            paint.setShadowLayer(s[0], s[1], s[2], (int) s[3]);
            super.onDraw(canvas);
        }
        // Cleared so the main pass has no shadow; with no outer shadows, only this pass precedes
        // the inner passes.
        paint.clearShadowLayer();
        super.onDraw(canvas);
        for (float[] s : innerShadows) {
            setTextColor((int) s[3]);
            paint.setMaskFilter(new BlurMaskFilter(s[0], BlurMaskFilter.Blur.INNER));
            // save and restore keep the translate limited to this pass.
            canvas.save();
            canvas.translate(s[1], s[2]);
            super.onDraw(canvas);
            canvas.restore();
        }
        // Cleared so the stroke pass, and the outer passes of the next frame, are not blurred.
        paint.setMaskFilter(null);
        if (strokeWidth > 0) {
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            super.onDraw(canvas);
            // Back to FILL so the next frame's fill passes are not drawn as outlines.
            paint.setStyle(Paint.Style.FILL);
        }
        // This runs while frozen is still set, so restoring the colour does not request another
        // draw.
        setTextColor(textColor);
        frozen = false;
    }

    @Override
    public void invalidate() {
        // Outside onDraw, invalidate works as usual.
        if (!frozen) {
            super.invalidate();
        }
    }
}
