/*
 * Runs a practice screen for one tutorial glyph. The glyph text, the text-image resource and the
 * hint image come from Intent extras. A hint image fades in, holds and fades out, and when the
 * animation ends the expected glyph (text, or an image when no text was given) and the preview
 * image are shown. Each gesture drawn on the TouchLayoutStandalone is turned into a point cloud,
 * matched against the PointCloudLibrary, mapped to a Glyph by the match name and compared with the
 * expected text, and a toast reports the result. Tapping the outside area or pausing the activity
 * finishes it.
 */
package hr.lanreren.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hr.lanreren.R;
import hr.lanreren.gesturedetector.PointCloud;
import hr.lanreren.gesturedetector.PointCloudLibrary;
import hr.lanreren.gesturedetector.PointCloudMatchResult;
import hr.lanreren.listener.OnGestureListener;
import hr.lanreren.model.Glyph;
import hr.lanreren.touchtrace.TouchEffectsView;
import hr.lanreren.touchtrace.TouchTrailView;
import hr.lanreren.utils.SymbolUtils;
import hr.lanreren.utils.TouchUtils;
import hr.lanreren.view.TouchLayoutStandalone;

import java.util.List;

import ru.noties.debug.Debug;

public class TutorialItemPreviewActivity extends Activity {
	/**
	 * A tag for the debug log lines written for each recognized gesture.
	 */
	private static final String TAG = "TutorialItemPreviewActivity";

	private TouchLayoutStandalone touchLayout;

