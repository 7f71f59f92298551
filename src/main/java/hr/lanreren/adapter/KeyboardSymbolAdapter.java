package hr.lanreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.activity.DefaultLandingPageActivity;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.enums.LayoutType;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.events.HasCrownEvent;
import hr.lanreren.listener.OnCrownLogoFadeListener;
import hr.lanreren.listener.OnSymbolClickListener;
import hr.lanreren.listener.OnSymbolWithExtrasLongPressListener;
import hr.lanreren.model.KeyboardLayout;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.LayoutMapping;
import hr.lanreren.model.Theme;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.AnimationUtils;
import hr.lanreren.utils.InputUtils;
import hr.lanreren.utils.JsonUtils;
import hr.lanreren.utils.SoundUtils;
import hr.lanreren.utils.SymbolUtils;
import hr.lanreren.utils.ThemeUtils;
import hr.lanreren.utils.TimerUtils;
import hr.lanreren.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.noties.debug.Debug;

/**
 * Keyboard layout and keyboard symbol manager. Builds the views for every layout of the
 * keyboard theme and provides them to the main keyboard window. This class
 * expects all symbols for keyboard layout to already be configured with
 * {@link KeyboardRow#characters} in correct order and ready to be drawn without further processing.
 * Row sizes are set in {@link #redrawSymbols(int, FrameLayout)} according
 * to {@link Theme.Keyboard}.
 */
public class KeyboardSymbolAdapter {

    /**
     * Extra set to true on the landing page intent started from the crown row.
     */
    public static final String EXTRA_GOTO_SKINS_SCREEN = "extraGotoSkinsScreen";

    /**
     * Helper field, kept so that we know rows per layout
     */
    private Map<LayoutType, List<KeyboardRow>> rowListByLayoutMap = new HashMap<>();

    /**
     * Layouts for each LayoutType
     */
    private Map<LayoutType, LinearLayout> keyboardLayoutMap = new HashMap<>();

    /**
     * List of views that contain capital sensitive symbol
     */
    private List<View> capsSensitiveSymbolViewList = new ArrayList<>();

    /**
     * Flag that test if we are currently redrawing symbols - that is creating layouts
     */
    private boolean isRedrawingSymbols = false;

    /**
     * Currently active layout between those that were initialized
     */
    private LayoutType activeLayoutType;

    /**
     * Context used for inflating views and loading resources
     */
    private Context context;

    /**
     * The order of layoutTypes defines the indices accepted by redrawSymbols; index 0 is the
     * layout shown first.
     */
    private Theme.Keyboard keyboard;

    /**
     * Set through bindToInput. While either value is null, key clicks, long presses and emoji taps
     * are ignored.
     */
    private EditorInfo editorInfo;
    private InputConnection inputConnection;

    /**
     * Optional listeners; each is checked for null before use, so a missing one only skips that
     * callback.
     */
    private OnSymbolClickListener symbolClickListener;
    private OnSymbolWithExtrasLongPressListener symbolWithExtrasLongPressListener;
    private View.OnClickListener symbolsButtonClickListener;

    /**
     * Linear layout that will display available logo links to user.
     */
    private LinearLayout crownLinksLayout;

    /**
     * Image view that will display Crown logo theme image and enable user to switch from crownLinksLayout
     * back to crown logo.
     */
    private ImageView crownLogoView;

    /**
     * Background image that will be shown behind {@link #crownLogoView}. This is a full width
     * background for logo ONLY. Not theme background.
     */
    private ImageView crownLogoViewBackground;
    private SharedPreferences preferences;
    /**
     * Key view with id 46 in one of the symbols layouts. It is handed to
     * symbolsButtonClickListener when the key with id 43 is clicked there. Only the last such view
     * built is kept, and it is null until one exists.
     */
    private View mEmojiSymbol;

