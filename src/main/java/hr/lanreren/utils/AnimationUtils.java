package hr.lanreren.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Key, crown and hint animations. Timer threads call the fades too, so every animation starts on
 * the main thread.
 */
public class AnimationUtils {

    private static final long SYMBOL_DURATION = 100;
    private static final long FADE_DURATION = 300;
    private static final long HINT_DURATION = 1000;

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void defaultSymbolAnimation(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(SYMBOL_DURATION);
    }

    public static void fadeInView(final View view) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                view.animate().cancel();
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1f).setDuration(FADE_DURATION);
            }
        });
    }

    /**
     * The view ends INVISIBLE, so it keeps its space.
     */
    public static void fadeOutView(final View view) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                view.animate().cancel();
                view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Shows the drawable of that name over the keyboard and fades it out. Nothing shows for an
     * unknown name.
     */
    public static void showFadeHint(ImageView imageView, String imageName) {
        showFadeHint(imageView, ViewUtils.imgResIdFromName(imageView.getContext(), imageName));
    }

    public static void showFadeHint(final ImageView imageView, int drawableRes) {
        imageView.animate().cancel();
        imageView.setImageResource(drawableRes);
        imageView.setAlpha(1f);
        imageView.setVisibility(View.VISIBLE);
        imageView.animate().alpha(0f).setDuration(HINT_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.INVISIBLE);
            }
        });
    }
}
