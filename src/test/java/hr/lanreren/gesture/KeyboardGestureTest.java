package hr.lanreren.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hr.lanreren.service.KeyboardService;

@RunWith(RobolectricTestRunner.class)
public class KeyboardGestureTest {

    @Test
    public void explore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        editText.requestFocus();
        editText.setText("hello world");
        editText.setSelection(11);
        KeyboardService service = Robolectric.buildService(KeyboardService.class).create().get();
        InputMethod im = service.onCreateInputMethodInterface();
        EditorInfo info = new EditorInfo();
        InputConnection ic = editText.onCreateInputConnection(info);
        im.startInput(ic, info);
        im.showSoftInput(InputMethod.SHOW_EXPLICIT, null);
        shadowOf(Looper.getMainLooper()).idle();
        View root = service.getWindow().getWindow().getDecorView();
        dump(root, "");
    }

    static void dump(View v, String indent) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight()
                + " win " + loc[0] + "," + loc[1] + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.getVisibility() != View.VISIBLE ? " hidden" : ""));
        if (v instanceof ViewGroup && indent.length() < 30)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }
}