    /**
     * Default click listener for the crown row.
     */
    private View.OnClickListener crownRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (KeyboardGlobalState.keyboardTheme.hasLandingPage){
                Debug.d("Landing page exists for theme - switching");

                // landing page exists, so go there, instead of crown links
                Intent landingPageIntent = new Intent(context, DefaultLandingPageActivity.class);
                landingPageIntent.putExtra(EXTRA_GOTO_SKINS_SCREEN, true);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                landingPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // set to false so notification is removed
                preferences.edit()
                        .putBoolean("keyHeaderNotificationIcon", false)
                        .apply();
                context.startActivity(landingPageIntent);

            } else {
                Debug.d("Landing page not found - displaying crown links");
                hideCrownLogoView();
            }

        }
    };

    /**
     * Touch listener for symbol views. This is just a helper that
     * handles animations and bit of tracking.
     */
    private View.OnTouchListener symbolViewTouchListener = new View.OnTouchListener() {

        // One listener instance is shared by every symbol view, so this flag tracks one press
        // across the whole keyboard rather than one per key.
        private boolean isTouched = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // The scale animation runs only when the visual effect setting is off. The
                    // flag keeps a second DOWN from scaling the key again.
                    if (!KeyboardGlobalState.isVisualEffectEnabled && !isTouched) {
                        AnimationUtils.defaultSymbolAnimation(v, 1.5f);
                        isTouched = true;
                    }
                    break;

                // Any move, lift or cancel returns the key to normal scale.
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!KeyboardGlobalState.isVisualEffectEnabled && isTouched) {
                        AnimationUtils.defaultSymbolAnimation(v, 1.0f);
                        isTouched = false;
                    }
                    break;
            }

            // false since we are not consuming event, we are just using it
            return false;
        }
    };

    /**
     * Creates our main helper util class that is used to manage keyboard symbols.
     *
     * @param context  context used for views and assets
     * @param keyboard keyboard skin to be used for keyboard formation
     */
    public KeyboardSymbolAdapter(Context context, Theme.Keyboard keyboard) {
        this.context = context;
        this.keyboard = keyboard;

        this.rowListByLayoutMap = new HashMap<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // rows are only loaded when a keyboard is given
        if (keyboard != null) {

            // go through all supported layouts and store rows
            for (LayoutType layoutType : keyboard.layoutTypes) {

                KeyboardLayout keyboardLayout;
                // Only the two symbols layouts have a pre-KitKat variant file; every other layout
                // loads the plain .json file.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                        && (layoutType == LayoutType.SYMBOLS_NORMAL || layoutType == LayoutType.SYMBOLS_WIDE)) {

                    // on jelly bean load alternate symbols file
                    keyboardLayout = JsonUtils.classFromAssetsFile(context.getAssets(),
                            String.format("%s_jellybean.json", layoutType.getJsonFilePathFormat()),
                            KeyboardLayout.class);
                } else {
                    // on normal devices load normally
                    keyboardLayout = JsonUtils.classFromAssetsFile(context.getAssets(),
                            String.format("%s.json", layoutType.getJsonFilePathFormat()),
                            KeyboardLayout.class);
                }

                // Mappings are per theme; the theme id appears both as the folder and as the file
                // suffix. E.g. id 5 and path format p give "5/mappings/p_5.json".
                LayoutMapping layoutMapping = JsonUtils.classFromAssetsFile(context.getAssets(),
                        String.format("%d/mappings/%s_%d.json", KeyboardGlobalState.keyboardTheme.id, layoutType.getJsonFilePathFormat(), KeyboardGlobalState.keyboardTheme.id),
                        LayoutMapping.class);

                List<KeyboardRow> rowList = new ArrayList<>();
                // Rows follow the order of the mapping, not the layout file. A mapping whose
                // layoutRowId matches no row adds nothing, and a layout row named by no mapping is
                // left out.
                for (LayoutMapping.RowMapping rowMapping : layoutMapping.rowMaps) {
                    for (KeyboardRow row : keyboardLayout.rows) {

                        // A decorative mapping adds one new empty row on the first pass and
                        // breaks, so it never consumes a layout row. If the layout has no rows at
                        // all, nothing is added for it.
                        if (rowMapping.isDecorative) {

                            // if mapping is decorative - create new row for that mapping. We will
                            // add crown links to this row.
                            KeyboardRow r = new KeyboardRow(rowMapping.layoutRowId);
                            r.characters = new LinkedList<>();

                            ThemeUtils.bindThemeToRow(context, KeyboardGlobalState.keyboardTheme, rowMapping, r);
                            rowList.add(r);

                            break;
                        }

                        if (row.id == rowMapping.layoutRowId) {

                            ThemeUtils.bindThemeToRow(context, KeyboardGlobalState.keyboardTheme, rowMapping, row);
                            rowList.add(row);

                            break;
                        }
                    }

                    // add to map
                    rowListByLayoutMap.put(layoutType, rowList);

                }
            }

        }

        // first layout of the keyboard is active by default
        activeLayoutType = keyboard != null ? keyboard.layoutTypes.get(0) : null;
        // Views for every loaded layout are built up front, so switching layouts in redrawSymbols
        // only swaps which layout sits in the container.
        createAllLayouts();
    }

    /**
     * Binds this adapter to editor info and input connection
     *
     */
    public void bindToInput(InputConnection inputConnection, EditorInfo editorInfo) {

        this.inputConnection = inputConnection;
        this.editorInfo = editorInfo;

    }

    /**
     * Given keyboard container, redraws keyboard for given {@link hr.lanreren.enums.LayoutType} given by keyboardType.
     * This method will compute and return used keyboard height in pixels.
     *
     * @param keyboardLayoutIndex index of a {@link hr.lanreren.model.Theme.Keyboard#layoutTypes} that will be drawn on keyboard
     * @param keyboardContainer        container that will display this keyboard
     * @return on how much height keyboard is currently taking up
     */
    public int redrawSymbols(int keyboardLayoutIndex, FrameLayout keyboardContainer) {

        isRedrawingSymbols = true;

        // keyboardLayoutIndex indexes keyboard.layoutTypes. The views themselves come from
        // keyboardLayoutMap, built in createAllLayouts.
        activeLayoutType = keyboard.layoutTypes.get(keyboardLayoutIndex);

        int computedKeyboardHeight = 0;

        int keyboardMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.keyboard_max_height);

        // height of the first crown row, used for the logo height
        int crownRowHeight = 0;

        // background color of the crown row, used when theme has no logo image
        int crownRowColor = 0x000000;

        for (KeyboardRow keyboardRow : rowListByLayoutMap.get(activeLayoutType)) {

            if (keyboardRow.rowView == null) {
                // row was dropped while creating layouts
                continue;
            }

            // Row height is a share of the maximum keyboard height, e.g. heightRatio 0.25 with an
            // 800 px maximum gives 200 px. Only rows that still have a view count toward the
            // returned height.
            int keyboardRowHeight = Math.round(keyboardRow.heightRatio * keyboardMaxHeight);
            computedKeyboardHeight += keyboardRowHeight;
            keyboardRow.rowView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, keyboardRowHeight));

            // Only the first row whose first key is the crown sets the logo height and color;
            // later crown rows are ignored. With no crown row the logo gets height 0, and 0x000000
            // is a fully transparent color int.
            if (crownRowHeight == 0 && keyboardRow.characters != null && !keyboardRow.characters.isEmpty()) {
                NonCharSymbol nonCharSymbol= SymbolUtils.findNonCharSymbol(keyboardRow.characters.get(0));
                if (nonCharSymbol != null && nonCharSymbol == NonCharSymbol.CROWN) {
                    crownRowHeight = keyboardRowHeight;
                    crownRowColor = keyboardRow.bgColor;
                    // the links that the logo swaps with are those of the layout shown
                    crownLinksLayout = (LinearLayout) keyboardRow.rowView.getChildAt(0);
                }
            }
        }

        // The container is emptied on every redraw because addLogoToLayout adds fresh logo views
        // each time. Without this they would pile up on top of each other.
        keyboardContainer.removeAllViews();

        LinearLayout keyboardLayout = keyboardLayoutMap.get(activeLayoutType);

        // if keyboard layout is still attached to another parent, clear that parent out
        // so the layout can be added to the container
        ViewGroup keyboardLayoutParent = (ViewGroup) keyboardLayout.getParent();
        // A view can have only one parent, and addView throws if the layout is still attached
        // elsewhere. Clearing that other parent removes all of its children, not just this layout.
        if (keyboardLayoutParent != null && !keyboardLayoutParent.equals(keyboardContainer)) {
            keyboardLayoutParent.removeAllViews();
        }


        // Height is the exact sum of the row heights that have views, rather than wrap content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computedKeyboardHeight);
        keyboardContainer.addView(keyboardLayout, lp);

        // add logo to layout
        int logoHeight = (int) (crownRowHeight * KeyboardGlobalState.keyboardTheme.logoHeightRatio);
        // Logo height is the crown row height scaled by the theme ratio, e.g. 200 px × 0.5 = 100
        // px; the cast truncates toward zero. The logo is added after the keyboard layout, so the
        // FrameLayout draws it over the top rows.
        addLogoToLayout(keyboardContainer, logoHeight, crownRowColor);

        isRedrawingSymbols = false;
        return computedKeyboardHeight;
    }

    /**
     * Updates capitalization state of all capitalize-able symbols - that is the shift
     * image and the text of caps sensitive text views.
     *
     */
    public void updateSymbolsCapitalization() {

        // Views from every layout are in this list, not just the active one, so all layouts stay
        // in step.
        for(View symbolView : capsSensitiveSymbolViewList) {
            if (symbolView.getTag() instanceof KeyboardSymbol) {

                // get symbol tag from view
                KeyboardSymbol keyboardSymbol = (KeyboardSymbol) symbolView.getTag();

                // check if symbol is NonChar symbol
                NonCharSymbol nonCharSymbol = SymbolUtils.findNonCharSymbol(keyboardSymbol);
                // The shift key shows an image for the current capitalization state; every other
                // caps sensitive key restyles its text instead.
                if (nonCharSymbol == NonCharSymbol.SHIFT) {

                    // it is shift key
                    ImageView symbolImageView = (ImageView) symbolView.findViewById(R.id.symbolImageView);
                    symbolImageView.setVisibility(View.VISIBLE);
                    symbolImageView.setImageResource(ThemeUtils.shiftImgRes(context,
                            KeyboardGlobalState.capitalization,
                            KeyboardGlobalState.keyboardTheme));

                } else {

                    // update correct style for symbol
                    TextView symbolTextView = (TextView) symbolView.findViewById(R.id.symbolTextView);
                    ThemeUtils.setSymbolTextWithStyle(KeyboardGlobalState.capitalization, symbolTextView, keyboardSymbol);

                }
            }
        }

    }

    /**
     * Hides crown logo view and shows crown links until the fade timer ends.
     */
    private void hideCrownLogoView() {

        // Logo and links swap places here. The timer swaps them back later, unless a key press
        // restores the logo first through showCrownLogoView.
        AnimationUtils.fadeOutView(crownLogoView);
        AnimationUtils.fadeInView(crownLinksLayout);

        // The callback checks crownLogoView because createAllLayouts sets it to null, so a timer
        // that ends after a rebuild does nothing.
        TimerUtils.startCrownLogoFadeTimer(new OnCrownLogoFadeListener() {
            @Override
            public void onFadeEnd() {

                // reference is still valid
                if (crownLogoView != null) {
                    AnimationUtils.fadeInView(crownLogoView);
                    AnimationUtils.fadeOutView(crownLinksLayout);
                }

            }
        });

    }

    /**
     * Shows logo view again and hides crown links, stopping the fade timer.
     */
    private void showCrownLogoView() {

        // Runs on every key press, so the visibility check makes it a no-op unless the links are
        // currently shown.
        if (crownLogoView != null && crownLogoView.getVisibility() != View.VISIBLE) {

            TimerUtils.stopCrownLogoFadeTimer();
            AnimationUtils.fadeInView(crownLogoView);
            AnimationUtils.fadeOutView(crownLinksLayout);
        }

    }

    /**
     * Creates all possible layouts for the theme. Theme must provide atleast 1 layout.
     *
     */
    private void createAllLayouts() {

        // Everything tied to old views is reset first: the caps list, the emoji key view and any
        // pending fade timer. This way no callback acts on views from a previous build.
        isRedrawingSymbols = true;
        capsSensitiveSymbolViewList.clear();
        mEmojiSymbol = null;

        TimerUtils.stopCrownLogoFadeTimer();

        // reset crown logo
        crownLogoView = null;

        int keyboardMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.keyboard_max_height);

        // loop through all for keyboard types and create it's layout
        for (LayoutType layoutType : rowListByLayoutMap.keySet()) {

            // set linear layout to this row, this is the container layout
            LinearLayout keyboardLayout = createKeyboardLayout();

            List<KeyboardRow> keyboardRowList = rowListByLayoutMap.get(layoutType);
            // now we just have to factor up every row and it's elements
            for (KeyboardRow keyboardRow : keyboardRowList) {

                // linear layout that will compose single keyboard row
                ViewGroup rowLayout = createRowLayout(keyboardRow);
                for (KeyboardSymbol keyboardSymbol: keyboardRow.characters) {

                    // Detect Non-Char Symbol
                    NonCharSymbol nonCharSymbol = SymbolUtils.findNonCharSymbol(keyboardSymbol);
                    if (nonCharSymbol == null || nonCharSymbol != NonCharSymbol.CROWN) {

                        // In the symbols layouts the backspace key shares its row with the emoji
                        // strip. The strip gets weight 0.85 and backspace a fixed 0.15, ignoring
                        // the symbol's own widthRatio.
                        if ((layoutType == LayoutType.SYMBOLS_NORMAL
                                || layoutType == LayoutType.SYMBOLS_WIDE)
                                && nonCharSymbol != null
                                && nonCharSymbol == NonCharSymbol.BACKSPACE) {

                            addHorizontalScrollLayoutToRow(rowLayout);
                            addTextViewToRow(rowLayout, keyboardSymbol, 0.15f, layoutType);
                        } else if(layoutType == LayoutType.ARABIC_NORMAL
                                && nonCharSymbol != null
                                && nonCharSymbol == NonCharSymbol.BACKSPACE) {
                            // A widthRatio of 0 maps to weight 1, as for ordinary keys.
                            addMirroredViewToRow(rowLayout, keyboardSymbol, keyboardSymbol.widthRatio == 0 ? 1.0f : keyboardSymbol.widthRatio, layoutType);
                        } else if(layoutType == LayoutType.SYMBOLS_NORMAL_ARABIC
                                && nonCharSymbol != null
                                && nonCharSymbol == NonCharSymbol.BACKSPACE) {
                            // special case for mirrored symbols and arabic in symbols
                            addHorizontalScrollLayoutToRow(rowLayout);
                            addMirroredViewToRow(rowLayout, keyboardSymbol, 0.15f, layoutType);
                        } else {
                            // A widthRatio of 0 maps to weight 1, so every key from this loop
                            // takes a proportional share of the row.
                            addTextViewToRow(rowLayout, keyboardSymbol, keyboardSymbol.widthRatio == 0 ? 1.0f : keyboardSymbol.widthRatio, layoutType);
                            // Dividers follow only ordinary keys, never the backspace variants or
                            // the emoji strip.
                            setKeyboardSymbolDivider(rowLayout, keyboardSymbol);
                        }

                        continue;
                    }

                    // tell the world we have a crown symbol
                    ((IzzyApplication) context.getApplicationContext())
                            .getKeyboardBus()
                            .post(new HasCrownEvent(true));

                    // A crown row with no links is dropped entirely. Its rowView stays null, and
                    // redrawSymbols skips it.
                    if (KeyboardGlobalState.keyboardTheme.crownLinks.isEmpty()) {

                        // no crown links, so the crown row is dropped
                        rowLayout = null;

                    } else {

                        // The crown frame replaces the row built so far, so any keys added before
                        // the crown on this row are discarded.
                        rowLayout = createCrownRowLayout(keyboardRow);
                        addCrownLinksToRow(rowLayout, keyboardSymbol.widthRatio == 0 ? 1.0f : keyboardSymbol.widthRatio);
                    }

                }

                keyboardRow.rowView = rowLayout;
                // The index counts every row in the list, dropped rows included.
                keyboardRow.fieldIndex = keyboardRowList.indexOf(keyboardRow);

                // row was dropped, nothing to add
                if (keyboardRow.rowView == null) {
                    continue;
                }

                // stretch width to match parent and set height dynamically as constraint from theme

                int keyboardRowHeight = Math.round(keyboardRow.heightRatio * keyboardMaxHeight);
                LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, keyboardRowHeight);

                // Rows get their computed height here as well, and redrawSymbols sets the same
                // height again on each draw.
                keyboardLayout.addView(keyboardRow.rowView,layoutParams);
            }

            // Each LayoutType maps to exactly one layout, and a rebuild replaces the previous one.
            keyboardLayoutMap.put(layoutType, keyboardLayout);
        }

        isRedrawingSymbols = false;
    }

    /**
     * Adds a 1 px wide divider after a key when the theme uses dividers. The last key of a row is
     * recognized only by its upper text: "Z" for keys narrower than 0.1 and "M" for wider ones.
     */
    private void setKeyboardSymbolDivider(ViewGroup rowLayout, KeyboardSymbol keyboardSymbol) {
        if (ThemeUtils.hasKeyDivider(KeyboardGlobalState.keyboardTheme)) {

            ImageView symbolDividerView = new ImageView(rowLayout.getContext());
            symbolDividerView.setImageResource(R.drawable.divider_horizontal_symbol);
            if ((keyboardSymbol.widthRatio < 0.1 && keyboardSymbol.upper.equals("Z"))
                    || (keyboardSymbol.widthRatio >= 0.1 && keyboardSymbol.upper.equals("M"))) {
                // do not add separator if it is last key
            } else {
                rowLayout.addView(symbolDividerView, new FrameLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Creates keyboard layout container for a symbols.
     *
     * @return new linear layout for keyboard rows
     */
    private LinearLayout createKeyboardLayout() {

        LinearLayout keyboardLayout = new LinearLayout(context);
        // Clipping is off so keys scaled up by the press animation can draw beyond their row.
        keyboardLayout.setClipChildren(false);
        keyboardLayout.setOrientation(LinearLayout.VERTICAL);
        keyboardLayout.setBaselineAligned(false);
        // width of layout must match parent, and height must wrap content - we are calculating
        // constraints dynamically
        keyboardLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return keyboardLayout;
    }

    /**
     * Creates single row layout with correct background color for that row.
     *
     * @param keyboardRow with just initialized {@link hr.lanreren.model.KeyboardRow#bgColor}
     * @return row as linear layout with style applied
     */
    private LinearLayout createRowLayout(KeyboardRow keyboardRow) {

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setBackgroundColor(keyboardRow.bgColor);
        // Clipping is off so a key scaled to 1.5 on press is not cut at the row edges.
        rowLayout.setClipChildren(false);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBaselineAligned(false);

        return rowLayout;
    }

    /**
     * Creates special row layout for a crown, instead of linear, creates frame that will hold
     * crown links. This layout is created only for row on which crown symbol is defined.
     *
     * @param keyboardRow row that has crown symbol defined
     * @return row that has clickable row layout for crown symbols
     */
    private FrameLayout createCrownRowLayout(KeyboardRow keyboardRow) {

        FrameLayout rowLayout = new FrameLayout(context);
        rowLayout.setBackgroundColor(keyboardRow.bgColor);
        rowLayout.setClipChildren(false);
        // Taps arriving while another visible window obscures the keyboard are discarded, so the
        // crown row cannot be triggered through a covering window.
        rowLayout.setFilterTouchesWhenObscured(true);

        rowLayout.setOnClickListener(crownRowClickListener);

        return rowLayout;

    }

    /**
     * Detects and adds crown bar logo. If theme doesn't have logo, we will keep default image
     * that corresponds with bgColor (key color) for theme row.
     *
     * @param keyboardContainer container that will hold logo
     * @param computedLogoHeight logo view height that fits inside current theme
     * @param crownRowBgColor crown row bg color
     */
    private void addLogoToLayout(FrameLayout keyboardContainer, int computedLogoHeight, int crownRowBgColor) {

        // add logo image
        crownLogoView = new ImageView(context);

        // add background immediately, so logo can be shown above it
        if (KeyboardGlobalState.keyboardTheme.logoStretchableBackground != null) {

            crownLogoViewBackground = new ImageView(context);
            crownLogoViewBackground.setScaleType(ImageView.ScaleType.FIT_XY);

            // get background from theme
            crownLogoViewBackground.setImageResource(ViewUtils.imgResIdFromName(context, KeyboardGlobalState.keyboardTheme.logoStretchableBackground));
            keyboardContainer.addView(crownLogoViewBackground, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, computedLogoHeight));
        }

        // Not clickable, so taps on the logo fall through to the crown row beneath it. That row
        // shows the links or opens the landing page.
        crownLogoView.setClickable(false);

        // detect logo image in theme, if not found use default image for correct background color
        if (KeyboardGlobalState.keyboardTheme.logoImage != null) {

            // set theme image
            crownLogoView.setImageResource(ViewUtils.imgResIdFromName(context, KeyboardGlobalState.keyboardTheme.logoImage));

        } else {

            // set default image for default color
            crownLogoView.setImageDrawable(new ColorDrawable(crownRowBgColor));


        }

        keyboardContainer.addView(crownLogoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, computedLogoHeight));
        crownLogoView.setSoundEffectsEnabled(false);

    }

    /**
     * Adds layout of crown elements to given crown row layout
     *
     * @param crownRowLayout row layout that will hold crown elements, must not be null
     * @param crownViewWeight linear layout weight
     */
    private void addCrownLinksToRow(ViewGroup crownRowLayout, float crownViewWeight) {

        // Each crown row build replaces this layout; redrawSymbols points it at the shown layout's.
        crownLinksLayout = new LinearLayout(context);
        crownLinksLayout.setOrientation(LinearLayout.HORIZONTAL);
        crownLinksLayout.setClipChildren(false);
        crownLinksLayout.setBaselineAligned(false);
        crownRowLayout.addView(crownLinksLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        for (final Theme.CrownElement crownElement : KeyboardGlobalState.keyboardTheme.crownLinks) {

            View crownView = LayoutInflater.from(context)
                    .inflate(R.layout.view_crown_symbol, null, false /* root */);

            // Weight 0 gives each link a wrap content width. Otherwise all links share the row by
            // the same weight, which is an equal split.
            if (crownViewWeight == 0) {
                crownLinksLayout.addView(crownView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                crownLinksLayout.addView(crownView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, crownViewWeight));
            }

            // setup every crown element, and click listeners
            bindCrownElementToView(crownView, crownElement);
        }

        // Starts hidden behind the logo until hideCrownLogoView fades it in. INVISIBLE still keeps
        // its space in the layout.
        crownLinksLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Detects proper style for crown element and sets it to view, additionally adds tag view and
     * click listener to crown view.
     *
     * @param crownView view to be setup
     * @param crownElement element from theme that needs to be showed
     */
    private void bindCrownElementToView(View crownView, final Theme.CrownElement crownElement) {

        ThemeUtils.setThemeForCrownView(context, crownView, crownElement);
        crownView.setTag(crownElement);
        crownView.setSoundEffectsEnabled(false);

        // set crown click listener
        crownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Elements without a url do nothing on click.
                if (crownElement.url != null) {

                    // launch browser with crown element url
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(crownElement.url));
                    // The context is not necessarily an Activity, so the browser needs to be
                    // started in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }
        });

    }

    /**
     * Inflates symbol view and adds it to row. This method is restricted to case where
     * symbol gets a view.
     *
     * @param rowLayout row to which this symbol will be added
     * @param keyboardSymbol symbol that needs to added to row
     * @param viewWeight weight of the symbol, if 0 wrap content will be applied as width
     * @param layoutType type of layout to which view will be added
     */
    private void addTextViewToRow(ViewGroup rowLayout, KeyboardSymbol keyboardSymbol, float viewWeight, LayoutType layoutType) {

        View symbolView = LayoutInflater.from(context)
                .inflate(R.layout.view_symbol, null, false /* root */);
        symbolView.setSoundEffectsEnabled(false);
        if (keyboardSymbol.id == 46 && (layoutType == LayoutType.SYMBOLS_NORMAL || layoutType == LayoutType.SYMBOLS_WIDE || layoutType == LayoutType.SYMBOLS_NORMAL_ARABIC)) {
            mEmojiSymbol = symbolView;
        }
        // Weight 0 gives a wrap content width; any other weight takes a proportional share of the
        // row's width.
        if (viewWeight == 0) {
            rowLayout.addView(symbolView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rowLayout.addView(symbolView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, viewWeight));
        }

        // init this symbol view with symbol data
        bindSymbolTextOrImageView(symbolView, keyboardSymbol);
    }

    /**
     * Adds the symbol view rotated by 180 degrees, used for arabic rtl
     */
    private void addMirroredViewToRow(ViewGroup rowLayout, KeyboardSymbol keyboardSymbol, float viewWeight, LayoutType layoutType) {
        View symbolView = LayoutInflater.from(context)
                .inflate(R.layout.view_symbol, null, false /* root */);
        symbolView.setSoundEffectsEnabled(false);
        if (viewWeight == 0) {
            rowLayout.addView(symbolView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rowLayout.addView(symbolView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, viewWeight));
        }
        // A 180 degree rotation flips the key content both horizontally and vertically.
        symbolView.setRotation(180.0f);

        bindSymbolTextOrImageView(symbolView, keyboardSymbol);
    }

    /**
     * Initiates symbol view with symbol or NonCharSymbol data from given {@link hr.lanreren.model.KeyboardSymbol}.
     * This method also performs view operations like adding listeners or adding to caps sensitive
     * collection. Listener are for input into editor, vibration feedback, symbol sound etc.
     *
     * @param symbolView view that represents symbol preferences
     * @param keyboardSymbol symbol that should be rendered on this view
     */
    private void bindSymbolTextOrImageView(final View symbolView, final KeyboardSymbol keyboardSymbol) {

        NonCharSymbol nonCharSymbol = SymbolUtils.findNonCharSymbol(keyboardSymbol);
        if(keyboardSymbol.keyTheme != null && keyboardSymbol.keyTheme.backgroundImageName != null) {
            ((ImageView) symbolView.findViewById(R.id.symbolImageViewBackground)).setImageResource(ViewUtils.imgResIdFromName(context, keyboardSymbol.keyTheme.backgroundImageName));
            ((ImageView) symbolView.findViewById(R.id.symbolImageViewBackground)).setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (keyboardSymbol.keyTheme != null) {
            int paddingLeft = 0;
            int paddingTop = 0;
            int paddingRight = 0;
            int paddingBottom = 0;

            // Theme margins are in dp and become padding in pixels. Zero or negative margins leave
            // that side at 0.
            if (keyboardSymbol.keyTheme.keyMarginLeft > 0) {
                paddingLeft = Math.round(ViewUtils.convertDpToPixel(keyboardSymbol.keyTheme.keyMarginLeft, context));
            }
            if (keyboardSymbol.keyTheme.keyMarginTop > 0) {
                paddingTop = Math.round(ViewUtils.convertDpToPixel(keyboardSymbol.keyTheme.keyMarginTop, context));
            }
            if (keyboardSymbol.keyTheme.keyMarginRight > 0) {
                paddingRight = Math.round(ViewUtils.convertDpToPixel(keyboardSymbol.keyTheme.keyMarginRight, context));
            }
            if (keyboardSymbol.keyTheme.keyMarginBottom > 0) {
                paddingBottom = Math.round(ViewUtils.convertDpToPixel(keyboardSymbol.keyTheme.keyMarginBottom, context));
            }

            // Padding is applied whenever a key theme exists, replacing the inflated layout's
            // padding even when all four sides are 0.
            symbolView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        }

        if (nonCharSymbol != null) {

            ThemeUtils.setThemeForNonCharSymbolView(context, KeyboardGlobalState.keyboardTheme,
                    keyboardSymbol.keyTheme,symbolView, nonCharSymbol);

        } else {

            // apply style to textview based on case
            ThemeUtils.setThemeForKeyboardSymbolView(context, KeyboardGlobalState.capitalization, symbolView, keyboardSymbol);
        }

        // only caps sensitive symbols will be redrawn on cap change
        if (SymbolUtils.isSymbolCapsSensitive(keyboardSymbol)) {
            capsSensitiveSymbolViewList.add(symbolView);
        }

        // tag view to keyboard symbol
        symbolView.setTag(keyboardSymbol);

        symbolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Keys do nothing until bindToInput supplies both values: no input, no listener
                // callback, no sound.
                if (inputConnection == null || editorInfo == null) {
                    return;
                }

                // inputs character into editor via connection
                InputUtils.inputKeyboardSymbol(context, inputConnection, editorInfo, keyboardSymbol);
                // Any key press brings the crown logo back if the links are showing.
                showCrownLogoView();

                dispatchSymbolViewClicked(symbolView, keyboardSymbol);
                dispatchKeyboardTapSound(view, keyboardSymbol);
            }
        });

        symbolView.setOnTouchListener(symbolViewTouchListener);

        symbolView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // With no input bound, the long press is not handled.
                if (inputConnection == null || editorInfo == null) {
                    return false;
                }

                // if symbols has long press extras, we will call custom click listener for handling that
                // instead of inputting long press character directly
                boolean handled = false;

                // Returning true stops Android from also performing the click once the long press
                // has fired. This holds whether or not the extras listener is set.
                if (SymbolUtils.hasLongPressExtraOptions(keyboardSymbol)) {

                    if (symbolWithExtrasLongPressListener != null) {

                        // let the client process this
                        symbolWithExtrasLongPressListener.onLongPress(view, keyboardSymbol);

                    }
                    handled = true;
                } else {

                    // matches needs the whole string, so only a single ASCII or Arabic-Indic digit
                    // qualifies. Integer.parseInt accepts both because it reads any Unicode
                    // decimal digit, e.g. "٣" gives 3.
                    if(keyboardSymbol.lower.matches("[0-9]") || keyboardSymbol.lower.matches("[١٢٣٤٥٦٧٨٩٠]")) {
                        SoundUtils.instance(context).playJukeboxSong(context, Integer.parseInt(keyboardSymbol.lower));
                    }

                    // cancel out click action for symbol made by long press
                    TimerUtils.activateLongPress();

                    // since there are no extras, just input the symbol
                    InputUtils.inputKeyboardSymbol(context, inputConnection, editorInfo, keyboardSymbol);
                    handled = true;
                }

                return handled;
            }
        });

        // The platform click sound stays off; tap sound is played by dispatchKeyboardTapSound
        // according to the user's preference.
        symbolView.setSoundEffectsEnabled(false);
    }

    /**
     * Lets clients know that symbol view has been clicked, this will also tell special clients
     * if emoji symbol was performed an action.
     *
     * @param view that was clicked
     * @param symbol that view is based on
     */
    private void dispatchSymbolViewClicked(View view, KeyboardSymbol symbol) {

        // Clients hear about every key click first. After that, the key with id 43 in a symbols
        // layout also triggers symbolsButtonClickListener with the remembered key view, which may
        // still be null.
        if (symbolClickListener != null) {
            symbolClickListener.onSymbolClicked(view, symbol);
        }

        // emoji view could still be null
        if (symbol.id == 43 && (activeLayoutType == LayoutType.SYMBOLS_NORMAL
                || activeLayoutType == LayoutType.SYMBOLS_WIDE
                || activeLayoutType == LayoutType.SYMBOLS_NORMAL_ARABIC)
                && symbolsButtonClickListener != null) {

            // if symbols button is clicked it means emoji symbol is clicked
            symbolsButtonClickListener.onClick(mEmojiSymbol);

        }

    }

    /**
     * Performs keyboard click feedback for given symbol and view. Feedback will consist of type
     * sound and vibration if user has enabled those.
     *
     * @param view view that was pressed
     * @param keyboardSymbol symbol that will be fed back
     */
    private void dispatchKeyboardTapSound(View view, KeyboardSymbol keyboardSymbol) {

        // if vibration/sound is enabled we should perform that action if user has these things enabled
        if (PrefService.instance().isSoundOn()) {
            // Sound and vibration settings are read on every tap, so a change applies without
            // rebuilding the layouts.
            SoundUtils.instance(context).playTypeSound(keyboardSymbol);
        }

        if (PrefService.instance().isVibrationOn()) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }

    }

    /**
     * Adds horizontal scroll view that is used to provide emoji symbols to the user.
     *
     * @param rowLayout row layout that will hold the emoji strip
     */
    private void addHorizontalScrollLayoutToRow(ViewGroup rowLayout) {

        FrameLayout emojiScrollView = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_emoji_strip, null, false /* root */);

        // The strip's 0.85 weight plus the backspace's 0.15 fill the row.
        rowLayout.addView(emojiScrollView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 0.85f));

        final LinearLayout emojiStripLayout = (LinearLayout) emojiScrollView.findViewById(R.id.emojiStripLayout);
        // The preference defaults to true, which loads emoji.json; false loads emoji_ascii.json.
        // The file is read again for each strip, once per symbols layout on every build.
        boolean allEmoticons = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keyAsciiEmoji", true);

        List<KeyboardSymbol> emojiSymbolList;
        if (allEmoticons) {
            emojiSymbolList = JsonUtils.listFromAssetsFile(
                    context.getAssets(), "emoji.json", KeyboardSymbol.class);
        } else {
            emojiSymbolList = JsonUtils.listFromAssetsFile(
                    context.getAssets(), "emoji_ascii.json", KeyboardSymbol.class);
        }

        for (final KeyboardSymbol emojiSymbol : emojiSymbolList) {

            final View emojiView = LayoutInflater.from(context)
                    .inflate(R.layout.view_symbol, null, false /* root */);
            emojiStripLayout.addView(emojiView);

            ImageView emojiImageView = (ImageView) emojiView.findViewById(R.id.symbolImageView);
            emojiImageView.setVisibility(View.VISIBLE);
            emojiImageView.setImageResource(ViewUtils.imgResIdFromName(context, emojiSymbol.imageName));

            int padding = context.getResources().getDimensionPixelSize(R.dimen.emoji_strip_symbol_padding);
            emojiImageView.setPadding(padding, padding, padding, padding);

            // Emoji taps input the symbol and notify the click listener. They play no tap sound,
            // give no haptic feedback and do not restore the crown logo.
            emojiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (inputConnection == null || editorInfo == null) {
                        return;
                    }

                    // inputs character into editor via connection
                    InputUtils.inputKeyboardSymbol(context, inputConnection, editorInfo, emojiSymbol);

                    // pass view to symbol click listener so that he sees actual emoji that
                    // has been clicked!
                    if (symbolClickListener != null) {
                        symbolClickListener.onSymbolClicked(view, emojiSymbol);
                    }

                }
            });

            emojiView.setSoundEffectsEnabled(false);
            emojiImageView.setSoundEffectsEnabled(false);
        }

    }

    /**
     * Accessor method for rows of the currently active layout.
     *
     * @return current rows for active keyboard
     */
    public List<KeyboardRow> getKeyboardRowList() {
        // Includes dropped rows whose rowView is null.
        return rowListByLayoutMap.get(activeLayoutType);
    }

    public void setOnSymbolClickListener(OnSymbolClickListener symbolClickListener) {
        this.symbolClickListener = symbolClickListener;
    }

    public void setOnSymbolWithExtrasLongPressListener(OnSymbolWithExtrasLongPressListener symbolWithExtrasLongPressListener) {
        this.symbolWithExtrasLongPressListener = symbolWithExtrasLongPressListener;
    }

    public void setOnSymbolsButtonClickListener(View.OnClickListener symbolsButtonClickListener) {
        this.symbolsButtonClickListener = symbolsButtonClickListener;
    }

    /**
     * True while createAllLayouts builds views or redrawSymbols places a layout.
     */
    public boolean isRedrawingSymbols() {
        return isRedrawingSymbols;
    }

    public LayoutType getActiveLayoutType() {
        return activeLayoutType;
    }

    /**
     * Reads the global state; the adapter keeps no capitalization of its own.
     */
    public int getCapitalization() {
        return KeyboardGlobalState.capitalization;
    }
}
