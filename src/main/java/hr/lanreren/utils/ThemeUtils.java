/*
 * Loads theme definitions from the themes.json asset and applies them to keyboard views: key
 * colours, shadows, strokes, fonts, key images and their layout params, plus crown views, click
 * animation bitmaps and gesture animation resources. The usual order is bindThemeToRow first,
 * which attaches a key element and asset typefaces to each KeyboardSymbol, then
 * setThemeForKeyboardSymbolView for ordinary keys, and setThemeForNonCharSymbolView for special
 * keys such as space, enter and shift. Special-key styling first resolves an image name per key,
 * then branches on theme id to size and scale that image, and falls back to a text label when no
 * image resource is found. Crown fonts are loaded during row binding and read later by
 * setThemeForCrownView. The static globe fields are written as a side effect when the
 * next-keyboard key is styled, and the final padding step reads KeyboardGlobalState.keyboardTheme,
 * so that global theme must be set before any special key is styled.
 */
package hr.lanreren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.LayoutMapping;
import hr.lanreren.model.Theme;
import hr.lanreren.view.MagicTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import static android.graphics.Typeface.createFromAsset;
import static hr.lanreren.KeyboardIdConstants.*;
import static hr.lanreren.utils.JsonUtils.listFromAssetsFile;
import static hr.lanreren.utils.SymbolUtils.symbolPageSwitchTextSizePx;
import static hr.lanreren.utils.SymbolUtils.symbolTextSizePx;
import static hr.lanreren.utils.ViewUtils.colorHexToInt;
import static hr.lanreren.utils.ViewUtils.convertDpToPixel;
import static hr.lanreren.utils.ViewUtils.gifResIdFromName;
import static hr.lanreren.utils.ViewUtils.imgResIdFromName;
import static java.lang.Math.max;
import static ru.noties.debug.Debug.e;

/**
 * Static helpers with no instance state. The only shared state is the three public static globe
 * fields, which setThemeForNonCharSymbolView writes whenever it styles a NEXT_KEYBOARD key.
 */
public class ThemeUtils {
    /**
     * The image view of the next-keyboard key styled most recently. Each NEXT_KEYBOARD styling
     * call overwrites it, so with several keyboards it refers only to the last one.
     */
    public static ImageView globeView;
    /**
     * Every next-keyboard image view styled so far. Being a HashSet, styling the same view twice
     * keeps one entry, and nothing in this class removes entries, so the views stay referenced
     * until other code clears the set.
     */
    public static Set<ImageView> allGlobeImageViews = new HashSet<>();
    /**
     * Image name resolved for the next-keyboard key on the last NEXT_KEYBOARD styling call. It is
     * null when the theme has neither a nextKeyboard name nor a bottom button name containing
     * "globe".
     */
    public static String globeNonCharImgResName;

    /**
     * Returns the name of the first theme in themes.json whose id equals id, or null if none
     * matches. If two entries share an id, the earlier one in file order wins.
     */
    public static String findThemeNameById(Context context, int id) {
        String result = null;
        // The asset is read and parsed again on every call, so calling this in a loop repeats the
        // full parse each time.
        List<Theme> themes = listFromAssetsFile(context.getAssets(), "themes.json", Theme.class);
        for (Theme theme : themes) {
            if (theme.id == id) {
                result = theme.name;
                break;
            }
        }
        return result;
    }


    /**
     * Finds theme by id
     *
     * @param context current operation context
     * @param id      theme id
     * @return theme with {@param id} or null
     */
    public static Theme getTheme(Context context, int id) {
        Theme result = null;
        // Like findThemeNameById, this parses themes.json on each call and returns the first theme
        // with a matching id. The result is a fresh object from that parse, not shared with
        // earlier callers.
        List<Theme> themes = listFromAssetsFile(context.getAssets(), "themes.json", Theme.class);
        for (Theme theme : themes) {
            if (theme.id == id) {
                result = theme;
                break;
            }
        }
        return result;
    }

    /**
     * Maps a capitalization state to a shift image. NONE uses name 0, SHIFT uses name 1, and CAPS
     * uses name 3, so name 2 is never read. At least four names are required even so. Any
     * other state, a null theme or a short list returns 0.
     */
    public static int shiftImgRes(Context c, int capitalization, Theme theme) {
        // Zero is the value returned for every failure path and for capitalization values with no
        // case below.
        int res = 0;
        // The size check guards the get(3) used for CAPS. A list of three names fails here even
        // for NONE, which only reads index 0.
        if (theme == null || theme.shiftButtonNames == null || theme.shiftButtonNames.size() < 4) {
            e("Invalid input parameters for shift image");
            return res;
        }
        switch (capitalization) {
            case KeyboardGlobalState.NONE:
                res = imgResIdFromName(c, theme.shiftButtonNames.get(0));
                break;
            case KeyboardGlobalState.SHIFT:
                res = imgResIdFromName(c, theme.shiftButtonNames.get(1));
                break;
            case KeyboardGlobalState.CAPS:
                res = imgResIdFromName(c, theme.shiftButtonNames.get(3));
                break;
        }
        return res;
    }

    /**
     * Builds a close-button image name from the suffix of the theme's first bottom button name.
     * For example, "space_blue" splits on "_" into ["space", "blue"], keeps "blue" and looks up
     * "close_blue". A name with no underscore is used whole, so "space" gives "close_space". It
     * returns 0 for a null theme or an empty or null name list.
     */
    public static int closeImgRes(Context c, Theme theme) {
        int res = 0;
        if (theme == null || theme.bottomButtonNames == null || theme.bottomButtonNames.size() == 0) {
            e("Invalid input parameters for close image");
            return res;
        }
        String[] parts = TextUtils.split(theme.bottomButtonNames.get(0), "_");
        // Only the last underscore-separated piece is kept. For "a_b_c" this gives "c", not "b_c".
        String suffix = parts[parts.length - 1];
        String imgName = "close_" + suffix;
        return imgResIdFromName(c, imgName);
    }

