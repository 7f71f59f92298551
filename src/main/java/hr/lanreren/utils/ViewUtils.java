package hr.lanreren.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import hr.lanreren.R;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.Theme;
import hr.lanreren.view.LocalCharView;
import hr.lanreren.view.TouchLayoutStandalone;
import hr.lanreren.view.WordsSuggestionView;

import java.util.List;

/**
 * View helpers. Positions are in the coordinates of the enclosing touch layout (the keyboard or
 * the tutorial preview), which is where touch events and row rectangles are measured.
 */
public class ViewUtils {

    /**
     * 0 when the app has no drawable of that name, or no name is given.
     */
    public static int imgResIdFromName(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Animations are looked up in raw first, then among the drawables.
     */
    public static int gifResIdFromName(Context context, String name) {
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return resId != 0 ? resId : imgResIdFromName(context, name);
    }

    /**
     * Accepts "#RRGGBB" / "#AARRGGBB".
     */
    public static int colorHexToInt(String hex) {
        return Color.parseColor(hex);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static Point findViewPosition(View view) {
        Point point = new Point();
        View current = view;
        while (current != null && !(current instanceof TouchLayoutStandalone)) {
            point.offset(current.getLeft() - current.getScrollX(), current.getTop() - current.getScrollY());
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return point;
    }

    public static Rect findViewRect(View view) {
        Point position = findViewPosition(view);
        return new Rect(position.x, position.y, position.x + view.getWidth(), position.y + view.getHeight());
    }

    public static Point screenSizeInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int textWidth(String text, TextView textView) {
        return Math.round(textView.getPaint().measureText(text));
    }

    /**
     * The popup goes into the local character holder, one key wide per variant and one key high,
     * above the pressed key (over it on the top row) and kept inside the keyboard's width.
     */
    public static void positionLocalSymbolView(ViewGroup parent, View anchor, LocalCharView popup) {
        if (popup.getParent() != null) {
            ((ViewGroup) popup.getParent()).removeView(popup);
        }
        Point position = findViewPosition(anchor);
        int width = anchor.getWidth() * Math.max(1, popup.getChildCount());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, anchor.getHeight());
        lp.leftMargin = Math.max(0, Math.min(position.x, parent.getWidth() - width));
        lp.topMargin = Math.max(0, position.y - anchor.getHeight());
        ((FrameLayout) parent.findViewById(R.id.keyboardLocalCharHolder)).addView(popup, lp);
    }

    /**
     * The suggestions cover the first shown row (the crown row), or the next one while a local
     * character popup is shown, so both stay visible.
     */
    public static void showWordsSuggestionView(Theme theme, ViewGroup parent, WordsSuggestionView view,
                                               List<KeyboardRow> rows, boolean noLocalPopup) {
        int skip = noLocalPopup ? 0 : 1;
        for (KeyboardRow row : rows) {
            if (row.rowView != null && skip-- == 0) {
                Rect rect = findViewRect(row.rowView);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rect.height());
                lp.topMargin = rect.top;
                parent.addView(view, lp);
                return;
            }
        }
    }
}
