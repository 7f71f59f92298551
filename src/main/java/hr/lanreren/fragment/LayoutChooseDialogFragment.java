/*
 * Shows a titleless dialog that switches the current keyboard between its NORMAL and WIDE
 * variants. The current choice comes from PrefService as an ordinal into KeyboardType.values() and
 * is shown as a check drawable on one of two text views. A tap moves the check, saves the paired
 * variant's ordinal when it differs in kind, and closes the dialog.
 */
package hr.lanreren.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hr.lanreren.R;
import hr.lanreren.enums.KeyboardType;
import hr.lanreren.service.PrefService;
import hr.lanreren.utils.DrawableUtil;

public class LayoutChooseDialogFragment extends DialogFragment {

    /**
     * These are matched as substrings of enum constant names; for example, "QWERTY_WIDE" contains
     * "WIDE".
     */
    public static final CharSequence NORMAL = "NORMAL";
    private static final CharSequence WIDE = "WIDE";

    @BindDrawable(R.drawable.ic_check)Drawable mCheckDrawable;
    @BindView(R.id.dialog_text_normal) TextView mDialogTextNormal;
    @BindView(R.id.dialog_text_wide) TextView mDialogTextWide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_choose_layout, container, false);
        // Must run before setKeyboardSelectionCheckmark, which uses the bound text views and the
        // check drawable.
        ButterKnife.bind(this, view);

        setKeyboardSelectionCheckmark();

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must happen here, before the dialog's content is set, because Android rejects window
        // features requested later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void setKeyboardSelectionCheckmark() {
        // The stored id must be an ordinal from 0 to 17; any other value makes this array index
        // throw.
        final KeyboardType currentKeyboardType = KeyboardType.values()[(PrefService.instance().getSelectedKeyboardTypeId())];
        // Any name without NORMAL falls to the wide branch, so GREEK_ALPHABET, for example, shows
        // the check on the wide option.
        if(currentKeyboardType.name().contains(NORMAL))
            setCheckmark(mDialogTextNormal,mDialogTextWide);
        else
            setCheckmark(mDialogTextWide,mDialogTextNormal);
    }

    private void setCheckmark(@NonNull TextView select,@NonNull TextView unselect){
        // Clears the other view first so that only one of the two carries the check, which is
        // passed as the third of the four drawable arguments.
        DrawableUtil.setCompoundDrawablesWithIntrinsicBounds(unselect, null, null, null, null);
        DrawableUtil.setCompoundDrawablesWithIntrinsicBounds(select, null, null, mCheckDrawable,null);
    }

    @OnClick({R.id.dialog_fragment_choose_layout_image1, R.id.dialog_fragment_choose_layout_image2,})
    void onLayoutSelected(View view){
        final int id = view.getId();
        final KeyboardType currentKeyboardType = KeyboardType.values()[(PrefService.instance().getSelectedKeyboardTypeId())];
        KeyboardType oppositeKeyboardType = getOppositeKeyboardType(currentKeyboardType);
        switch (id){
            case R.id.dialog_fragment_choose_layout_image1:
                DrawableUtil.setCompoundDrawablesWithIntrinsicBounds(mDialogTextWide, null, null, null, null);
                DrawableUtil.setCompoundDrawablesWithIntrinsicBounds(mDialogTextNormal, null, null, mCheckDrawable,null);
                // For example, if the current layout is QWERTY_WIDE and image1 is tapped, the name
                // lacks NORMAL, so QWERTY_NORMAL's ordinal 0 is saved. If it is already
                // QWERTY_NORMAL, nothing is written.
                if(!currentKeyboardType.name().contains(NORMAL)) // if already selected, do not flip
                    PrefService.instance().setSelectedKeyboardTypeId(oppositeKeyboardType.ordinal());
                break;
            case R.id.dialog_fragment_choose_layout_image2:
                DrawableUtil.setCompoundDrawablesWithIntrinsicBounds(mDialogTextNormal, null, null, null, null);
                DrawableUtil.setCompoundDrawablesWithIntrinsicBounds(mDialogTextWide, null, null, mCheckDrawable,null);
                // For a layout with no pair, such as CYRILIC_SERBIAN, the opposite is the same
                // constant, so this writes back the unchanged ordinal.
                if(!currentKeyboardType.name().contains(WIDE)) // if already selected, do not flip
                    PrefService.instance().setSelectedKeyboardTypeId(oppositeKeyboardType.ordinal());
                break;
        }
        dismiss();
    }

    /**
     * Swaps only QWERTY, QWERTZ and AZERTY between NORMAL and WIDE; every other type falls to
     * default and is returned unchanged.
     */
    KeyboardType getOppositeKeyboardType(KeyboardType currentKeyboardType){
        switch (currentKeyboardType){
            case QWERTY_NORMAL:
                currentKeyboardType = KeyboardType.QWERTY_WIDE;
                break;
            case QWERTY_WIDE:
                currentKeyboardType = KeyboardType.QWERTY_NORMAL;
                break;
            case QWERTZ_NORMAL:
                currentKeyboardType = KeyboardType.QWERTZ_WIDE;
                break;
            case QWERTZ_WIDE:
                currentKeyboardType = KeyboardType.QWERTZ_NORMAL;
                break;
            case AZERTY_NORMAL:
                currentKeyboardType = KeyboardType.AZERTY_WIDE;
                break;
            case AZERTY_WIDE:
                currentKeyboardType = KeyboardType.AZERTY_NORMAL;
                break;
            default:
                break;
        }
        return currentKeyboardType;
    }
}
