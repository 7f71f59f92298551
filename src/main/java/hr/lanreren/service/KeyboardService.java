/*
 * Runs an Android input method whose keyboard view is one reusable TouchLayout that draws the keys
 * and turns swipes into actions. onCreate loads the theme, local characters, dictionary, glyphs
 * and JSON asset lists into KeyboardGlobalState, builds the TouchLayout and fills a map of one
 * adapter per selected language. Gestures resolved by InputUtils are posted as SwipeActionType
 * values on the keyboard bus, and this same service subscribes to them to play special animations.
 * It also subscribes to ReloadEvent to rebuild or switch keyboards. The static
 * keyboardSymbolAdapter is the active layout: onStartInputView binds it to the current input
 * connection, attaches the click and long-press listeners, and installs a layout listener that
 * records row rectangles and applies the theme background.
 */
package hr.lanreren.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Subscribe;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.KeyboardIdConstants;
import hr.lanreren.R;
import hr.lanreren.adapter.EmojiGridAdapter;
import hr.lanreren.adapter.KeyboardBus;
import hr.lanreren.adapter.KeyboardSymbolAdapter;
import hr.lanreren.adapter.ReloadEvent;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.enums.NonCharSymbol;
import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.enums.SymbolKeyActionType;
import hr.lanreren.events.HasCrownEvent;
import hr.lanreren.gesturedetector.PointCloudLibrary;
import hr.lanreren.listener.OnCapitalizationChangeListener;
import hr.lanreren.listener.OnEmojiClickedListener;
import hr.lanreren.listener.OnGestureListener;
import hr.lanreren.listener.OnInputChangeListener;
import hr.lanreren.listener.OnLocalSymbolPopupExpireListener;
import hr.lanreren.listener.OnLongPressListener;
import hr.lanreren.listener.OnSymbolClickListener;
import hr.lanreren.listener.OnSymbolWithExtrasLongPressListener;
import hr.lanreren.listener.WordsSuggestionListener;
import hr.lanreren.model.AnimationUnlocker;
import hr.lanreren.model.Dictionary;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.ITimeAnimationUnlocker;
import hr.lanreren.model.ImageMetadata;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.model.Language;
import hr.lanreren.model.LocalCharacter;
import hr.lanreren.model.ReplacementSymbol;
import hr.lanreren.model.SwipeAction;
import hr.lanreren.model.Theme;
import hr.lanreren.touchtrace.SpriteSheetView;
import hr.lanreren.touchtrace.TouchLayout;
import hr.lanreren.utils.InputUtils;
import hr.lanreren.utils.JsonUtils;
import hr.lanreren.utils.SoundUtils;
import hr.lanreren.utils.SymbolUtils;
import hr.lanreren.utils.TextUtils;
import hr.lanreren.utils.ThemeUtils;
import hr.lanreren.utils.TimerUtils;
import hr.lanreren.utils.TouchUtils;
import hr.lanreren.utils.ViewUtils;
import hr.lanreren.view.LocalCharView;
import hr.lanreren.view.WordsSuggestionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ru.noties.debug.Debug;

public class KeyboardService extends InputMethodService {
    /**
     * Static context assigned in onCreate and cleared in onDestroy; it is passed to the fallback
     * adapter in onStartInputView and to the emoji grid.
     */
    private static Context con;
    /**
     * Active layout adapter, shared statically. loadThemeAndViews creates it, a keyboard switch
     * replaces it, and onDestroy nulls it. The gesture listener reads its row list on every
     * gesture, and the capitalization and input listeners read the field at call time, so they
     * follow a switch without being re-bound.
     */
    private static KeyboardSymbolAdapter keyboardSymbolAdapter;
    /**
     * Characters of R.string.word_separators, used to measure the word just before the cursor when
     * refreshing suggestions.
     */
    private static char[] WORD_SEPARATORS;
    private FrameLayout keyboardView;
    private TouchLayout touchLayout;
    private LocalCharView localSymbolsView;
    private WordsSuggestionView wordsSuggestionView;
    /**
     * Reset to false on every onStartInputView so that the layout listener applies the theme
     * background and crown ripple once per input start, not on every layout pass.
     */
    private boolean hasBackgroundBeenSet = false;
    private KeyboardBus mKeyboardBus;
    private ImageView glyphHintView;

    /**
     * Kept so that the next onStartInputView can remove the old listener before adding a new one;
     * without this, listeners would pile up on the view tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Keyed by keyboard-type ordinal. The TreeMap's sorted keys give the cycling order that
     * higherKey and lowerKey walk when switching languages. It holds only the selected languages
     * that have a keyboard in the current theme.
     */
    private TreeMap<Integer, KeyboardSymbolAdapter> adapterHashMap = new TreeMap<>();
    private SharedPreferences mSharedPreferences;
    private SpriteSheetView mHeaderNotificationRipple;
    /**
     * Last value of the keyHeaderNotificationIcon preference, read by the layout listener (default
     * true) and reused by resetKeyboardView.
     */
    private boolean shouldHeaderNotificationIconBeShown;
    /**
     * Set only by HasCrownEvent; handleCrownRipple changes nothing while this is false.
     */
    private boolean hasCrownElement = false;
    private Animation defaultSymbolAnimation;
    private AnimationUnlocker mAnimationUnlocker;
    /**
     * Maps a gesture type to an animation resource id for the current theme. It is rebuilt in
     * initializeTouchLayout, and while it is empty handleSpecialAnimation plays nothing.
     */
    private HashMap<SwipeActionType, Integer> specialAnimationsMap;
    private ITimeAnimationUnlocker mTimeAnimationUnlocker;