	/**
	 * The expected character; when it is null, the target is shown as the image `glyphResId`
	 * instead of text.
	 */
	private String glyphText;
	private int glyphResId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before `setContentView`, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated by hand so the same instance can be used as the content view and
		// for the view lookups below.
		touchLayout = (TouchLayoutStandalone) this.getLayoutInflater().inflate(R.layout.activity_tutorial_item_preview, null, false);
		//Clickable outside
		final View outside = touchLayout.findViewById(R.id.preview_element_outside);
		// A tap on the area outside the preview closes the screen.
		outside.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TutorialItemPreviewActivity.this.finish();
			}
		});
		setContentView(touchLayout);
		// The trail and effects views are handed to the touch layout before `init()` and `start()`
		// run.
		touchLayout.setTouchTrailView((TouchTrailView) touchLayout.findViewById(R.id.touch_trailview_preview));
		touchLayout.setTouchEffectsView((TouchEffectsView) touchLayout.findViewById(R.id.touch_effects_preview));
		touchLayout.init();
		touchLayout.setRender(false);
		// A context reference captured for use inside the anonymous listener.
		final Context activity = this;
		//Play gestures
		touchLayout.setOnGestureListener(new OnGestureListener() {
			@Override
			public void onGesture(List<MotionEvent> eventList, int pointerId) {
				// `pointerId` selects which pointer's events from `eventList` make up the point
				// cloud.
				PointCloud pointCloud = TouchUtils.motionEventsToPointCloudGesture(eventList, pointerId);
				PointCloudMatchResult gesture = PointCloudLibrary.getPointCloudLibrary(activity).recognize(pointCloud);
				// A low score only adds an error-level log line; recognition carries on whatever
				// the score.
				if (gesture.getScore() < 0.05f)
					Debug.e(TAG, gesture.getScore());
				Debug.d(TAG, gesture.getName(), gesture.getScore());

				// A null glyph, meaning that no glyph file matches the gesture name, produces no
				// toast at all.
				Glyph glyph = SymbolUtils.findGlyphByFileName(gesture.getName());

				// A match counts as correct only when the expected text is set and equals the
				// glyph's character. When `glyphText` is null (an image target), any gesture that
				// maps to a known glyph produces the "wrong" toast.
				if (glyphText != null && glyph != null && glyph.character != null && glyphText.compareTo(glyph.character) == 0) {
					glyphCorrect();
				} else if (glyph != null) {
					glyphIncorrect(glyph);
				}
			}
		});

		//Intent read
		Intent intent = getIntent();
		glyphText = intent.getStringExtra("glyphText");
		// Both image extras fall back to a placeholder drawable when they are absent.
		glyphResId = intent.getIntExtra("glyphTextResId", R.drawable.image_placeholder);
		ImageView hintImage = (ImageView) findViewById(R.id.tutorial_hint);
		int imageResId = intent.getIntExtra("imageResId", R.drawable.image_placeholder);
		// The fade sequence is only scheduled here; it starts after `onCreate` returns.
		fadeIn(hintImage, imageResId);
		//Hide preview elements until the hint animation ends
		touchLayout.findViewById(R.id.preview_element_imageview).setVisibility(View.GONE);
		touchLayout.findViewById(R.id.preview_element_gyph).setVisibility(View.GONE);
		touchLayout.findViewById(R.id.preview_element_gyph_imageview).setVisibility(View.GONE);

		((ImageView) findViewById(R.id.preview_element_imageview)).setImageBitmap(BitmapFactory.decodeResource(TutorialItemPreviewActivity.this.getResources(), intent.getIntExtra("imageResId", R.drawable.image_placeholder)));
		// The touch layout starts capturing only after all the listeners and views above are set.
		touchLayout.start();
	}

	private void glyphCorrect() {
		Toast.makeText(this, "Correct!", Toast.LENGTH_LONG).show();
	}

	private void glyphIncorrect(Glyph gl) {
		// The toast shows the recognized glyph's character so the user can see what was read
		// instead.
		Toast.makeText(this, "Wrong gesture! " + gl.character, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen finishes it, so returning to it never resumes an unfinished practice.
		finish();
	}

	private void showGestureRecognizedEffect(Glyph gl) {

	}

	private void fadeIn(final ImageView hintImage, final int imageResId) {
		// The sequence is a fade-in of 250 ms, a hold at full opacity of 750 ms (animating alpha
		// from 1 to 1), and a fade-out of 500 ms, for 1500 ms in total.
		final AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator animatorAlphaHold = ObjectAnimator.ofFloat(hintImage, "alpha", 1, 1).setDuration(750);
		ObjectAnimator animatorAlphaIn = ObjectAnimator.ofFloat(hintImage, "alpha", 0, 1).setDuration(250);
		ObjectAnimator animatorAlphaOut = ObjectAnimator.ofFloat(hintImage, "alpha", 1, 0).setDuration(500);
		// `after` and `before` order the hold between the fade-in and the fade-out.
		animatorSet.play(animatorAlphaHold).after(animatorAlphaIn).before(animatorAlphaOut);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				// The hint image is set when the sequence starts, so it is in place for the first
				// fade-in frame.
				hintImage.setImageResource(imageResId);
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// The hint is removed only after the fade-out, and the practice elements hidden in
				// `onCreate` are shown.
				touchLayout.findViewById(R.id.tutorial_hint).setVisibility(View.GONE);

				// Text and image targets are mutually exclusive: one view becomes visible and the
				// other is kept hidden.
				if (glyphText != null) {

					final TextView gyphTv = (TextView) touchLayout.findViewById(R.id.preview_element_gyph);
					gyphTv.setText(glyphText);
					touchLayout.findViewById(R.id.preview_element_gyph).setVisibility(View.VISIBLE);
					touchLayout.findViewById(R.id.preview_element_gyph_imageview).setVisibility(View.GONE);
				}
				else {
					final ImageView gyphIv = (ImageView) touchLayout.findViewById(R.id.preview_element_gyph_imageview);
					gyphIv.setImageBitmap(BitmapFactory.decodeResource(TutorialItemPreviewActivity.this.getResources(), glyphResId));
					touchLayout.findViewById(R.id.preview_element_gyph_imageview).setVisibility(View.VISIBLE);
					touchLayout.findViewById(R.id.preview_element_gyph).setVisibility(View.GONE);
				}

				touchLayout.findViewById(R.id.preview_element_imageview).setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		// Posting queues the start on the view's message queue, so the animation runs after
		// `onCreate` has finished setting up the layout.
		hintImage.post(new Runnable() {
			@Override
			public void run() {
				animatorSet.start();
			}
		});
	}
}
