/*
 * Builds a themed home screen from the keyboard theme held in KeyboardGlobalState: a background
 * image, up to eight link tiles split over a top and a bottom row, a fixed banner link, and a
 * settings drawer. onCreate runs init. init binds the views and listeners, puts SettingsFragment
 * in the drawer, works out the spacing from the screen width and link count, and then builds the
 * tiles. Each tile keeps its CrownElement as a tag and opens that element's URL when tapped. The
 * settings button slides and turns as the drawer moves, and every resume can send the user on to
 * ActivationActivity.
 */
package hr.lanreren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hr.lanreren.FlavorConfig;
import hr.lanreren.KeyboardGlobalState;
import hr.lanreren.R;
import hr.lanreren.fragment.SettingsFragment;
import hr.lanreren.model.Theme;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.SystemUtils;
import hr.lanreren.utils.ViewUtils;

import ru.noties.debug.Debug;

public class DefaultLandingPageActivity extends AppCompatActivity implements View.OnClickListener, DrawerLayout.DrawerListener {

    /**
     * Upper bound on the tiles built; any theme links past the eighth are ignored.
     */
    private final int MAX_NUMBER_OF_ICONS = 8;
    private LinearLayout mTopLandingLinkContainer;
    private LinearLayout mBotLandingLinkContainer;
    private ImageView mLandingImage;
    private ImageButton mCentralImageLink;
    private ImageButton mUpperImageLink;
    /**
     * Filled from the theme in init before generateLandingIcons uses it as its loop bound.
     */
    private int mNumberOfLinks = 0;
    private float mScreenDensity = 1.0f;