    @Override
    public void onCreate() {
        super.onCreate();
        con = this;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        IzzyApplication application = (IzzyApplication) getApplication();
        mKeyboardBus = application.getKeyboardBus();
        // Registering here lets the @Subscribe methods below receive ReloadEvent, HasCrownEvent
        // and SwipeActionType posts; onDestroy unregisters.
        mKeyboardBus.register(this);

        mAnimationUnlocker = FlavorConfig.instance().getAnimationUnlocker(getApplicationContext());
        mTimeAnimationUnlocker = FlavorConfig.instance().getTimeAnimationUnlocker(getApplicationContext());
        // With readAgain false, defaults are written only for preferences that were never set, so
        // later reads of keys such as keyVisualEffects find the XML defaults on first run.
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.fragment_settings_menu, false);
        defaultSymbolAnimation =  AnimationUtils.loadAnimation(this, R.anim.default_symbol_animation);
        // Word separators are stored globally for other helpers and copied locally as a char array
        // for the suggestion lookup.
        KeyboardGlobalState.wordSeparators = getResources().getString(R.string.word_separators);
        KeyboardGlobalState.sentenceSeparators = getResources().getString(R.string.sentence_separators);
        WORD_SEPARATORS = KeyboardGlobalState.wordSeparators.toCharArray();
        setTouchDetectorConstants();
        JsonUtils.registerTypeConverters();
        // Must run before the try block, because the theme, dictionary and adapter loaders all go
        // through PrefService.instance().
        PrefService.init(getApplicationContext());
        // Any exception while loading assets or the theme is logged and the service asks to stop.
        // The statements after the catch still run in that case.
        try {
            loadThemeAndViews(getApplicationContext());
            updateLocaleCharList(getApplicationContext());
            updateDictionary(getApplicationContext());
            updateVisualEffectsStatus(getApplicationContext());
            // These two lists are read straight from assets here. No update method reloads them
            // later.
            KeyboardGlobalState.replacementSymbolList = JsonUtils.listFromAssetsFile(getAssets(), "replacments.json", ReplacementSymbol.class);
            KeyboardGlobalState.swipeActionList = JsonUtils.listFromAssetsFile(getAssets(), "actions.json", SwipeAction.class);
            updateGlyphList(getApplicationContext());
            updateImageMetadata(getApplicationContext());
        } catch (Exception e) {
            Debug.e(e);
            this.stopSelf();
        }
        // The returned library is not kept; the call is made only for its effect on the shared
        // instance.
        PointCloudLibrary.getPointCloudLibrary(getApplicationContext());
        // Needs the theme loaded above, because it reads the trace color and builds the
        // special-animation map from it. updateAdapterMap likewise reads the theme's keyboards.
        initializeTouchLayout();
        updateAdapterMap();
    }

    /**
     * Rebuilds the adapter map from the selected language ordinals. For each ordinal, the first
     * theme keyboard whose type ordinal matches gets an entry. An adapter already in the map is
     * reused so its state is kept; otherwise a new one is created. For example, with selection
     * {"0","2"} and theme keyboards of type ordinals 0 and 1, the result is {0}. A non-numeric
     * selection string makes Integer.valueOf throw.
     */
    private void updateAdapterMap() {
        TreeMap<Integer, KeyboardSymbolAdapter> tempHashMap = new TreeMap<>();
        Set<String> selectedLanguagesOrdinals = PrefService.instance().getSelectedLanguagesOrdinals();
        for (String value : selectedLanguagesOrdinals) {
            for (Theme.Keyboard keyboard : KeyboardGlobalState.keyboardTheme.keyboards) {
                Integer ordinal = Integer.valueOf(value);
                if (keyboard.keyboardType.ordinal() == ordinal) {
                    if (adapterHashMap.containsKey(ordinal)) {
                        tempHashMap.put(ordinal, adapterHashMap.get(ordinal));
                    } else {
                        tempHashMap.put(ordinal, new KeyboardSymbolAdapter(getApplicationContext(), keyboard));
                    }
                    break;
                }
            }
        }
        // The map is swapped in whole at the end, so adapters of deselected languages are dropped
        // while lookups made during the build still see the old map.
        adapterHashMap = tempHashMap;
    }

    /**
     * Replaces any previous TouchLayout with a freshly inflated one. The old one has its gesture
     * listener detached and is stopped first, so it no longer reacts once it is out of use. Runs
     * in onCreate and on a full reload.
     */
    private void initializeTouchLayout() {
        if (touchLayout != null) {
            touchLayout.setOnGestureListener(null);
            touchLayout.stop();
            touchLayout = null;
        }
        // Inflated with a null root, so the view has no parent and no layout params until
        // setInputView attaches it; resizeContentViewToKeyboardSize relies on that attachment.
        touchLayout = (TouchLayout) getLayoutInflater().inflate(R.layout.view_keyboard, null, false);
        touchLayout.setSoundEffectsEnabled(false);
        glyphHintView = (ImageView) (touchLayout).findViewById(R.id.glyphHintView);
        // Glyph hints are tinted with the theme's trace color.
        glyphHintView.setColorFilter(ViewUtils.colorHexToInt(KeyboardGlobalState.keyboardTheme.traceColor));
        keyboardView = (FrameLayout) (touchLayout).findViewById(R.id.keyboardView);
        keyboardView.setBackgroundResource(R.color.keyboard_default_bg);
        mHeaderNotificationRipple = (SpriteSheetView) (touchLayout).findViewById(R.id.ripple_effect);
        mHeaderNotificationRipple.setIsLooping(true);
        touchLayout.init();
        // Each finished gesture is resolved against the active adapter's row rectangles (filled by
        // the layout listener in onStartInputView) and then posted on the bus.
        touchLayout.setOnGestureListener(new OnGestureListener() {
            @Override
            public void onGesture(List<MotionEvent> eventList, int pointerId) {
                SwipeActionType result = InputUtils.processKeyboardMotion(getApplicationContext(),
                        getCurrentInputConnection(), getCurrentInputEditorInfo(), eventList,
                        pointerId, keyboardSymbolAdapter.getKeyboardRowList());

                // Every recognized gesture except UNKNOWN and the two keyboard switches counts
                // toward the animation unlocker. When the count call reports a new unlock and the
                // time unlocker allows it, the gesture is replaced by UNLOCKER, so
                // handleSpecialAnimation plays the unlock animation instead of the gesture's own
                // one.
                if(result != null){
                    if(result != SwipeActionType.UNKNOWN && result != SwipeActionType.CHANGE_KEYBOARD_NEXT && result != SwipeActionType.CHANGE_KEYBOARD_PREV) {
                        if(mAnimationUnlocker.incrementGesturesPerformedCount()){
                            mAnimationUnlocker.setNewUnlockedAnimation();
                            if(mTimeAnimationUnlocker.canPerformAnimation()) {
                                result = SwipeActionType.UNLOCKER;
                            }
                        }
                    }
                }
                if (result == null) {
                    return;
                }
                // A keyboard-switch gesture becomes a ReloadEvent only when more than one language
                // is selected; with a single language it is still posted below as a plain action.
                // DELETE_SENTENCE is posted as ERASE, so it shares the erase animation entry.
                switch (result) {
                    case CHANGE_KEYBOARD_PREV:
                        if(PrefService.instance().getSelectedLanguagesOrdinals().size() > 1) {
                            mKeyboardBus.post(ReloadEvent.PREVIOUS_KEYBOARD_EVENT);
                        }
                        break;
                    case CHANGE_KEYBOARD_NEXT:
                        if(PrefService.instance().getSelectedLanguagesOrdinals().size() > 1) {
                            mKeyboardBus.post(ReloadEvent.NEXT_KEYBOARD_EVENT);
                        }
                        break;
                    case DELETE_SENTENCE:
                        result = SwipeActionType.ERASE;
                        break;
                }
                // All non-null results are posted, switches included; handleSpecialAnimation
                // receives them on the same bus.
                mKeyboardBus.post(result);
            }
        });
        specialAnimationsMap = ThemeUtils.getSpecialAnimationsActionResourceIdsMap(getApplicationContext(), KeyboardGlobalState.keyboardTheme);
        SoundUtils.instance(getApplicationContext());
    }

    /**
     * Starts or stops the looping ripple, but only once a crown element has been reported. The
     * sprite sheet is sized from the ripple's current width and height, which Android reports as 0
     * before the view has been laid out.
     */
    private void handleCrownRipple(boolean shouldHeaderNotificationIconBeShown) {
        if (mHeaderNotificationRipple != null && hasCrownElement) {
            if (shouldHeaderNotificationIconBeShown) {
                mHeaderNotificationRipple.setVisibility(View.VISIBLE);
                mHeaderNotificationRipple.setSpriteSheet(R.drawable.ss_circle,
                        mHeaderNotificationRipple.getWidth(), mHeaderNotificationRipple.getHeight(), 1);
                mHeaderNotificationRipple.start();
            } else {
                mHeaderNotificationRipple.stop();
                mHeaderNotificationRipple.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Drops the static context and adapter along with the cached maps and popup views, and stops
     * listening on the bus.
     */
    public void onDestroy() {
        super.onDestroy();
        con = null;
        keyboardSymbolAdapter = null;
        mKeyboardBus.unregister(this);
        specialAnimationsMap.clear();
        adapterHashMap.clear();
        SoundUtils.instance(getApplicationContext()).destroy();
        removePopupViews();
    }


    /**
     * eventId 3 only refreshes the adapter map from the current selection. eventId 0 rebuilds
     * everything: the map is cleared first so no adapter is reused, then the TouchLayout and both
     * unlockers are recreated. Any other id switches keyboards, with 1 moving to the next language
     * and any other value moving to the previous one.
     */
    @Subscribe
    public void handleBusEvent(ReloadEvent event) {
        if (event.eventId == 3) {
            updateAdapterMap();
        } else if (event.eventId == 0) {
            SoundUtils.instance(getApplicationContext()).destroy();
            adapterHashMap.clear();
            updateAdapterMap();
            initializeTouchLayout();
            mAnimationUnlocker = FlavorConfig.instance().getAnimationUnlocker(getApplicationContext());
            mTimeAnimationUnlocker = FlavorConfig.instance().getTimeAnimationUnlocker(getApplicationContext());
        } else {
            Debug.d("switching to keyboards ");

            SoundUtils.instance(this).stopTouchTrailSound();
            touchLayout.stop();
            // The theme, local characters and dictionary are reloaded before the new adapter is
            // picked, because the selected language may now be different.
            KeyboardGlobalState.keyboardTheme = PrefService.instance().getTheme(this);
            // Capitalization is read from the outgoing adapter and written back into global state
            // after the switch, so shift state carries over to the new keyboard.
            int oldSymbolCapitalization = keyboardSymbolAdapter.getCapitalization();
            updateLocaleCharList(getApplicationContext());
            updateDictionary(getApplicationContext());
            if (event.eventId == 1) {
                keyboardSymbolAdapter = getKeyboardAdapter(getNextLanguageOrdinal());
            } else {
                keyboardSymbolAdapter = getKeyboardAdapter(getPreviousLanguageOrdinal());
            }
            KeyboardGlobalState.capitalization = oldSymbolCapitalization;
            keyboardSymbolAdapter.updateSymbolsCapitalization();
            // The new adapter must be set before this reset, because resetKeyboardView redraws
            // whatever the static field holds. Input binding and click listeners are then
            // re-applied to that adapter.
            resetKeyboardView();
            keyboardSymbolAdapter.bindToInput(getCurrentInputConnection(), getCurrentInputEditorInfo());
            bindOnSymbolClickListener();
        }
    }

    @Subscribe
    public void hasShowRipple(HasCrownEvent ev) {
        // Only records the flag. The ripple changes on the next handleCrownRipple call, for
        // example from resetKeyboardView or the layout listener.
        hasCrownElement = ev.hasCrown;
    }

    /**
     * Falls back to a new adapter for the preferred keyboard when the key is missing, for instance
     * when the map is empty and the ordinal lookup returned 0. The fallback is not stored in the
     * map.
     */
    private KeyboardSymbolAdapter getKeyboardAdapter(int adapterKey) {
        KeyboardSymbolAdapter keyboardAdapter = adapterHashMap.get(adapterKey);
        if (keyboardAdapter == null) keyboardAdapter = new KeyboardSymbolAdapter(getApplicationContext(), PrefService.instance().getSelectedKeyboard());
        return keyboardAdapter;
    }

    /**
     * Looks up the stored keyboard type among the map keys and returns the next higher key,
     * wrapping to the first, and saves that choice. With keys {1,4,7} and 7 selected, higherKey(7)
     * is null, so 1 is saved and returned. If the stored id is not in the map, the first key is
     * used; an empty map returns 0 and saves nothing.
     */
    private int getNextLanguageOrdinal() {
        int nextLangOrdinal = 0;
        int selectedKeyboardTypeId = PrefService.instance().getSelectedKeyboardTypeId();
        for (Map.Entry<Integer, KeyboardSymbolAdapter> entry : adapterHashMap.entrySet()) {
            if (entry.getKey() == selectedKeyboardTypeId) {
                nextLangOrdinal = (adapterHashMap.higherKey(entry.getKey()) == null) ? adapterHashMap.firstKey() : adapterHashMap.higherKey(entry.getKey());
                PrefService.instance().setSelectedKeyboardTypeId(nextLangOrdinal);
                return nextLangOrdinal;
            }
        }
        if(adapterHashMap.size() != 0) {
            PrefService.instance().setSelectedKeyboardTypeId(adapterHashMap.firstKey());
            nextLangOrdinal = adapterHashMap.firstKey();
        }
        return nextLangOrdinal;
    }

    /**
     * Mirror of getNextLanguageOrdinal, going downward. With keys {1,4,7} and 1 selected,
     * lowerKey(1) is null, so it wraps to 7. A stored id that is absent falls back to the last
     * key, and an empty map yields 0 without saving.
     */
    private int getPreviousLanguageOrdinal() {
        int previousLangOrdinal = 0;
        int selectedKeyboardTypeId = PrefService.instance().getSelectedKeyboardTypeId();
        for (Map.Entry<Integer, KeyboardSymbolAdapter> entry : adapterHashMap.entrySet()) {
            if (entry.getKey() == selectedKeyboardTypeId) {
                previousLangOrdinal = (adapterHashMap.lowerKey(entry.getKey()) == null) ? adapterHashMap.lastKey() : adapterHashMap.lowerKey(entry.getKey());
                PrefService.instance().setSelectedKeyboardTypeId(previousLangOrdinal);
                return previousLangOrdinal;
            }
        }
        if(adapterHashMap.size() != 0) {
            PrefService.instance().setSelectedKeyboardTypeId(adapterHashMap.lastKey());
            previousLangOrdinal = adapterHashMap.lastKey();
        }
        return previousLangOrdinal;
    }

    /**
     * Receives every SwipeActionType posted on the bus and stops the touch-trail sound for each
     * one. An animation plays only if the unlocker allows this action or the action is UNLOCKER,
     * the theme has special animations, visual effects are on, and the action is neither UNKNOWN
     * nor SOME_CHARACTER. An action with no entry in the map gets null from get, so nothing plays.
     * UNLOCKER itself also needs its own entry in the map.
     */
    @Subscribe
    public void handleSpecialAnimation(SwipeActionType action) {
        Integer animationResourceId = 0;
        Debug.d("DETECTED gesture: " + action.name() + " COUNT: " + mSharedPreferences.getInt("total_gesture_count", 0));
        SoundUtils.instance(this).stopTouchTrailSound();
        if(mAnimationUnlocker.canPerformAnimation(action) || action == SwipeActionType.UNLOCKER) {
            if (specialAnimationsMap.size() != 0 && KeyboardGlobalState.isVisualEffectEnabled && action != SwipeActionType.UNKNOWN && action != SwipeActionType.SOME_CHARACTER) {
                animationResourceId = specialAnimationsMap.get(action);
                boolean hasAnimation = animationResourceId != null && animationResourceId != 0;

                if(hasAnimation) {
                    Debug.d("handling special animation: " + action.name());
                    // Scale type defaults to 1. ERASE uses 2 for every theme except one theme id,
                    // and SUNGLASSES and THUMP_UP use 2 only for another theme id.
                    int scaleType = 1;
                    if (action == SwipeActionType.ERASE) {
                        scaleType = KeyboardGlobalState.keyboardTheme.id != KeyboardIdConstants.ANGRY_BIRDS_RED_61 ? 2 : 1;
                    } else if (action == SwipeActionType.SUNGLASSES || action == SwipeActionType.THUMP_UP) {
                        scaleType = KeyboardGlobalState.keyboardTheme.id == KeyboardIdConstants.ANGRY_BIRDS_BOMB_52 ? 2 : 1;
                    }
                    // For UNLOCKER, the newly unlocked action's animation plays instead of the
                    // looked-up resource, and only if the time unlocker still allows it. The
                    // pending unlock is then cleared, the unlock time saved and the action stored
                    // as unlocked, so it is not replayed. scaleType is not used on this path.
                    if(action == SwipeActionType.UNLOCKER) {
                        SwipeActionType unlockedAction = mAnimationUnlocker.getNewUnlockedAnimation();
                        if(unlockedAction != SwipeActionType.UNKNOWN) {
                            if(mTimeAnimationUnlocker.canPerformAnimation()){
                                touchLayout.handleUnlockerAnimationGif(unlockedAction);
                                mAnimationUnlocker.clearUnlockerData();
                                mTimeAnimationUnlocker.saveLastTimeAnimationWasUnlocked();
                                mAnimationUnlocker.storeUnlockedAnimation(unlockedAction);
                            }
                        }
                    }
                    else {
                        touchLayout.handleSpecialAnimation(animationResourceId, scaleType);
                    }

                }
            }

        }
    }





    /**
     * Converts dimension resources to pixels for the current screen density and stores them in
     * TouchUtils' static gesture thresholds. This must happen before any gesture is processed.
     */
    private void setTouchDetectorConstants() {
        TouchUtils.MIN_LINE_LENGTH_GESTURE = getResources().getDimensionPixelSize(R.dimen.min_line_length_gesture);
        TouchUtils.MIN_LINE_LENGTH_ACTION = getResources().getDimensionPixelSize(R.dimen.min_line_length_action);
        TouchUtils.MIN_LINE_LENGTH = getResources().getDimensionPixelSize(R.dimen.min_line_length);
    }

    /**
     * The same TouchLayout is returned on every call. A view can have only one parent, so one
     * still attached to a previous window is detached, redrawn and restarted first; a parentless
     * one is returned as it is.
     */
    @Override
    public View onCreateInputView() {
        if (touchLayout.getParent() != null) {
            ((ViewGroup) touchLayout.getParent()).removeView(touchLayout);
            resetKeyboardView();
            touchLayout.start();
        }
        return touchLayout;
    }

    /**
     * Order matters here: the view is redrawn first, the adapter is then recreated if missing,
     * bound to the new editor and given listeners. Next a fresh layout listener is installed,
     * suggestions are refreshed for the text already present, and capitalization is computed. If
     * the adapter was null at the reset, the redraw is skipped and happens on a later reset.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        resetKeyboardView();

        // Just in case keyboardSymbolAdapter got reset to null
        if (keyboardSymbolAdapter == null)
            keyboardSymbolAdapter = new KeyboardSymbolAdapter(con, PrefService.instance().getSelectedKeyboard());

        keyboardSymbolAdapter.bindToInput(getCurrentInputConnection(), getCurrentInputEditorInfo());

        bindOnCapitalizationChangeListener();
        bindOnSymbolClickListener();

        hasBackgroundBeenSet = false;

        // the listener of the previous input start is replaced, not joined
        if (globalLayoutListener != null) {
            keyboardView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that happen while the adapter is redrawing are skipped, so
                // rectangles are never taken from half-built rows. Otherwise every row's screen
                // rectangle is recomputed on every pass, because gesture resolution depends on
                // them.
                if (!keyboardSymbolAdapter.isRedrawingSymbols()) {
                    int cellCount = keyboardSymbolAdapter.getKeyboardRowList().size();
                    for (int i = 0; i < cellCount; i++) {
                        KeyboardRow row = keyboardSymbolAdapter.getKeyboardRowList().get(i);
                        row.rect = ViewUtils.findViewRect(row.rowView);
                    }
                    // The theme background is applied only on the first complete layout after each
                    // input start. A null or empty color string leaves the default background.
                    if (!hasBackgroundBeenSet) {
                        if (KeyboardGlobalState.keyboardTheme.backgroundColor != null && KeyboardGlobalState.keyboardTheme.backgroundColor.compareTo("") != 0)
                            keyboardView.setBackgroundColor(ViewUtils.colorHexToInt(KeyboardGlobalState.keyboardTheme.backgroundColor));
                        // A background image is loaded asynchronously, scaled to fit the keyboard
                        // view's size at this moment. When it arrives it replaces any color set
                        // just above.
                        if (KeyboardGlobalState.keyboardTheme.backgroundImageName != null) {

                            int resId = ViewUtils.imgResIdFromName(getApplicationContext(), KeyboardGlobalState.keyboardTheme.backgroundImageName);
                            int targetWidth = keyboardView.getWidth();
                            int targetHeight = keyboardView.getHeight();

                            Glide.with(KeyboardService.this.getApplicationContext()).
                                    load(resId)
                                    .asBitmap().
                                    fitCenter().
                                    into(new SimpleTarget<Bitmap>(targetWidth, targetHeight) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                        glideAnimation) {
                                    Drawable drawable = new BitmapDrawable(KeyboardService.this.getResources(), resource);
                                    keyboardView.setBackground(drawable);
                                }
                            });
                        }


                        // The crown ripple is applied here because its sprite size comes from the
                        // ripple's laid-out width and height.
                        shouldHeaderNotificationIconBeShown = mSharedPreferences.getBoolean("keyHeaderNotificationIcon", true);
                        handleCrownRipple(shouldHeaderNotificationIconBeShown);
                        hasBackgroundBeenSet = true;
                    }
                }
            }
        };

        keyboardView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        updateWordsSuggestionView();

        InputUtils.determineCapitalization(getCurrentInputConnection(), getCurrentInputEditorInfo());

        // The return value is not used.
        checkForUnlockTimeExpiration();
    }

    /**
     * When the time unlocker allows it and an unlocked action is pending (anything but UNKNOWN),
     * the unlock animation is played by calling handleSpecialAnimation directly instead of posting
     * on the bus. The method returns null in every case.
     */
    private SwipeActionType checkForUnlockTimeExpiration() {
        if(mTimeAnimationUnlocker.canPerformAnimation()) {
            SwipeActionType unlockedAnimation = mAnimationUnlocker.getNewUnlockedAnimation();
            if (unlockedAnimation != SwipeActionType.UNKNOWN) {
                handleSpecialAnimation(SwipeActionType.UNLOCKER);
            }
        }
        return null;
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        touchLayout.stop();
        KeyboardGlobalState.clear();
        SoundUtils.instance(getApplicationContext()).stopTouchTrailSound();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        touchLayout.stop();
        KeyboardGlobalState.clear();
    }

    /**
     * Used only at destroy. Both popups are detached from the TouchLayout, and the suggestion view
     * is destroyed; their fields are nulled so they would be created again if needed.
     */
    private void removePopupViews() {
        if (localSymbolsView != null) {
            touchLayout.removeView(localSymbolsView);
            localSymbolsView = null;
        }
        if (wordsSuggestionView != null) {
            touchLayout.removeView(wordsSuggestionView);
            wordsSuggestionView.destroy();
            wordsSuggestionView = null;
        }
    }

    /**
     * The popup timer is stopped first so that it cannot fire after removal. Calling this with no
     * popup shown is harmless, which is why every click path calls it unconditionally.
     */
    private void removeLocalCharPopupView() {
        TimerUtils.stopLocalSymbolPopupTimer();
        if (localSymbolsView != null) {
            ((FrameLayout) touchLayout.findViewById(R.id.keyboardLocalCharHolder)).removeView(localSymbolsView);
            localSymbolsView.destroy();
            touchLayout.findViewById(R.id.keyboardLocalCharHolder).invalidate();
            localSymbolsView = null;
        }
    }



    @Override
    public void onFinishInput() {
        super.onFinishInput();
        SoundUtils.instance(getApplicationContext()).stopTouchTrailSound();
    }

    /**
     * Touch handling is stopped while the view is re-attached and the adapter redraws layout 0
     * (the one QWERTY returns to; the symbols key uses 1). The content is then resized to the
     * returned height before touch handling starts again. Because setInputView installs the
     * TouchLayout, this also leaves the emoji view.
     */
    private void resetKeyboardView() {
        touchLayout.stop();
        setInputView(touchLayout);

        // Reset keyboard layout
        if (keyboardSymbolAdapter != null) {
            int heightInPixels = keyboardSymbolAdapter.redrawSymbols(0, keyboardView);
            handleCrownRipple(shouldHeaderNotificationIconBeShown);
            resizeContentViewToKeyboardSize(heightInPixels);
        }

        touchLayout.start();
    }

    /**
     * The TouchLayout and the glyph hint overlay get the same height, so hints cover the whole
     * keyboard. getLayoutParams is non-null only after the layout has been attached by
     * setInputView.
     */
    private void resizeContentViewToKeyboardSize(int heightInPixels) {
        ViewGroup.LayoutParams touchLayoutParams = touchLayout.getLayoutParams();
        touchLayoutParams.height = heightInPixels;
        touchLayout.setLayoutParams(touchLayoutParams);
        touchLayout.resize(heightInPixels);

        ViewGroup.LayoutParams glyphParams = glyphHintView.getLayoutParams();
        glyphParams.height = heightInPixels;
        glyphHintView.setLayoutParams(glyphParams);
    }

    /**
     * Reuses one popup view, detaching it if it is still a child of the TouchLayout. It binds the
     * long-pressed symbol's variants with the current capitalization, places the popup next to the
     * pressed key and starts the expiry timer.
     */
    private void updateLocalSymbolsView(View clickedView, KeyboardSymbol keyboardSymbol) {
        if (localSymbolsView == null)
            localSymbolsView = new LocalCharView(getApplicationContext());
        if (touchLayout.indexOfChild(localSymbolsView) > -1)
            touchLayout.removeView(localSymbolsView);
        localSymbolsView.bind(keyboardSymbol, KeyboardGlobalState.capitalization, new OnSymbolClickListener() {
            @Override
            public void onSymbolClicked(View view,KeyboardSymbol keyboardSymbol) {
                // Capitalization is recomputed before input so that the chosen variant gets the
                // right case. animateSymbolClick then closes the popup through
                // afterSymbolClickAnimation.
                InputUtils.determineCapitalization(getCurrentInputConnection(), getCurrentInputEditorInfo());
                InputUtils.inputKeyboardSymbol(getApplicationContext(), getCurrentInputConnection(), getCurrentInputEditorInfo(), keyboardSymbol);
                animateSymbolClick(view, keyboardSymbol);
            }
        });
        ViewUtils.positionLocalSymbolView(touchLayout, clickedView, localSymbolsView);
        localSymbolsView.setSoundEffectsEnabled(false);
        TimerUtils.startLocalSymbolPopupTimer(new OnLocalSymbolPopupExpireListener() {
            @Override
            public void onPopupExpire() {
                // The timer calls from its executor thread; the popup's views are touched on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        removeLocalCharPopupView();
                    }
                });
            }
        });
    }

    /**
     * The suggestion view is created once, lazily. Its listener adds it to the TouchLayout only if
     * it is not already a child, detaching it from any other parent first, and removes it again on
     * a word pick or close. The last argument to showWordsSuggestionView is true when the
     * local-character popup is not showing.
     */
    private void updateWordsSuggestionView() {
        if (wordsSuggestionView == null) {
            wordsSuggestionView = new WordsSuggestionView(getApplicationContext(), new WordsSuggestionListener() {
                @Override
                public void onSuggestedWordClick(String word) {
                    if (touchLayout != null && wordsSuggestionView != null) {
                        InputUtils.inputSuggestedWord(getApplicationContext(), getCurrentInputConnection(), word);
                        touchLayout.removeView(wordsSuggestionView);
                    }
                }
                @Override
                public void show() {
                    if (touchLayout != null && wordsSuggestionView != null) {
                        if (touchLayout.indexOfChild(wordsSuggestionView) == -1) {
                            if (wordsSuggestionView.getParent() != null)
                                ((ViewGroup) (wordsSuggestionView.getParent())).removeView(wordsSuggestionView);

                            ViewUtils.showWordsSuggestionView(KeyboardGlobalState.keyboardTheme, touchLayout, wordsSuggestionView, keyboardSymbolAdapter.getKeyboardRowList(),
                                    touchLayout.indexOfChild(localSymbolsView) == -1);

                            wordsSuggestionView.setSoundEffectsEnabled(false);
                        }
                    }
                }
                @Override
                public void close() {
                    if (touchLayout != null && wordsSuggestionView != null) {
                        if (touchLayout.indexOfChild(wordsSuggestionView) == -1 && wordsSuggestionView.getParent() != null)
                            ((ViewGroup) (wordsSuggestionView.getParent())).removeView(wordsSuggestionView);
                        else
                            touchLayout.removeView(wordsSuggestionView);
                    }
                }
            });
        }
        // There is no input connection when no editor is bound, and then no suggestions are
        // computed.
        if (getCurrentInputConnection() != null) {
            // The first read is capped at MAX_TEXT_LENGTH characters. The second read returns only the
            // trailing lastWordLength characters, which are what the suggestions are matched
            // against.
            CharSequence beforeCursorText = getCurrentInputConnection().getTextBeforeCursor(InputUtils.MAX_TEXT_LENGTH, 0);
            if (beforeCursorText != null) {
                // If getLastWordLength returns 3 for the text "hello wor", the second read yields
                // "wor", and that fragment is what gets bound for matching.
                int lastWordLength = TextUtils.getLastWordLength(beforeCursorText.toString(), WORD_SEPARATORS);
                CharSequence beforeWordText = getCurrentInputConnection().getTextBeforeCursor(lastWordLength, 0);
                if (wordsSuggestionView != null && beforeWordText != null)
                    wordsSuggestionView.bind(beforeWordText.toString());
            }
        }
    }

    /**
     * Builds a new emoji grid each time and makes it the input view in place of the TouchLayout.
     * The layout-switch control returns to the keyboard through resetKeyboardView. A theme with
     * textKeys shows an image switch button; otherwise the text button is used.
     */
    private void createAndShowEmojiListView() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_emoji_list, null, false);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(new EmojiGridAdapter((LinearLayout) view.findViewById(R.id.sectionsView),
                new OnEmojiClickedListener() {
                    @Override
                    public void onEmojiSymbolClicked(String character, String glyph) {
                        // The emoji character is typed, and a fade hint is shown only when the
                        // emoji has a glyph image.
                        InputUtils.inputKeyboardSymbol(getApplicationContext(), getCurrentInputConnection(), getCurrentInputEditorInfo(), character);
                        if (glyph != null)
                            hr.lanreren.utils.AnimationUtils.showFadeHint(glyphHintView, glyph);
                    }
                }, con));
        if (KeyboardGlobalState.keyboardTheme.textKeys != null) {
            view.findViewById(R.id.layoutSwitchTextView).setVisibility(View.GONE);
            view.findViewById(R.id.layoutSwitchImageView).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.layoutSwitchImageView))
                    .setImageResource(ViewUtils.imgResIdFromName(con, KeyboardGlobalState.keyboardTheme.textKeys));
            view.findViewById(R.id.layoutSwitchImageView).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    resetKeyboardView();
                }
            });
        } else {
            view.findViewById(R.id.layoutSwitchTextView).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    resetKeyboardView();
                }
            });
        }
        View backspaceView = view.findViewById(R.id.backspaceView);
        backspaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.inputKeyboardSymbol(getApplicationContext(), getCurrentInputConnection(),
                        getCurrentInputEditorInfo(),
                        SymbolUtils.createKeyboardSymbol(NonCharSymbol.BACKSPACE));
            }
        });
        // A long press enables repeated deletion through TimerUtils and deletes once immediately.
        // Returning true keeps a normal click from firing as well.
        backspaceView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TimerUtils.activateLongPress();
                InputUtils.inputKeyboardSymbol(getApplicationContext(), getCurrentInputConnection(),
                        getCurrentInputEditorInfo(),
                        SymbolUtils.createKeyboardSymbol(NonCharSymbol.BACKSPACE));
                return true;
            }
        });
        // Releasing or cancelling the touch ends long-press deletion. Returning false lets click
        // and long-click handling still run.
        backspaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    TimerUtils.resetLongPress();
                return false;
            }
        });
        setInputView(view);
    }

    /**
     * A null symbol is only logged. A hint appears only when the symbol has a glyph image.
     */
    private void showGlyphHint(KeyboardSymbol symbol) {
        if (symbol == null) {
            Debug.e("Keyboard symbol for glyph hint is null!");
        } else {
            if (symbol.glyphImage != null)
                hr.lanreren.utils.AnimationUtils.showFadeHint(glyphHintView, symbol.glyphImage);
        }
    }

    private void showHintOnSymbol(SymbolKeyActionType type) {
        hr.lanreren.utils.AnimationUtils.showFadeHint(glyphHintView, type.getHintRes());

    }

    /**
     * Attaches all listeners to the adapter held in the static field at this moment, so it must be
     * called again after the adapter is replaced, as handleBusEvent does. The input-change
     * listener is global in InputUtils and refreshes suggestions after each edit.
     */
    private void bindOnSymbolClickListener() {
        // Symbol click
        keyboardSymbolAdapter.setOnSymbolClickListener(new OnSymbolClickListener() {
            @Override
            public void onSymbolClicked(View view, KeyboardSymbol symbol) {
                removeLocalCharPopupView();
                animateSymbolClick(view, symbol);
            }
        });

        // Symbol with extras long press
        keyboardSymbolAdapter.setOnSymbolWithExtrasLongPressListener(new OnSymbolWithExtrasLongPressListener() {
            @Override
            public void onLongPress(View view, KeyboardSymbol baseSymbol) {
                updateLocalSymbolsView(view, baseSymbol);
                TimerUtils.startLongPressTimer(new OnLongPressListener() {
                    @Override
                    public void afterLongPress(int sectionTouched) {
                    }
                });
            }
        });
        keyboardSymbolAdapter.setOnSymbolsButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLocalCharPopupView();
                touchLayout.showSymbolsEduText();
            }
        });
        InputUtils.setOnInputChangeListener(new OnInputChangeListener() {
            @Override
            public void onInputChange() {
                updateWordsSuggestionView();
            }
        });
    }

    /**
     * The click animation plays only for non-character keys, and only when the theme has click
     * images and visual effects are on. The follow-up action then runs for every key.
     */
    private void animateSymbolClick(View view, KeyboardSymbol symbol) {
        NonCharSymbol clickedNonCharSymbol = SymbolUtils.findNonCharSymbol(symbol);

        if(NonCharSymbol.isNonCharSymbol(clickedNonCharSymbol) && KeyboardGlobalState.keyboardTheme.clickImages != null
                && !KeyboardGlobalState.keyboardTheme.clickImages.isEmpty()
                && KeyboardGlobalState.isVisualEffectEnabled) {
            touchLayout.animateViewClick(view);
        }
        afterSymbolClickAnimation(symbol);
    }

    /**
     * For non-character keys: SYMBOLS redraws layout 1 and hides the ripple, QWERTY resets to
     * layout 0, EMOJI swaps in the emoji grid, and ARABIAN_VOWEL only closes the popup. For
     * character keys, a symbol that maps to an action type for the active layout shows that
     * action's hint; otherwise the symbol's own glyph hint is shown. The popup is closed at the
     * end in every case.
     */
    private void afterSymbolClickAnimation(KeyboardSymbol symbol) {
        NonCharSymbol clickedNonCharSymbol = SymbolUtils.findNonCharSymbol(symbol);

        if(clickedNonCharSymbol != null) {
            switch (clickedNonCharSymbol) {
                case SYMBOLS:
                    int heightInPixels = keyboardSymbolAdapter.redrawSymbols(1, keyboardView);
                    resizeContentViewToKeyboardSize(heightInPixels);
                    handleCrownRipple(false);
                    break;
                case QWERTY:
                    resetKeyboardView();
                    break;
                case EMOJI:
                    createAndShowEmojiListView();
                    break;
                case ARABIAN_VOWEL:
                    removeLocalCharPopupView();
                    break;
            }
        } else {
            SymbolKeyActionType cellSymbolKey = SymbolUtils.findSymbolKeyActionType(symbol, keyboardSymbolAdapter.getActiveLayoutType());
            if (cellSymbolKey == null) {
                showGlyphHint(symbol);
            } else {
                showHintOnSymbol(cellSymbolKey);
            }
        }
        removeLocalCharPopupView();
    }

    /**
     * The capValue argument is ignored. Symbols are refreshed on the adapter held in the static
     * field when the change happens.
     */
    private void bindOnCapitalizationChangeListener() {
        InputUtils.setOnCapitalizationChangeListener(new OnCapitalizationChangeListener() {
            @Override
            public void onCapitalizationChange(int capValue) {
                keyboardSymbolAdapter.updateSymbolsCapitalization();
            }
        });
    }

    //region Static methods used for variable loading
    public static void updateDictionary(final Context context) {
        // The dictionary is cleared first, so it stays null when prediction is off or no code
        // matches. The index file is read even when prediction is off. Codes are matched exactly,
        // and the word list comes from the lowercased code; for example, code "EN" loads
        // dictionaries/dictionary_en.json.
        KeyboardGlobalState.dictionary = null;
        boolean isPredictionEnabled = PrefService.instance().isPredictionEnabled();
        String dictionariesFileUri = "dictionaries/dictionaries.json";
        String dictionariesFileFormat = "dictionaries/dictionary_%s.json";
        List<Dictionary> allAvailableDictionaries =
                JsonUtils.listFromAssetsFile(context.getAssets(), dictionariesFileUri, Dictionary.class);
        if (isPredictionEnabled) {
            if (!allAvailableDictionaries.isEmpty()) {
                String selectedDictionaryCode = PrefService.instance().getSelectedDictionaryCode();
                for (Dictionary dictionary : allAvailableDictionaries) {
                    if (dictionary.code.equals(selectedDictionaryCode)) {
                        KeyboardGlobalState.dictionary = dictionary;
                        KeyboardGlobalState.dictionary.wordList = JsonUtils.listFromAssetsFile(context.getAssets(), String.format(dictionariesFileFormat, KeyboardGlobalState.dictionary.code.toLowerCase()), String.class);
                        break;
                    }
                }
            }
        }
    }

    public static void updateImageMetadata(Context context) {
        // The metadata is set to null before loading, so if the loader throws, the previous list
        // is not left in place.
        String imageMetadataFileUri = "res_metadata/image_metadata.json";
        KeyboardGlobalState.imagesMetadata = null;
        KeyboardGlobalState.imagesMetadata = JsonUtils.listFromAssetsFile(context.getAssets(), imageMetadataFileUri, ImageMetadata.class);
    }

    public static void loadThemeAndViews(Context context) {
        // Reads the theme from preferences and replaces the static adapter with one for the
        // preferred keyboard. Any listeners or input binding on the previous adapter are not
        // carried over.
        KeyboardGlobalState.keyboardTheme = PrefService.instance().getTheme(context);
        keyboardSymbolAdapter = new KeyboardSymbolAdapter(context, PrefService.instance().getSelectedKeyboard());
    }

    public static void updateLocaleCharList(Context context) {
        // Builds a new local-character list from the keyLanguage set, appending each language's
        // file. A null set leaves the list empty and the uppercase flag unchanged. Once any
        // language's config sets isUppercaseAfterNumberAndDot to true, later languages are not
        // checked. For example, {"hr","en"} with only hr true gives true in either iteration
        // order.
        String localcharactersFileFormat = "localization/localcharacters_%s.json";
        String allLanguagesFileName = "localization/languages.json";
        Set<String> languages =
                PreferenceManager.getDefaultSharedPreferences(context).getStringSet("keyLanguage", null);
        KeyboardGlobalState.localCharacterList = new ArrayList<>();
        if (languages != null) {
            List<Language> languageList =
                    JsonUtils.listFromAssetsFile(context.getAssets(), allLanguagesFileName, Language.class);
            KeyboardGlobalState.isUppercaseAfterNumberAndDot = false;
            for (String language : languages) {
                KeyboardGlobalState.localCharacterList.addAll(
                        JsonUtils.listFromAssetsFile(context.getAssets(), String.format(localcharactersFileFormat, language),
                                LocalCharacter.class));
                if (!KeyboardGlobalState.isUppercaseAfterNumberAndDot) {
                    for (Language languageConfig : languageList) {
                        if (languageConfig.code.equals(language)) {
                            KeyboardGlobalState.isUppercaseAfterNumberAndDot = languageConfig.uppercaseAfterNumberAndDot;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates every globe image registered in ThemeUtils: false shows the theme's mute-jukebox
     * image, and true restores the globe image.
     */
    public static void showGlobeOrMuteJukebox(boolean shouldEnableJukebox, Context context) {
        if (shouldEnableJukebox == false) {
            for (ImageView globeImageView : ThemeUtils.allGlobeImageViews) {
                globeImageView.setImageResource(ViewUtils.imgResIdFromName(context, KeyboardGlobalState.keyboardTheme.muteJukeBoxName));
                globeImageView.invalidate();
            }
        } else {
            for (ImageView globeImageView : ThemeUtils.allGlobeImageViews) {
                globeImageView.setImageResource(ViewUtils.imgResIdFromName(context, ThemeUtils.globeNonCharImgResName));
                globeImageView.invalidate();
            }
        }
    }

    public static void updateVisualEffectsStatus(Context context) {
        // Visual effects default to off when the preference has never been stored.
        KeyboardGlobalState.isVisualEffectEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("keyVisualEffects", false);
    }

    public static void updateGlyphList(Context context) {
        // When keyAsciiEmoji is true (the default) glyphs.json is loaded; when it is false,
        // glyphs_ascii.json is loaded.
        boolean isAsciiEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keyAsciiEmoji", true);
        String glyphsFileUri = "glyphs.json";
        String glyphsAsciiFileUri = "glyphs_ascii.json";

        if (isAsciiEnabled) {
            KeyboardGlobalState.glyphList = JsonUtils.listFromAssetsFile(context.getAssets(), glyphsFileUri, Glyph.class);
        } else {
            KeyboardGlobalState.glyphList = JsonUtils.listFromAssetsFile(context.getAssets(), glyphsAsciiFileUri, Glyph.class);
        }
    }
    //endregion
}
