/*
 * A Robolectric test with native graphics that starts the app the way the system would. It first
 * finds the launcher activity by querying MAIN/LAUNCHER intents in the app's package, builds it
 * and sets it up. It then starts the input method through KeyboardHarness. For each, it renders
 * the window's decor view into a bitmap, saves it as a PNG and prints the visible non-empty texts
 * in depth-first order. The keyboard is closed only after its screenshot is taken.
 */
package hr.lanreren;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hr.lanreren.keyboard.KeyboardHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: does what Android does to start the app and its input method, and
 * writes what each shows to target/screenshots/ (PNG) and to standard output (texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; throws IndexOutOfBoundsException if the package declares no
        // launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the intent explicit for the same activity; setup() moves it through
        // create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        show("launcher-" + launcherClass.getSimpleName(), activity.getWindow().getDecorView());

        KeyboardHarness keyboard = new KeyboardHarness().start();
        // InputMethodService.getWindow() returns a Dialog, so a second getWindow() is needed to
        // reach the Window and its decor view.
        show("keyboard-KeyboardService", keyboard.service.getWindow().getWindow().getDecorView());
        keyboard.close();
    }

    private static void show(String name, View view) throws Exception {
        // A view that was never laid out has a size of 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // The path is relative to the working directory; mkdirs creates target/screenshots when it
        // is missing.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The header line gives the name, file path and size as WIDTHxHEIGHT, followed by the
        // texts below it.
        System.out.println("== " + name + " (" + file + ", " + view.getWidth() + "x" + view.getHeight() + ")");
        printTexts(view);
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too; empty texts are skipped, and every printed
        // text gets the same two-space indent at any depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