    /**
     * Styles one special (non-character) key view for the given theme. It resolves the key's image
     * name, then branches on the key kind and on the theme id to pick the image, its layout params
     * and its scale type, or a text label when no image resource is available. Which of the text
     * and image child views shows is mostly controlled by alpha, so the hidden one still takes up
     * space. Some cases use visibility instead, which removes the view from the layout. Padding
     * from the global keyboard theme is applied after every case, including the ones that break
     * early.
     */
    public static void setThemeForNonCharSymbolView(Context context, Theme theme,
            Theme.KeyElement keyElement, View symbolView, NonCharSymbol nonCharSymbol) {
        // All five arguments are required. If any is null the error is logged and the view is left
        // exactly as it was.
        if (context == null || theme == null || symbolView == null || nonCharSymbol == null || keyElement == null) {
            e("Invalid input parameters for non char symbol theme!");
            return;
        }
        // Hiding the key does not stop the styling below. The EMOJI case sets the visibility again
        // from a preference, which replaces this GONE.
        if (keyElement.isKeyGone) {
            symbolView.setVisibility(View.GONE);
        }
        // A negative keyElementAlpha means the view's current alpha is kept.
        if (keyElement.keyElementAlpha >= 0) {
            symbolView.setAlpha(keyElement.keyElementAlpha);
        }
        // The key layout must contain both child ids. The casts assume a TextView and an
        // ImageView.
        TextView symbol = (TextView) symbolView.findViewById(R.id.symbolTextView);
        ImageView symbolImg = (ImageView) symbolView.findViewById(R.id.symbolImageView);
        // The image child is made visible up front. Most cases then fade one child to alpha 0
        // instead of changing visibility.
        symbolImg.setVisibility(View.VISIBLE);
        // Resolved once for all cases. It is always null for SHIFT, and for QWERTY and SYMBOLS it
        // is null unless the theme names that image explicitly.
        String nonCharImgResName = nonCharImgResName(nonCharSymbol, theme);
        int width, height;
        // Set only by the font-loading branches, and only used when a text label is shown. A
        // failed load leaves it null, so the label keeps its current font.
        Typeface typeface = null;
        FrameLayout.LayoutParams lp;
        switch (nonCharSymbol) {
            // The emoji key hides its text with alpha 0 and shows the resolved image. The width,
            // height and scale type depend on which group the theme id falls in.
            case EMOJI:
                symbol.setAlpha(0);
                symbolImg.setAlpha(1f);
                if (theme.id == ANGRY_BIRDS_GENERIC_50 || theme.id == ANGRY_BIRDS_MIGHTY_EAGLE_58 ||
                        theme.id == ANGRY_BIRDS_STELLA_51 || theme.id == ANGRY_BIRDS_BOMB_52 ||
                        theme.id == ANGRY_BIRDS_BLUES_53 || theme.id == ANGRY_BIRDS_TERENCE_54 ||
                        theme.id == ANGRY_BIRDS_CHUCK_55 || theme.id == AKP_GENERIC || theme.id == AKP_ERDOGEN ||
                        theme.id == AKP_TURKEY || theme.id == ANGRY_BIRDS_LEONARD_PIG_56 ||
                        theme.id == ANGRY_BIRDS_BUBBLES_57 || theme.id == ANGRY_BIRDS_MATILDA_59 ||
                        theme.id == ANGRY_BIRDS_JUDGE_60 || theme.id == ANGRY_BIRDS_RED_61) {

                    // The themes in this first group get a fixed-width image with wrap-content
                    // height, centred and cropped to fill.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == DUBAI_500 || theme.id == NEUER_300 || theme.id == GUS_G ||
                        theme.id == CRVENA_ZVEZDA_600 || theme.id == ALAIN_107 || theme.id == ALAIN_106) {
                    // Both sides use the same width dimension, so the image box is square and the
                    // image is fitted inside it.
                    width = context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width);
                    height = context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width);
                    lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);

                } else if ((theme.id >= IZZY_401 && theme.id <= IZZY_413) || theme.id == FC_BARCELONA_700) {
                    // The themes in this id range, plus one extra id, let the image fill the whole
                    // key, with the shared bottom margin.
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id != HAJDUK_13 && theme.id != HAJDUK_15 && theme.id != HAJDUK_16 &&
                        theme.id != HAJDUK_105 && theme.id != RAMADAN_800) {
                    // This block is reached only for ids outside the earlier groups and outside
                    // the five excluded below. Three ids get a 45dp-style square, and all others
                    // fill the key.
                    if (theme.id == HAJDUK_17 || theme.id == HDZ_900 || theme.id == GUS_G_44) {
                        symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));

                        lp = new FrameLayout.LayoutParams(
                                context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                                context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                                Gravity.CENTER);
                        symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        symbolImg.setLayoutParams(lp);
                    } else {
                        // No gravity and no scale type are set here, so the view keeps whatever
                        // scale type it already had.
                        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                        symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                        symbolImg.setLayoutParams(lp);
                    }
                } else {
                    // The five ids excluded above land here and get a small square, with
                    // CENTER_INSIDE so the image is never scaled up.
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            Gravity.CENTER);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    symbolImg.setLayoutParams(lp);
                }
                // Defaults to true when the preference was never stored. When it is off, the key
                // becomes INVISIBLE rather than GONE, so the row keeps the key's space.
                boolean asciiEmojiEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keyAsciiEmoji", true);
                symbolView.setVisibility(asciiEmojiEnabled ? View.VISIBLE : View.INVISIBLE);

                break;

            // The backspace key hides its text. The image itself is assigned once after the
            // branches, so each branch only has to set size and scale type.
            case BACKSPACE:
                symbol.setAlpha(0);
                symbolImg.setAlpha(1f);
                if (theme.id == ANGRY_BIRDS_GENERIC_50 || theme.id == ANGRY_BIRDS_MIGHTY_EAGLE_58 ||
                        theme.id == ANGRY_BIRDS_STELLA_51 || theme.id == ANGRY_BIRDS_BOMB_52 ||
                        theme.id == ANGRY_BIRDS_BLUES_53 || theme.id == ANGRY_BIRDS_TERENCE_54 ||
                        theme.id == ANGRY_BIRDS_CHUCK_55 || theme.id == AKP_GENERIC || theme.id == AKP_ERDOGEN ||
                        theme.id == AKP_TURKEY || theme.id == ANGRY_BIRDS_LEONARD_PIG_56 ||
                        theme.id == ANGRY_BIRDS_BUBBLES_57 || theme.id == ANGRY_BIRDS_MATILDA_59 ||
                        theme.id == ANGRY_BIRDS_JUDGE_60 || theme.id == ANGRY_BIRDS_RED_61) {

                    // The same first theme group as EMOJI gets a fixed-width, wrap-height,
                    // centre-cropped image.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == DUBAI_500 || theme.id == IZZY_401 ||
                        (theme.id >= IZZY_401 && theme.id <= IZZY_413) || theme.id == NEUER_300 || theme.id == GUS_G ||
                        theme.id == CRVENA_ZVEZDA_600 || theme.id == ALAIN_107 || theme.id == ALAIN_106) {
                    // A square box with the image fitted inside. The group includes the whole id
                    // range already tested in the condition.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setLayoutParams(lp);
                } else if ((theme.id >= IZZY_401 && theme.id <= IZZY_413) || theme.id == FC_BARCELONA_700) {
                    // Themes matched here fill the whole key with a fitted image.
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id != HAJDUK_17 && theme.id != HDZ_900) {
                    // Only the five listed ids get the small square. Any other id that reaches
                    // this point keeps the layout params and scale type the view already had.
                    if (theme.id == HAJDUK_13 || theme.id == HAJDUK_15 || theme.id == HAJDUK_16 ||
                            theme.id == HAJDUK_105 || theme.id == RAMADAN_800) {
                        lp = new FrameLayout.LayoutParams(
                                context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                                context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                                Gravity.CENTER);
                        lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                        symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                        symbolImg.setLayoutParams(lp);
                    }
                } else {
                    // Only the two ids excluded by the previous condition reach this branch and
                    // get the 45dp-style square.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);
                }
                // Runs after every branch, so each theme ends up with the resolved backspace image
                // even where a branch set nothing.
                symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                break;
            case SHIFT:
                symbol.setAlpha(0);
                symbolImg.setAlpha(1f);
                if (theme.id == GUS_G || theme.id == ANGRY_BIRDS_GENERIC_50 || theme.id == ANGRY_BIRDS_MIGHTY_EAGLE_58 ||
                        theme.id == ANGRY_BIRDS_STELLA_51 || theme.id == ANGRY_BIRDS_BOMB_52 ||
                        theme.id == ANGRY_BIRDS_BLUES_53 || theme.id == ANGRY_BIRDS_TERENCE_54 ||
                        theme.id == ANGRY_BIRDS_CHUCK_55 || theme.id == AKP_GENERIC || theme.id == AKP_ERDOGEN ||
                        theme.id == AKP_TURKEY || theme.id == ANGRY_BIRDS_LEONARD_PIG_56 ||
                        theme.id == ANGRY_BIRDS_BUBBLES_57 || theme.id == ANGRY_BIRDS_MATILDA_59 ||
                        theme.id == ANGRY_BIRDS_JUDGE_60 || theme.id == ANGRY_BIRDS_RED_61) {
                    // The shift image gets a fixed width and wrap-content height, centred and
                    // cropped.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                } else if (theme.id == DUBAI_500 || theme.id == NEUER_300 || theme.id == GUS_G ||
                        theme.id == CRVENA_ZVEZDA_600 || theme.id == FC_BARCELONA_700 || theme.id == ALAIN_107 ||
                        theme.id == ALAIN_106) {
                    // A square box with the image fitted inside.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id >= IZZY_401 && theme.id <= IZZY_413) {
                    // Themes in this id range let the shift image fill the key.
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id != HAJDUK_17 && theme.id != HDZ_900) {
                    // As in BACKSPACE, only the five listed ids get the small square, and other
                    // ids reaching here keep their existing layout.
                    if (theme.id == HAJDUK_13 || theme.id == HAJDUK_15 || theme.id == HAJDUK_16 ||
                            theme.id == HAJDUK_105 || theme.id == RAMADAN_800) {
                        lp = new FrameLayout.LayoutParams(
                                context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                                context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                                Gravity.CENTER);
                        lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                        symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                        symbolImg.setLayoutParams(lp);
                    }
                } else {
                    // Ids excluded by the previous condition get a small square with the image
                    // fitted inside.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);
                }
                // The image comes from the global capitalization and the global keyboard theme,
                // not from the theme argument. It is 0 when that theme has fewer than four shift
                // names.
                symbolImg.setImageResource(shiftImgRes(context, KeyboardGlobalState.capitalization, KeyboardGlobalState.keyboardTheme));
                break;
            // The text child is removed with GONE rather than faded, and the vowel image is shown
            // in a centred square.
            case ARABIAN_VOWEL:
                symbol.setVisibility(View.GONE);
                symbolImg.setAlpha(1f);
                symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                lp = new FrameLayout.LayoutParams(
                        context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                        context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                        Gravity.CENTER);
                lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                symbolImg.setLayoutParams(lp);
                break;
            // The space bar's width depends on the theme group, and its height is either
            // wrap-content, a fixed dimension or the full key. After the branches, the key shows
            // the resolved image, or the text "Space" if there is no image.
            case SPACE:
                symbol.setAlpha(0);
                symbolImg.setAlpha(1f);
                if (theme.id == OLIVER_GIBONNI_31 || theme.id == ROBERT_MAREKOVIC_37 || theme.id == WMF_62 ||
                        theme.id == RTL_63) {
                    // Two of the wrap-height groups differ only in the width dimension used.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == NACIONAL_73 || theme.id == MEDVESCAK_77 || theme.id == ALCATRAZ_79 ||
                        theme.id == SIDDHARTA_43) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_75_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == HDZ_45 || theme.id == HDZ_PLETER_46 || theme.id == HILARY_49 ||
                        theme.id == FK_VARDAR_72 || theme.id == HKK_SIROKI_BRIJEG) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_100_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == ANGRY_BIRDS_GENERIC_50 || theme.id == ANGRY_BIRDS_MIGHTY_EAGLE_58 ||
                        theme.id == TWO_CELLOS_80) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_150_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == ANGRY_BIRDS_STELLA_51 || theme.id == ANGRY_BIRDS_BOMB_52 ||
                        theme.id == ANGRY_BIRDS_BLUES_53 || theme.id == ANGRY_BIRDS_TERENCE_54 ||
                        theme.id == ANGRY_BIRDS_CHUCK_55 || theme.id == AKP_GENERIC || theme.id == AKP_ERDOGEN ||
                        theme.id == AKP_TURKEY || theme.id == ANGRY_BIRDS_LEONARD_PIG_56 ||
                        theme.id == ANGRY_BIRDS_BUBBLES_57 || theme.id == ANGRY_BIRDS_MATILDA_59 ||
                        theme.id == ANGRY_BIRDS_JUDGE_60 || theme.id == ANGRY_BIRDS_RED_61) {
                    // This group also loads a bold font asset, which is used only if the space key
                    // falls back to its text label.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setLayoutParams(lp);
                    typeface = null;

                    try {
                        // Any failure to load the asset is swallowed, leaving typeface null, so
                        // the label keeps its current font.
                        typeface = Typeface.createFromAsset(
                                context.getAssets(),
                                String.format("fonts/%s.otf",
                                        convertFontName("ab_flock_text_bold")));
                    } catch (Exception fontException) {
                    }
                } else if (theme.id == HDZ_900) {
                    // The image is anchored to the bottom centre. It uses a top margin instead of
                    // the bottom margin used in most branches.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_150_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_5_space_bar_image_padding);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == GUS_G_44 || theme.id == DUBAI_500 || theme.id == GUS_G || theme.id == ALAIN_107 ||
                        theme.id == ALAIN_106) {
                    // The image is anchored to the bottom centre, with the bottom margin
                    // explicitly zero.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_100_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    lp.bottomMargin = 0;
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == RAMADAN_800) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id >= IZZY_401 && theme.id <= IZZY_413) {
                    // A wide, full-height box anchored to the bottom centre, with the general key
                    // image padding as its bottom margin.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_250_space_bar_image_width),
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.keyboard_button_image_padding);
                    symbolImg.setLayoutParams(lp);

                } else {
                    // The default for all remaining themes: full height, bottom-centred, with the
                    // key image padding as its bottom margin.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_150_space_bar_image_width),
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.keyboard_button_image_padding);
                    symbolImg.setLayoutParams(lp);
                }
                // If the name resolves to resource id 0, the text label is shown instead. A null
                // name skips this block and reaches the same label code after it.
                if (nonCharImgResName != null) {
                    int currentNonCharImgResId = imgResIdFromName(context, nonCharImgResName);
                    if (currentNonCharImgResId == 0) {
                        symbol.setAlpha(1);
                        // The blur radius is the larger of the two offsets, and both dx and dy
                        // take the first one. For example, offsets [2, 3] give radius 3, dx 2, dy
                        // 2. shadowOffset must hold at least two entries, or get(1) throws.
                        symbol.setShadowLayer(
                                max(
                                        keyElement.shadowOffset.get(0),
                                        keyElement.shadowOffset.get(1)
                                ),
                                keyElement.shadowOffset.get(0),
                                keyElement.shadowOffset.get(0),
                                colorHexToInt(keyElement.shadowColor)
                        );
                        symbol.setTextColor(colorHexToInt(keyElement.keyColor));
                        symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                SymbolUtils.symbolPageSwitchTextSizePx(context, keyElement.fontRatio, 1));

                        if (typeface != null) {
                            symbol.setTypeface(typeface);
                        }
                        symbol.setText("Space");
                        symbolImg.setAlpha(0);
                        // This break leaves the switch, so the padding step after the switch still
                        // runs.
                        break;
                    } else {
                        // An image was found. Only the listed ids switch to FIT_CENTER, and other
                        // themes keep their current scale type.
                        symbolImg.setImageResource(currentNonCharImgResId);
                        if (theme.id == DUBAI_500 || theme.id == HDZ_900 ||
                                (theme.id >= IZZY_401 && theme.id <= IZZY_413) || theme.id == HAJDUK_17 ||
                                theme.id == ALAIN_107 || theme.id == ALAIN_106) {
                            symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                    break;
                }
                // Reached only when no space image name was resolved. It shows the same "Space"
                // text label as the id-0 fallback above.
                symbol.setAlpha(1);
                symbol.setShadowLayer(
                        max(
                                keyElement.shadowOffset.get(0),
                                keyElement.shadowOffset.get(1)
                        ),
                        keyElement.shadowOffset.get(0),
                        keyElement.shadowOffset.get(0),
                        colorHexToInt(keyElement.shadowColor)
                );
                symbol.setTextColor(colorHexToInt(keyElement.keyColor));
                symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        SymbolUtils.symbolPageSwitchTextSizePx(context, keyElement.fontRatio, 1));

                if (typeface != null) {
                    symbol.setTypeface(typeface);
                }
                symbol.setText("Space");
                symbolImg.setAlpha(0);
                break;
            case QWERTY:
                // With an explicit textKeys image, the letters-page key shows that image in a
                // centred square. Otherwise it shows an "ABC" label.
                if (nonCharImgResName != null) {
                    symbol.setVisibility(View.GONE);
                    symbolImg.setVisibility(View.VISIBLE);
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    symbolImg.setLayoutParams(lp);
                    break;
                }
                // The label is shown by alpha. The size comes from the page-switch text size
                // scaled by the key element's font ratio.
                symbol.setAlpha(1);
                symbolImg.setAlpha(0);
                symbol.setText("ABC");
                symbol.setTextColor(colorHexToInt(keyElement.keyColor));
                symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        symbolPageSwitchTextSizePx(context, keyElement.fontRatio, 1));
                symbol.setShadowLayer(
                        max(
                                keyElement.shadowOffset.get(0),
                                keyElement.shadowOffset.get(1)
                        ),
                        keyElement.shadowOffset.get(0),
                        keyElement.shadowOffset.get(0),
                        colorHexToInt(keyElement.shadowColor)
                );
                // Only the first theme group switches the label to the bold font asset. If loading
                // fails, the label keeps its current font.
                if (theme.id == ANGRY_BIRDS_GENERIC_50 || theme.id == ANGRY_BIRDS_MIGHTY_EAGLE_58 ||
                        theme.id == ANGRY_BIRDS_STELLA_51 || theme.id == ANGRY_BIRDS_BOMB_52 ||
                        theme.id == ANGRY_BIRDS_BLUES_53 || theme.id == ANGRY_BIRDS_TERENCE_54 ||
                        theme.id == ANGRY_BIRDS_CHUCK_55 || theme.id == AKP_GENERIC || theme.id == AKP_ERDOGEN ||
                        theme.id == AKP_TURKEY || theme.id == ANGRY_BIRDS_LEONARD_PIG_56 ||
                        theme.id == ANGRY_BIRDS_BUBBLES_57 || theme.id == ANGRY_BIRDS_MATILDA_59 ||
                        theme.id == ANGRY_BIRDS_JUDGE_60 || theme.id == ANGRY_BIRDS_RED_61) {

                    try {
                        typeface = Typeface.createFromAsset(
                                context.getAssets(),
                                String.format("fonts/%s.otf",
                                        convertFontName("ab_flock_text_bold")));
                    } catch (Exception fontException) {
                    }

                    if (typeface != null) {
                        symbol.setTypeface(typeface);
                    }
                }
                break;
            // The "Sym" text is prepared first so it can serve as the fallback. Every branch below
            // ends in break, so nothing falls through into ENTER.
            case SYMBOLS:
                symbol.setText("Sym");
                symbol.setTextColor(colorHexToInt(keyElement.keyColor));
                symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        symbolPageSwitchTextSizePx(context, keyElement.fontRatio, 1));
                symbol.setShadowLayer(
                        max(
                                keyElement.shadowOffset.get(0),
                                keyElement.shadowOffset.get(1)
                        ),
                        keyElement.shadowOffset.get(0),
                        keyElement.shadowOffset.get(0),
                        colorHexToInt(keyElement.shadowColor)
                );
                // For this group the key stays a styled text label with the bold font. No image is
                // assigned in this branch.
                if (theme.id == GUS_G || theme.id == ANGRY_BIRDS_GENERIC_50 || theme.id == ANGRY_BIRDS_MIGHTY_EAGLE_58 ||
                        theme.id == ANGRY_BIRDS_STELLA_51 || theme.id == ANGRY_BIRDS_BOMB_52 ||
                        theme.id == ANGRY_BIRDS_BLUES_53 || theme.id == ANGRY_BIRDS_TERENCE_54 ||
                        theme.id == ANGRY_BIRDS_CHUCK_55 || theme.id == AKP_GENERIC || theme.id == AKP_ERDOGEN ||
                        theme.id == AKP_TURKEY || theme.id == ANGRY_BIRDS_LEONARD_PIG_56 ||
                        theme.id == ANGRY_BIRDS_BUBBLES_57 || theme.id == ANGRY_BIRDS_MATILDA_59 ||
                        theme.id == ANGRY_BIRDS_JUDGE_60 || theme.id == ANGRY_BIRDS_RED_61) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);

                    try {
                        typeface = Typeface.createFromAsset(
                                context.getAssets(),
                                String.format("fonts/%s.otf",
                                        convertFontName("ab_flock_text_bold")));
                    } catch (Exception fontException) {
                    }

                    if (typeface != null) {
                        symbol.setTypeface(typeface);
                    }
                    break;
                } else if (theme.id == HDZ_900 || theme.id == GUS_G_44 || theme.id == HAJDUK_13 || theme.id == HAJDUK_15 ||
                        theme.id == HAJDUK_16 || theme.id == HAJDUK_105 || theme.id == RAMADAN_800 ||
                        theme.id == DUBAI_500 || theme.id == NEUER_300 || theme.id == HAJDUK_17 || theme.id == GUS_G ||
                        theme.id == CRVENA_ZVEZDA_600 || theme.id == ALAIN_107 || theme.id == ALAIN_106) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The symbols image shows in a centred square, and the text is removed with
                    // GONE. If the name resolves to 0, the visibilities are swapped back so the
                    // "Sym" label shows with the bold font.
                    int symImgResId = imgResIdFromName(context, nonCharImgResName);
                    symbolImg.setImageResource(symImgResId);
                    symbolImg.setVisibility(View.VISIBLE);
                    symbol.setVisibility(View.GONE);
                    symbolImg.setLayoutParams(lp);
                    if (symImgResId == 0) {
                        symbol.setAlpha(1);
                        symbolImg.setVisibility(View.GONE);
                        symbol.setVisibility(View.VISIBLE);

                        try {
                            typeface = Typeface.createFromAsset(
                                    context.getAssets(),
                                    String.format("fonts/%s.otf",
                                            convertFontName("ab_flock_text_bold")));
                        } catch (Exception fontException) {
                        }

                        if (typeface != null) {
                            symbol.setTypeface(typeface);
                        }
                    }
                    break;
                } else {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Same image-or-label logic as the previous branch, but here the image fills
                    // the whole key.
                    int symImgResId = imgResIdFromName(context, nonCharImgResName);
                    symbolImg.setImageResource(symImgResId);
                    symbolImg.setVisibility(View.VISIBLE);
                    symbol.setVisibility(View.GONE);
                    symbolImg.setLayoutParams(lp);
                    if (symImgResId == 0) {
                        symbol.setAlpha(1);
                        symbolImg.setVisibility(View.GONE);
                        symbol.setVisibility(View.VISIBLE);

                        try {
                            typeface = Typeface.createFromAsset(
                                    context.getAssets(),
                                    String.format("fonts/%s.otf",
                                            convertFontName("ab_flock_text_bold")));
                        } catch (Exception fontException) {
                        }

                        if (typeface != null) {
                            symbol.setTypeface(typeface);
                        }
                    }
                    break;
                }
            // The enter key hides its text and always gets the resolved image after the branches.
            // Ids not matched by any branch keep the layout params the view already had.
            case ENTER:
                symbol.setAlpha(0);
                symbolImg.setAlpha(1f);
                if (theme.id == NEUER_300 || theme.id == GUS_G || theme.id == CRVENA_ZVEZDA_600 ||
                        theme.id == FC_BARCELONA_700) {
                    // The listed ids get a fixed width with wrap-content height and a fitted
                    // image.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == GUS_G) {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == HAJDUK_13 || theme.id == HAJDUK_15 || theme.id == HAJDUK_16 ||
                        theme.id == HAJDUK_105 || theme.id == RAMADAN_800) {
                    // Five ids get a small square with a fitted image.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            Gravity.CENTER);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == HAJDUK_17 || theme.id == HDZ_900) {
                    // Two ids get a 45dp-style square with CENTER_INSIDE, so the image is never
                    // scaled up.
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                            Gravity.CENTER);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == GUS_G) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.CENTER);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == IZZY_400) {
                    // A single id lets the enter image fill the whole key.
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setLayoutParams(lp);
                }
                symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                break;
            // The globe key's image view and image name are stored in the static fields before
            // styling, so other code can find and update every globe key later.
            case NEXT_KEYBOARD:
                symbol.setAlpha(0);
                symbolImg.setAlpha(1f);
                globeView = symbolImg;
                allGlobeImageViews.add(globeView);
                globeNonCharImgResName = nonCharImgResName;
                symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                // The listed ids get a fitted square image. Ids not matched by any branch keep
                // their existing layout but still show the image set just above.
                if (theme.id == DUBAI_500 || theme.id == NEUER_300 || theme.id == GUS_G || theme.id == CRVENA_ZVEZDA_600 ||
                        theme.id == ALAIN_107 || theme.id == ALAIN_106) {
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_50_space_bar_image_width),
                            Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == HAJDUK_13 || theme.id == HAJDUK_15 || theme.id == HAJDUK_16 ||
                        theme.id == HAJDUK_105 || theme.id == RAMADAN_800) {
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_35_space_bar_image_width),
                            Gravity.CENTER);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == HAJDUK_17 || theme.id == HDZ_900) {
                    symbolImg.setImageResource(imgResIdFromName(context, nonCharImgResName));
                    lp = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_45_space_bar_image_width),
                            Gravity.CENTER);
                    symbolImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    symbolImg.setLayoutParams(lp);
                } else if (theme.id == IZZY_400 || theme.id == FC_BARCELONA_700 ||
                        (theme.id >= IZZY_401 && theme.id <= IZZY_413)) {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_0_space_bar_image_padding);
                    symbolImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    symbolImg.setLayoutParams(lp);
                }
                break;
            default:
                break;
        }

        // This reads the global keyboard theme rather than the theme argument, so that global
        // theme must be non-null. A negative value skips padding. Otherwise the same dp value is
        // applied to all four sides, for example 4dp at density 2 gives 8px.
        if (KeyboardGlobalState.keyboardTheme.keyboardButtonImagePadding >= 0)
            symbolImg.setPadding(
                    Math.round(convertDpToPixel(KeyboardGlobalState.keyboardTheme.keyboardButtonImagePadding, context)),
                    Math.round(convertDpToPixel(KeyboardGlobalState.keyboardTheme.keyboardButtonImagePadding, context)),
                    Math.round(convertDpToPixel(KeyboardGlobalState.keyboardTheme.keyboardButtonImagePadding, context)),
                    Math.round(convertDpToPixel(KeyboardGlobalState.keyboardTheme.keyboardButtonImagePadding, context)));
    }

    /**
     * Picks the image name for a special key. An explicit field on the theme wins, and otherwise
     * the first bottom button name containing a keyword is used, matched by substring in list
     * order. For example, with backspace null and names ["delete_red", "space_red"], BACKSPACE
     * gives "delete_red". QWERTY and SYMBOLS use only their explicit fields, SHIFT always gives
     * null, and kinds not listed, such as CROWN, also give null.
     */
    private static String nonCharImgResName(NonCharSymbol nonCharSymbol, Theme theme) {
        switch (nonCharSymbol) {
            case QWERTY:
                if (theme.textKeys != null)
                    return theme.textKeys;
                break;
            case ENTER:
                if (theme.enter != null)
                    return theme.enter;
                // The scan needs bottomButtonNames to be non-null whenever the explicit field is
                // null. The for-each throws NullPointerException on a null list.
                for (String s : theme.bottomButtonNames) {
                    if (s.contains("enter")) {
                        return s;
                    }
                }
                break;
            case BACKSPACE:
                if (theme.backspace != null)
                    return theme.backspace;
                for (String s : theme.bottomButtonNames) {
                    if (s.contains("delete")) {
                        return s;
                    }
                }
                break;
            case SPACE:
                if (theme.space != null)
                    return theme.space;
                for (String s : theme.bottomButtonNames) {
                    if (s.contains("space")) {
                        return s;
                    }
                }
                break;
            case SHIFT:
                break;
            case SYMBOLS:
                if (theme.symbols != null)
                    return theme.symbols;
                break;
            case EMOJI:
                if (theme.emoji != null)
                    return theme.emoji;
                for (String s : theme.bottomButtonNames) {
                    if (s.contains("smiley")) {
                        return s;
                    }
                }
                break;
            case ARABIAN_VOWEL:
                if (theme.arabianVowel != null)
                    return theme.arabianVowel;
                for (String s : theme.bottomButtonNames) {
                    if (s.contains("arabian")) {
                        return s;
                    }
                }
                break;
            case NEXT_KEYBOARD:
                if (theme.nextKeyboard != null)
                    return theme.nextKeyboard;
                for (String s : theme.bottomButtonNames) {
                    if (s.contains("globe")) {
                        return s;
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Styles an ordinary character key from the key element attached by bindThemeToRow. A symbol
     * without an image name shows its text with colour, size, shadow and stroke. A symbol with an
     * image name shows that image instead.
     */
    public static void setThemeForKeyboardSymbolView(Context context,
            int capitalization, View symbolView, KeyboardSymbol keyboardSymbol) {
        if (context == null || symbolView == null || keyboardSymbol == null) {
            e("Invalid input parameters for symbol theme!");
            return;
        }
        // Both view-level settings tolerate a null keyTheme. The check further down then stops
        // before any text styling.
        if (keyboardSymbol.keyTheme != null && keyboardSymbol.keyTheme.isKeyGone) {
            symbolView.setVisibility(View.GONE);
        }
        if (keyboardSymbol.keyTheme != null && keyboardSymbol.keyTheme.keyElementAlpha >= 0) {
            symbolView.setAlpha(keyboardSymbol.keyTheme.keyElementAlpha);
        }
        // The cast requires a MagicTextView, because the inner and outer shadow and stroke calls
        // below exist only on that type.
        MagicTextView symbol = (MagicTextView) symbolView.findViewById(R.id.symbolTextView);
        ImageView symbolImg = (ImageView) symbolView.findViewById(R.id.symbolImageView);
        symbolImg.setVisibility(View.VISIBLE);
        // If no key element was attached during row binding, the method logs the error and stops,
        // leaving the colours and text as they were.
        if (symbolImg == null || symbol == null || keyboardSymbol.keyTheme == null) {
            e("Invalid symbol view!");
            return;
        }
        if (keyboardSymbol.imageName == null) {
            symbol.setAlpha(1);
            symbolImg.setAlpha(0);
            symbol.setTextColor(colorHexToInt(keyboardSymbol.keyTheme.keyColor));
            // The size comes from the normal symbol text size scaled by the key element's font
            // ratio, in pixels.
            symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    symbolTextSizePx(context, keyboardSymbol.keyTheme.fontRatio, 1));
            symbol.setGravity(Gravity.CENTER);
            // Density turns the theme's stroke width into pixels. For example, 1.5 at density 3
            // gives a 4.5px stroke.
            float screenDensity = context.getResources().getDisplayMetrics().density;
            // Inner and outer shadows use the same values: the radius is the larger offset, and
            // both dx and dy take the first offset. shadowOffset needs at least two entries.
            if (keyboardSymbol.keyTheme.isInnerShadow) {
                symbol.addInnerShadow(max(
                        keyboardSymbol.keyTheme.shadowOffset.get(0),
                        keyboardSymbol.keyTheme.shadowOffset.get(1)
                ),
                        keyboardSymbol.keyTheme.shadowOffset.get(0),
                        keyboardSymbol.keyTheme.shadowOffset.get(0),
                        colorHexToInt(keyboardSymbol.keyTheme.shadowColor));
            } else {
                symbol.addOuterShadow(max(
                        keyboardSymbol.keyTheme.shadowOffset.get(0),
                        keyboardSymbol.keyTheme.shadowOffset.get(1)
                ),
                        keyboardSymbol.keyTheme.shadowOffset.get(0),
                        keyboardSymbol.keyTheme.shadowOffset.get(0),
                        colorHexToInt(keyboardSymbol.keyTheme.shadowColor));
            }
            // The stroke uses mitered corners with a miter limit of 10.
            symbol.setStroke(keyboardSymbol.keyTheme.strokeWidth * screenDensity,
                    colorHexToInt(keyboardSymbol.keyTheme.strokeColor), Paint.Join.MITER,
                    10);
            // The text and typeface are applied after colour, shadow and stroke, based on the
            // capitalization state.
            setSymbolTextWithStyle(capitalization, symbol, keyboardSymbol);
        } else {
            symbol.setAlpha(0);
            symbolImg.setAlpha(1f);
            // Image keys fade their text to alpha 0 instead of removing it, so the text child
            // keeps its place in the layout.
            symbolImg.setImageResource(imgResIdFromName(context, keyboardSymbol.imageName));
        }
    }

    /**
     * NONE shows the lower form and SHIFT shows the upper form, both in the regular font.
     * Any other value leaves the text unchanged.
     */
    public static void setSymbolTextWithStyle(int capitalization, TextView symbol,
            KeyboardSymbol keyboardSymbol) {
        switch (capitalization) {
            case KeyboardGlobalState.NONE:
                symbol.setText(keyboardSymbol.lower);
                // A null typeface keeps whatever typeface the view already has. For currency
                // symbols, binding sets both typefaces to null.
                if (keyboardSymbol.fontTypeface != null) {
                    symbol.setTypeface(keyboardSymbol.fontTypeface);
                }
                break;
            case KeyboardGlobalState.SHIFT:
                symbol.setText(keyboardSymbol.upper);
                if (keyboardSymbol.fontTypeface != null) {
                    symbol.setTypeface(keyboardSymbol.fontTypeface);
                }
                break;
            // CAPS also shows the upper form. It uses the bold typeface only when one was loaded
            // and the symbol is caps-sensitive, and otherwise the regular typeface, if any.
            case KeyboardGlobalState.CAPS:
                symbol.setText(keyboardSymbol.upper);

                if (keyboardSymbol.fontBoldTypeface != null
                        && SymbolUtils.isSymbolCapsSensitive(keyboardSymbol)) {
                    symbol.setTypeface(keyboardSymbol.fontBoldTypeface);
                } else if (keyboardSymbol.fontTypeface != null) {
                    symbol.setTypeface(keyboardSymbol.fontTypeface);
                }
                break;
        }
    }

    /**
     * Binds theme to the corresponding row input layout row mapping: fills layout with proper theme
     * values
     *
     * @param context    application context
     * @param theme      theme used to bind style
     * @param rowMapping row layout mapping
     * @param row        layout row
     */
    public static void bindThemeToRow(final Context context,
            final Theme theme, final LayoutMapping.RowMapping rowMapping,
            final KeyboardRow row) {
        // The first row element whose id equals the mapping's background colour id sets the row
        // colour. If no element matches, row.bgColor stays unchanged.
        for (Theme.RowElement rowElement : theme.rowElements) {
            if (rowElement.id == rowMapping.rowBackgroundColorId) {
                row.bgColor = colorHexToInt(rowElement.color);
                break;
            }
        }
        // The same id match sets the height ratio, with the percentage turned into a fraction. For
        // example, 80 gives 0.8. Zero or a negative percentage keeps the row's current ratio.
        for (Theme.RowElement rowElement : theme.rowElements) {
            if (rowElement.id == rowMapping.rowBackgroundColorId) {
                if (rowElement.percentageOfMaxRowHeight > 0) {
                    row.heightRatio = rowElement.percentageOfMaxRowHeight / 100f;
                }
                break;
            }
        }
        Iterator<KeyboardSymbol> symbolIterator;
        // For each key mapping, the row's characters are scanned in order for the symbol whose id
        // equals the mapping's character id. That symbol gets the first key element with the
        // mapping's key element id, and then its fonts are loaded. If no key element matches, the
        // symbol keeps its previous keyTheme.
        for (LayoutMapping.KeyMapping keyMapping : rowMapping.characterMaps) {
            symbolIterator = row.characters.iterator();
            while (symbolIterator.hasNext()) {
                KeyboardSymbol symbol = symbolIterator.next();
                NonCharSymbol nonCharSymbol = SymbolUtils.findNonCharSymbol(symbol);
                // Meeting a crown symbol loads fonts for every crown link and ends this mapping's
                // scan. Only symbols placed before the crown in row order can be matched, and the
                // crown fonts are loaded again for each mapping that reaches it.
                if (nonCharSymbol != null && nonCharSymbol == NonCharSymbol.CROWN) {
                    for (Theme.CrownElement crownElement : theme.crownLinks) {
                        bindTypefaceToCrownElement(context, crownElement);
                    }
                    break;
                }
                // Only the first symbol with the matching id is themed for each mapping. A later
                // duplicate id in the same row is left untouched.
                if (keyMapping.layoutCharacterId == symbol.id) {
                    for (Theme.KeyElement keyElement : theme.keyElements) {
                        if (keyElement.id == keyMapping.keyElementId) {
                            symbol.keyTheme = keyElement;
                            break;
                        }
                    }
                    bindTypefaceToKeyboardSymbol(context, symbol);
                    break;
                }
            }
        }
    }

    /**
     * Loads the regular and bold typefaces named by the symbol's key element from the fonts asset
     * folder. Each is tried as .ttf and then as .otf, and a failure on both logs the error and
     * keeps the previous typeface. Each call creates new Typeface objects, with no cache.
     */
    private static void bindTypefaceToKeyboardSymbol(Context context, KeyboardSymbol symbol) {
        if (symbol == null || symbol.keyTheme == null) {
            e("Invalid input parameter!");
            return;
        }
        // Currency symbols get null typefaces, so setSymbolTextWithStyle applies no font to them.
        if (SymbolUtils.isSymbolCurrency(symbol)) {
            symbol.fontTypeface = null;
            symbol.fontBoldTypeface = null;
        } else {
            if (symbol.keyTheme.fontName != null) {
                try {
                    // The name is lower-cased and then normalised. For example, "My Font-Bold"
                    // becomes "fonts/my_font_bold.ttf".
                    symbol.fontTypeface = createFromAsset(
                            context.getAssets(),
                            String.format("fonts/%s.ttf",
                                    convertFontName(symbol.keyTheme.fontName.toLowerCase())));
                } catch (Exception fontException) {
                    try {
                        symbol.fontTypeface = createFromAsset(
                                context.getAssets(),
                                String.format("fonts/%s.otf",
                                        convertFontName(symbol.keyTheme.fontName.toLowerCase())));
                    } catch (Exception otfException) {
                        e("Failed to load font %s from assets!", symbol.keyTheme.fontName);
                    }
                }
            }
            if (symbol.keyTheme.fontNameBold != null) {
                try {
                    // The bold font uses the same .ttf-then-.otf lookup and the same name
                    // normalisation as the regular one.
                    symbol.fontBoldTypeface = createFromAsset(
                            context.getAssets(),
                            String.format("fonts/%s.ttf",
                                    convertFontName(symbol.keyTheme.fontNameBold.toLowerCase())));
                } catch (Exception fontException) {
                    try {
                        symbol.fontBoldTypeface = createFromAsset(
                                context.getAssets(),
                                String.format("fonts/%s.otf",
                                        convertFontName(symbol.keyTheme.fontNameBold.toLowerCase())));
                    } catch (Exception otfException) {
                        e("Failed to load font %s from assets!", symbol.keyTheme.fontNameBold);
                    }
                }
            }
        }
    }

    /**
     * Replaces each hyphen and each space with an underscore, so "a-b c" becomes "a_b_c". A null
     * name gives an empty string.
     */
    private static String convertFontName(String fontName) {
        String converted = "";
        if (fontName != null) {
            converted = fontName.replaceAll("(-| )", "_");
        }
        return converted;
    }

    /**
     * Loads a crown's font from the fonts asset folder. Unlike key fonts, it tries only .ttf. A
     * failure is logged and fontTypeface keeps its previous value, which setThemeForCrownView then
     * applies.
     */
    private static void bindTypefaceToCrownElement(Context context,
            Theme.CrownElement crownElement) {
        if (crownElement == null) {
            e("Invalid input parameter!");
            return;
        }
        if (crownElement.fontName != null) {
            try {
                crownElement.fontTypeface = createFromAsset(
                        context.getAssets(),
                        String.format("fonts/%s.ttf",
                                convertFontName(crownElement.fontName.toLowerCase())));
            } catch (RuntimeException runtimeException) {
                e("Failed to load font %s from assets!", crownElement.fontName);
            }
        }
    }

    /**
     * Styles a crown view: background colour, an optional tinted image and optional text. Each
     * part is hidden with GONE when its theme value is null.
     */
    public static void setThemeForCrownView(Context context,
            View crownView, Theme.CrownElement crownElement) {
        if (context == null || crownElement == null || crownView == null) {
            e("Invalid input parameters for crown theme!");
            return;
        }
        crownView.setBackgroundColor(colorHexToInt(crownElement.backgroundColor));
        ImageView crownImageView = (ImageView) crownView.findViewById(R.id.crownImageView);
        TextView crownTextView = (TextView) crownView.findViewById(R.id.crownTextView);
        if (crownImageView == null || crownTextView == null) {
            e("Invalid crown view!");
            return;
        }
        if (crownElement.image == null) {
            crownImageView.setVisibility(View.GONE);
        } else {
            crownImageView.setVisibility(View.VISIBLE);
            crownImageView.setImageResource(imgResIdFromName(context, crownElement.image));
            // The image is tinted with the crown's text colour, so the icon and the text share one
            // colour.
            crownImageView.setColorFilter(colorHexToInt(crownElement.textColor));
        }
        if (crownElement.text == null) {
            crownTextView.setVisibility(View.GONE);
        } else {
            crownTextView.setVisibility(View.VISIBLE);
            crownTextView.setText(crownElement.text);
            crownTextView.setTextColor(colorHexToInt(crownElement.textColor));
            // This typeface is the one loaded during row binding by bindTypefaceToCrownElement, so
            // that binding must run first for the crown font to show.
            crownTextView.setTypeface(crownElement.fontTypeface);
        }
    }

    /**
     * Decodes every click-animation image named by the theme into a Bitmap, keeping the theme's
     * order and skipping any that fail to decode. A null clickImages list gives an empty list, and
     * the theme itself must be non-null. All frames are decoded at once and held in memory.
     */
    public static List<Bitmap> getKeyClickAnimationImageList(Context context,
            Theme theme) {
        List<Bitmap> result = new ArrayList<>();
        if (theme.clickImages != null) {
            Bitmap tmpBitmap;
            for (String imageName : theme.clickImages) {
                tmpBitmap = BitmapFactory.decodeResource(context.getResources(), imgResIdFromName(context, imageName));
                if (tmpBitmap != null) {
                    result.add(tmpBitmap);
                }
            }
        }
        return result;
    }

    /**
     * Maps each special gesture's action type to its animated resource id. If two entries share a
     * gestureId, the later entry in theme order replaces the earlier one in the map. A null list
     * gives an empty map.
     */
    public static HashMap<SwipeActionType, Integer> getSpecialAnimationsActionResourceIdsMap(
            Context context, Theme theme) {
        HashMap<SwipeActionType, Integer> result = new HashMap<>();
        if (theme.specialGestureAnimations != null) {
            for (Theme.SpecialGestureAnimation specialGestureAnimation : theme.specialGestureAnimations) {
                result.put(SwipeActionType.getById(specialGestureAnimation.gestureId),
                        gifResIdFromName(context, specialGestureAnimation.resourceName));
            }
        }
        return result;
    }

    /**
     * Only one specific theme id reports a key divider. Every other theme returns false.
     */
    public static boolean hasKeyDivider(Theme theme) {
        return theme.id == HAJDUK_16;
    }

}
