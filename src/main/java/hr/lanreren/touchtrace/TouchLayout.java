package hr.lanreren.touchtrace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import hr.lanreren.R;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.AnimationUtils;
import hr.lanreren.view.TouchLayoutStandalone;

/**
 * Root of the keyboard view: the standalone touch layout with its trail and effects views taken
 * from view_keyboard, plus the theme's gesture animations and the symbols hint.
 */
public class TouchLayout extends TouchLayoutStandalone {

    private static final long EDU_TEXT_DURATION = 4000;

    public TouchLayout(Context context) {
        super(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        setTouchTrailView((TouchTrailView) findViewById(R.id.touch_trailview));
        setTouchEffectsView((TouchEffectsView) findViewById(R.id.touch_effects));
        super.init();
    }

    /**
     * Shown once, when the symbols page is opened the first time, then faded out.
     */
    public void showSymbolsEduText() {
        if (!PrefService.instance().isSymbolsEduShown()) {
            final View eduText = findViewById(R.id.symbolsEduText);
            eduText.setAlpha(0f);
            AnimationUtils.fadeInView(eduText);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils.fadeOutView(eduText);
                }
            }, EDU_TEXT_DURATION);
            PrefService.instance().setSymbolsEduShown(true);
        }
    }

    /**
     * A gesture held still is sent from the hold timer's thread, so the animation starts on the
     * main thread.
     */
    @Override
    public void handleSpecialAnimation(final int animationSpriteSheetId, final int scaleType) {
        post(new Runnable() {
            @Override
            public void run() {
                SpriteSheetView animationView = (SpriteSheetView) findViewById(R.id.special_animation);
                animationView.setIsLooping(false);
                animationView.setVisibility(VISIBLE);
                animationView.setSpriteSheet(animationSpriteSheetId, getWidth(), getHeight(), scaleType);
                animationView.start();
            }
        });
    }
}
