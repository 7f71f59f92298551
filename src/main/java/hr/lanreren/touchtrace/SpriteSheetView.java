/*
 * Animates a horizontal strip of equal-width frames one frame at a time. setSpriteSheet loads the
 * bitmap and looks up the frame count and rate. start posts nextFrame on a main-thread handler,
 * and nextFrame advances the frame index and posts itself again every 1000/fps ms. onDraw copies
 * the current frame's slice of the bitmap into a centred destination rectangle. stop, and
 * detaching from the window, cancel the pending callback, and nothing is drawn while the view is
 * not running.
 */
package hr.lanreren.touchtrace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.model.ImageMetadata;

/**
 * Plays a sprite sheet: frames side by side in one image, their count and rate taken from the
 * image metadata of the same name (one frame at 24 fps without it). A sheet that does not loop
 * hides the view after its last frame.
 */
public class SpriteSheetView extends View {

    private static final int DEFAULT_FPS = 24;

    /**
     * Bound to the main looper, so nextFrame always runs on the UI thread, where invalidate and
     * setVisibility are allowed, whichever thread called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap sheet;
    private int frameCount = 1;
    private int fps = DEFAULT_FPS;
    /**
     * The index of the frame shown, from 0 to frameCount - 1.
     */
    private int frame;
    private int targetWidth;
    private int targetHeight;
    /**
     * 1 keeps the frame's proportions inside the target size, 2 stretches it over the target.
     */
    private int scaleType = 1;
    private boolean isLooping;
    private boolean isRunning;
    private final Rect src = new Rect();
    private final RectF dst = new RectF();

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // With frameCount 3, frames 0, 1 and 2 are shown. The next increment reaches 3, which
            // wraps to 0 when looping, or ends the animation after frame 2 otherwise.
            if (++frame >= frameCount) {
                if (!isLooping) {
                    stop();
                    setVisibility(INVISIBLE);
                    return;
                }
                frame = 0;
            }
            invalidate();
            // Integer division, so 24 fps gives a delay of 41 ms.
            handler.postDelayed(this, 1000 / fps);
        }
    };

    public SpriteSheetView(Context context) {
        super(context);
    }

    public SpriteSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLooping(boolean isLooping) {
        this.isLooping = isLooping;
    }

    /**
     * A target size of 0 takes the view's size when drawn.
     */
    public void setSpriteSheet(int resId, int targetWidth, int targetHeight, int scaleType) {
        sheet = BitmapFactory.decodeResource(getResources(), resId);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.scaleType = scaleType;
        // Reset before the lookup, so a sheet without metadata does not inherit the previous
        // sheet's count and rate.
        frameCount = 1;
        fps = DEFAULT_FPS;
        String name = getResources().getResourceEntryName(resId);
        if (KeyboardGlobalState.imagesMetadata != null) {
            for (ImageMetadata metadata : KeyboardGlobalState.imagesMetadata) {
                if (name.equals(metadata.image_name)) {
                    // Kept at 1 or more so that the frame-width division in onDraw never divides
                    // by zero. A positive fps likewise keeps 1000 / fps defined. The first entry
                    // with a matching name wins.
                    frameCount = Math.max(1, metadata.number_of_frames);
                    fps = metadata.fps > 0 ? metadata.fps : DEFAULT_FPS;
                    break;
                }
            }
        }
        frame = 0;
        invalidate();
    }

    public void start() {
        // Removing any pending callback first stops a repeated start from running two chains,
        // which would double the frame rate.
        handler.removeCallbacks(nextFrame);
        isRunning = true;
        frame = 0;
        invalidate();
        handler.postDelayed(nextFrame, 1000 / fps);
    }

    public void stop() {
        isRunning = false;
        handler.removeCallbacks(nextFrame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After stop, the next redraw draws nothing.
        if (sheet == null || !isRunning) {
            return;
        }
        // Integer division: a 1000 px sheet with 3 frames gives 333 px frames, and the 1 px left
        // over on the right is never shown.
        int frameWidth = sheet.getWidth() / frameCount;
        src.set(frame * frameWidth, 0, (frame + 1) * frameWidth, sheet.getHeight());
        float width = targetWidth > 0 ? targetWidth : getWidth();
        float height = targetHeight > 0 ? targetHeight : getHeight();
        if (scaleType == 1) {
            // The fit scale is the smaller of the two ratios. A 100x100 frame in a 600x300 target
            // gets min(6, 3) = 3, so it draws at 300x300.
            float scale = Math.min(width / frameWidth, height / sheet.getHeight());
            width = frameWidth * scale;
            height = sheet.getHeight() * scale;
        }
        // Centred in the view, even when the target size differs from the view's size.
        dst.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawBitmap(sheet, src, dst, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
