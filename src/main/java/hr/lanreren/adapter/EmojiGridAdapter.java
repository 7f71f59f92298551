/*
 * Feeds a grid with the emoji strings of one section at a time, and builds a row of tab views in a
 * separate LinearLayout, one tab per section. The constructor picks a section JSON asset by API
 * level and also loads a second list that pairs each emoji with a glyph image name. Tapping a tab
 * replaces currentSectionEmojiList and calls notifyDataSetChanged, so the grid redraws with the
 * new section. Tapping a grid cell looks up the cell's glyph and passes both strings to the click
 * listener. The tabs and the grid are linked only through currentSectionEmojiList.
 */
package hr.lanreren.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.lanreren.R;
import hr.lanreren.listener.OnEmojiClickedListener;
import hr.lanreren.model.EmojiSection;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.utils.JsonUtils;
import hr.lanreren.utils.SoundUtils;

import java.util.List;

import ru.noties.debug.Debug;

public class EmojiGridAdapter extends BaseAdapter {
    private LinearLayout sectionsView;
    private Context context;
    private OnEmojiClickedListener emojiClickedListener;
    private List<EmojiSection> emojiSectionList;
    /**
     * Emoji strings of the selected section, which getCount and getItem read; it is set from
     * section 0 in the constructor and replaced on each tab click.
     */
    private List<String> currentSectionEmojiList;
    /**
     * Entries from emoji.json; a grid string is matched against their lower field to find its
     * glyph image name.
     */
    private List<KeyboardSymbol> emojiWithGlyphList;

    public EmojiGridAdapter(LinearLayout sectionsView, OnEmojiClickedListener emojiClickedListener, Context context) {
        this.sectionsView = sectionsView;
        this.context = context;
        this.emojiClickedListener = emojiClickedListener;
        // The section file depends on the API level: below KitKat the jellybean variant is read,
        // otherwise fullemoji.json.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            emojiSectionList = JsonUtils.listFromAssetsFile(sectionsView.getContext().getAssets(), "fullemoji_jellybean.json", EmojiSection.class);
        } else {
            emojiSectionList = JsonUtils.listFromAssetsFile(sectionsView.getContext().getAssets(), "fullemoji.json", EmojiSection.class);
        }
        // An empty result is logged as a failed read; in that case neither the grid list nor the
        // glyph list is set and no tabs are built.
        if (emojiSectionList.isEmpty()) {
            Debug.e("Failed to open emoji grid json file!");
        } else {
            // The grid starts on section 0, which matches the tab highlighted at the end of
            // createEmojiSections.
            currentSectionEmojiList = emojiSectionList.get(0).emojiCsvToList();
            emojiWithGlyphList = JsonUtils.listFromAssetsFile(sectionsView.getContext().getAssets(), "emoji.json", KeyboardSymbol.class);
            createEmojiSections();
        }
    }

    /**
     * Posts the tab building to the tab row's message queue, so it runs later on the UI thread
     * rather than during the constructor.
     */
    private void createEmojiSections() {
        sectionsView.post(new Runnable() {
            @Override
            public void run() {
                // Clears earlier tabs so that a repeat call does not add duplicates.
                sectionsView.removeAllViews();
                for (EmojiSection emojiSection : emojiSectionList) {
                    final TextView emojiSectionView = (TextView) LayoutInflater.from(sectionsView.getContext()).inflate(R.layout.view_emoji_tab, null);
                    sectionsView.addView(emojiSectionView);
                    emojiSectionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SoundUtils.instance(context).playRandomTypeSound();
                            // The tag holds the section index, which is set further down when the
                            // tab is created.
                            int emojiSectionIndex = (Integer) view.getTag();
                            currentSectionEmojiList = emojiSectionList.get(emojiSectionIndex).emojiCsvToList();
                            final int sectionViewChildCount = sectionsView.getChildCount();
                            // Clears the background of every tab before highlighting the tapped
                            // one, so only one tab stays marked.
                            for (int sectionIndex = 0; sectionIndex < sectionViewChildCount; sectionIndex++) {
                                sectionsView.getChildAt(sectionIndex).setBackgroundResource(0);
                            }
                            sectionsView.getChildAt(emojiSectionIndex).setBackgroundColor(sectionsView.getResources().getColor(R.color.emoji_tabs_outline));
                            // Makes the grid call getCount and getView again against the new
                            // section's list.
                            notifyDataSetChanged();
                        }
                    });
                    emojiSectionView.setSoundEffectsEnabled(false);
                    emojiSectionView.setText(emojiSection.name);
                    // indexOf returns the first matching entry, so the tag equals the loop
                    // position as long as no earlier entry matches this one.
                    emojiSectionView.setTag(emojiSectionList.indexOf(emojiSection));
                }
                // Highlights the first tab so that it agrees with the initial section 0.
                if (sectionsView.getChildCount() > 0) {
                    sectionsView.getChildAt(0).setBackgroundColor(sectionsView.getResources().getColor(R.color.emoji_tabs_outline));
                }
            }
        });
    }

    @Override
    public int getCount() {
        return currentSectionEmojiList.size();
    }

    @Override
    public String getItem(int position) {
        return currentSectionEmojiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The root is cast to TextView below, so the view_emoji layout must have a TextView at its
        // root.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_emoji, null);
        }
        ((TextView) view).setText(getItem(position));
        view.setSoundEffectsEnabled(false);
        // A new listener is set on every bind, so a recycled cell reports its current position
        // rather than an old one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiClickedListener != null) {
                    String emojiGlyph = null;
                    // Scans linearly for the first entry whose lower equals this emoji; if none
                    // matches, the listener receives a null glyph.
                    for (KeyboardSymbol emojiWithGlyph : emojiWithGlyphList) {
                        if (emojiWithGlyph.lower.equals(getItem(position))) {
                            emojiGlyph = emojiWithGlyph.glyphImage;
                            break;
                        }
                    }
                    // The sound plays only when a listener is set, because it sits inside the null
                    // check.
                    SoundUtils.instance(context).playRandomTypeSound();
                    emojiClickedListener.onEmojiSymbolClicked(getItem(position), emojiGlyph);
                }
            }
        });
        return view;
    }
}
