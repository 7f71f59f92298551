/*
 * Plays the bundled tutorial GIF through Glide. When its finish button is tapped, it opens
 * DefaultLandingPageActivity and closes itself.
 */
package hr.lanreren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import hr.lanreren.R;
import hr.lanreren.view.GifDrawableWrapper;

public class PlayGifActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gif_image);
        final ImageView gifImageView = (ImageView) findViewById(R.id.GifImageView);

        // SOURCE caches the original bytes on disk. The custom target then takes over how the
        // decoded drawable is put into the view.
        Glide.with(PlayGifActivity.this)
                .load(R.raw.gif_tutorial)
                .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                .into(new ImageViewTarget<GlideDrawable>(gifImageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        // The cast requires the raw resource to decode as a GIF; the wrapper adds
                        // a loop-completion callback, which is empty here.
                        GifDrawable gifDrawable = new GifDrawableWrapper((GifDrawable)resource, new GifDrawableWrapper.OnCompletionListenerAdapter() {
                            @Override
                            public void onGifLoopedOnce() {
                            }
                        });
                        gifImageView.setImageDrawable(gifDrawable);
                        gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // The drawable is set by hand instead of by the default target, so it has
                        // to be started explicitly to animate.
                        gifDrawable.start();
                    }
                });

        findViewById(R.id.finish_gif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifEnded();
            }
        });
    }

    /**
     * Runs only from the finish button. finish removes this screen, so back from the landing page
     * does not replay the tutorial.
     */
    private void gifEnded() {
        Intent intent = new Intent(this, DefaultLandingPageActivity.class);
        startActivity(intent);
        finish();
    }
}