    private DrawerLayout mDrawerLayout;
    private ImageView mBtnOpenSettings;
    private SettingsFragment mSettingsFragment;
    /**
     * Pixel distance the settings button travels when the drawer is fully open; set in init as a
     * percentage of the screen width.
     */
    private float mDrawerMaxTranslation;
    private final int mDrawerLayoutPercentage = 85;
    private float mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_landing_page);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redirect is checked on every resume, not only on creation, so coming back with the
        // keyboard still off redirects again. This activity is not finished and stays underneath
        // ActivationActivity.
        if (!SystemUtils.isInputMethodEnabled(this) || !SystemUtils.isInputMethodSet(this)
                || !PrefService.instance().isActivationFinished()) {
            // Send to activation
            startActivity(new Intent(this, ActivationActivity.class));
        }
    }

    // if navigation drawer open onBackPressed closing drawer
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * bindViews must run before bindOnClickListeners and before any view field is touched. The
     * fragment is created first so onClick can later call update on it.
     */
    public void init() {
        mSettingsFragment = new SettingsFragment();
        bindViews();
        bindOnClickListeners();
        getFragmentManager().beginTransaction()
                .replace(R.id.containerView, mSettingsFragment)
                .commit();
        // When the theme gives no colour, the settings button keeps the colour from its layout.
        String settingsImageColor = KeyboardGlobalState.keyboardTheme.settingsButtonFilterColor;

        if (settingsImageColor != null) {
            mBtnOpenSettings.setColorFilter(ViewUtils.colorHexToInt(settingsImageColor));
        }

        // Strategy for background image with proper scaling
        final int landingPageImageId = ViewUtils.imgResIdFromName(getApplicationContext(), KeyboardGlobalState.keyboardTheme.landingPageImageName);

        // With inScaled false the image is decoded at its stored pixel size, without density
        // scaling. CENTER_CROP then fills the view by scaling and cutting off the edges.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bgImageBitmap = BitmapFactory.decodeResource(getResources(), landingPageImageId, options);
        mLandingImage.setAdjustViewBounds(true);
        mLandingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLandingImage.setImageBitmap(bgImageBitmap);

        mScreenDensity = getResources().getDisplayMetrics().density;

        this.mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a screen 1080 px wide gives 1080 * 85 / 100 = 918.0 px.
        mDrawerMaxTranslation = (this.mScreenWidth * mDrawerLayoutPercentage) / 100;

        this.mNumberOfLinks = KeyboardGlobalState.keyboardTheme.crownLinks.size();

        // A throwaway tile is inflated only to read its icon width; it is never added to the
        // screen.
        final ImageView landingIconImage = (ImageView) (LayoutInflater.from(DefaultLandingPageActivity.this).inflate(R.layout.view_landing_symbol, null, false)).findViewById(R.id.landing_Link_ImageView);

        // measured through its row view, as a fresh view has no width until then
        ((View) landingIconImage.getParent()).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int landingIconWidth = landingIconImage.getMeasuredWidth();
        boolean isDualConfig = FlavorConfig.IS_DUAL_LAYOUT_CONFIGURATION;

        int relativeIconCount;
        // In the dual layout the tiles alternate between two rows, so the fuller row holds n/2
        // rounded up: 5 links give 3 and 4 links give 2. The single layout puts all n in one row.
        if(isDualConfig) {
            if(this.mNumberOfLinks % 2 == 0) {
                relativeIconCount = (this.mNumberOfLinks / 2);
            } else {
                relativeIconCount = (this.mNumberOfLinks / 2) + 1;
            }
        } else {
            relativeIconCount = this.mNumberOfLinks;
        }

        int iconWidthReduction = landingIconWidth * relativeIconCount;

        // The division is done on ints before the result turns into a float. For example, width
        // 1080, icon width 120 and 5 dual links give 3 * 120 = 360, and (1080 - 360) / 100 = 7, so
        // the coefficient is 7.0. One offset unit is then about one percent of the width the icons
        // leave free.
        final float widthPercentCoef = ((getResources().getDisplayMetrics().widthPixels - iconWidthReduction) / 100) ;

        // Each spacing is a FlavorConfig factor times that coefficient, cut down to whole pixels.
        int verticalOffset = (int)(FlavorConfig.VERTICAL_ICON_OFFSET * widthPercentCoef);        // Between landing image 1 and 2 row
        int horizontalOffset = (int)(FlavorConfig.HORIZONTAL_ICON_OFFSET * widthPercentCoef);        // Between landing images in row
        int layoutMargin = (int) (FlavorConfig.GENERAL_CONTAINER_MARGIN * widthPercentCoef);     // Containers for landing images (Top and Bottom Left/Right bars)
        int botLayoutMargin = (int)(FlavorConfig.BOTTOM_CONTAINER_MARGIN * widthPercentCoef);  // Bottom container from Bottom Left/Right bars


        generateLandingIcons(mTopLandingLinkContainer, mBotLandingLinkContainer, verticalOffset,
                horizontalOffset,layoutMargin, botLayoutMargin, isDualConfig);
    }

    private void bindViews() {
        mTopLandingLinkContainer = (LinearLayout) findViewById(R.id.top_landing_link_container);
        mBotLandingLinkContainer = (LinearLayout) findViewById(R.id.bot_landing_link_container);
        mLandingImage = (ImageView) findViewById(R.id.image_view_landing_page);
        mCentralImageLink = (ImageButton) findViewById(R.id.central_link_image_id);
        mUpperImageLink = (ImageButton) findViewById(R.id.upper_link_image_id);
        mBtnOpenSettings = (ImageView) findViewById(R.id.btn_open_nav_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    private void bindOnClickListeners() {
        mBtnOpenSettings.setOnClickListener(this);
        mDrawerLayout.addDrawerListener(this);
        // The banner drawable is scaled to fit inside the button without cropping.
        Glide.with(this)
                .load(R.drawable.middle_banner)
                .fitCenter()
                .into(mCentralImageLink);
        // The banner opens a fixed web address in whatever app handles ACTION_VIEW. The new-task
        // flag starts it in its own task.
        mCentralImageLink.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v){
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("https://www.airline.example/hr/Prodaja-aviokarte/Ponude-letova/Avio-karte-za-Europu"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
    }


    /**
     * Builds one tile per theme link, up to MAX_NUMBER_OF_ICONS, and spreads the tiles across the
     * two containers. It also sets the margins of the bottom container.
     */
    private void generateLandingIcons(LinearLayout topLayout, LinearLayout bottomLayout, int iconVerticalOffset, int iconHorizontalOffset,
                                      int containerLayoutMargin, int containerBottomLayoutMargin, boolean isDualConfig) {

        // With clipping off, tiles can draw past their row's bounds. With baseline alignment off,
        // the row does not shift tiles to line up their text.
        topLayout.setClipChildren(false);
        topLayout.setBaselineAligned(false);
        bottomLayout.setClipChildren(false);
        bottomLayout.setBaselineAligned(false);
        // One LayoutParams object is shared by every tile, so all tiles get the same margins.
        // Because the left and right margins are equal, two neighbouring icons sit twice the
        // horizontal offset apart.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(iconHorizontalOffset, iconVerticalOffset, iconHorizontalOffset, iconVerticalOffset);

        // The cast requires the bottom container to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams bottomlayoutParams = (RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
        bottomlayoutParams.setMargins(containerLayoutMargin, containerLayoutMargin, containerLayoutMargin, containerBottomLayoutMargin);
        bottomLayout.setLayoutParams(bottomlayoutParams);

        // The loop stops at whichever is smaller, the link count or eight.
        for (int linkIndex = 0; linkIndex < mNumberOfLinks && linkIndex < MAX_NUMBER_OF_ICONS; linkIndex++) {

            final Theme.CrownElement crownElement = KeyboardGlobalState.keyboardTheme.crownLinks.get(linkIndex);

            final View linkView = (LayoutInflater.from(DefaultLandingPageActivity.this).inflate(R.layout.view_landing_symbol, null, false));
            linkView.setLayoutParams(iconParams);

            // In the dual layout, even indices go to the top row: links 0, 2 and 4 go on top and
            // links 1 and 3 go below. In the single layout every tile goes to the bottom row and
            // the top row stays empty.
            if (linkIndex % 2 == 0 && isDualConfig) {
                topLayout.addView(linkView);
            } else{
                bottomLayout.addView(linkView);
            }

            bindLinkElementToView(linkView, crownElement);
        }
    }

    /**
     * The tag lets any later code get back the CrownElement from the view. A tile whose element
     * has no URL ignores taps.
     */
    private void bindLinkElementToView( final View linkView, final Theme.CrownElement crownElement){
        setThemeForLinkView(linkView, crownElement);

        linkView.setTag(crownElement);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (crownElement.url != null) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(crownElement.url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    private void setThemeForLinkView(View linkView, Theme.CrownElement crownElement) {

        if (crownElement != null && linkView != null) {

            // Colours arrive as hex strings and go through ViewUtils. The icon is tinted with the
            // text colour so that icon and label match.
            linkView.setBackgroundColor(ViewUtils.colorHexToInt(crownElement.backgroundColor));

            final ImageView crownImageView = (ImageView)linkView.findViewById(R.id.landing_Link_ImageView);
            final TextView crownTextView = (TextView)linkView.findViewById(R.id.landing_Link_TextView);

            if (crownImageView != null && crownTextView != null) {
                // A missing image or missing text is set to GONE so it takes up no space. A tile
                // with neither shows only its background colour.
                if (crownElement.image == null) {
                    crownImageView.setVisibility(View.GONE);
                } else {
                    crownImageView.setVisibility(View.VISIBLE);
                    // Update with local resource
                    crownImageView.setImageResource(ViewUtils.imgResIdFromName(this, crownElement.image));
                    // Update filter as well
                    crownImageView.setColorFilter(ViewUtils.colorHexToInt(crownElement.textColor));
                }
                if (crownElement.text == null) {
                    crownTextView.setVisibility(View.GONE);
                } else {
                    crownTextView.setVisibility(View.VISIBLE);
                    // Update text and text color style
                    crownTextView.setText(crownElement.text);
                    crownTextView.setTextColor(ViewUtils.colorHexToInt(crownElement.textColor));
                    crownTextView.setTypeface(crownElement.fontTypeface);
                }
            } else {
                // Only logs; the view is left as it was inflated.
                Debug.e("Invalid landing link view!");
            }
        } else {
            Debug.e("Invalid input parameters for landing page theme!");
        }

    }

    /**
     * Only the settings button is handled. The fragment is refreshed only when the drawer opens,
     * not when it closes.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_open_nav_drawer:

                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                    // The fragment refreshes when the drawer opens and when the screen comes
                    // back, so it shows the current settings.
                    mSettingsFragment.update();
                }

                break;

            default:
                break;

        }

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

        // slideOffset runs from 0 (closed) to 1 (open). At 0.5 with a 918 px maximum, the button
        // moves 459 px and turns 45 degrees.
        float translationX = mDrawerMaxTranslation * slideOffset;
        float rotation = 90 * slideOffset;

        mBtnOpenSettings.setTranslationX(translationX);
        mBtnOpenSettings.setRotation(rotation);

    }
    /**
     * The other drawer events are not needed, because onDrawerSlide alone drives the button
     * animation.
     */
    @Override public void onDrawerOpened(View drawerView) {}
    @Override public void  onDrawerClosed(View drawerView) {}
    @Override public void onDrawerStateChanged(int newState) {}

}
