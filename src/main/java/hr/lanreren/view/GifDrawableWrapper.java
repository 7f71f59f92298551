package hr.lanreren.view;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A copy of a loaded GifDrawable that tells its listener each time the last frame of a loop is shown.
 */
public class GifDrawableWrapper extends GifDrawable {

    private final OnCompletionListenerAdapter onCompletionListener;

    public GifDrawableWrapper(GifDrawable gifDrawable, OnCompletionListenerAdapter onCompletionListener) {
        super(gifDrawable, gifDrawable.getFirstFrame(), gifDrawable.getFrameTransformation());
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void onFrameReady(int frameIndex) {
        super.onFrameReady(frameIndex);
        if (frameIndex == getFrameCount() - 1) {
            onCompletionListener.onGifLoopedOnce();
        }
    }

    public interface OnCompletionListenerAdapter {
        void onGifLoopedOnce();
    }
}
