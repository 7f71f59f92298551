/*
 * Lists the themes read from the themes.json asset, showing each theme's name, preview image and
 * status in its row. The status is Active for the theme saved under keyTheme; otherwise it is
 * Owned, Not Owned with a price, or Free. Status is read from the default SharedPreferences on
 * every bind, so calling notifyDataSetChanged after those preferences change refreshes the labels.
 * A private ViewHolder keeps the row's views in the row tag.
 */
package hr.lanreren.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hr.lanreren.FlavorConfig;
import hr.lanreren.R;
import hr.lanreren.model.Theme;
import hr.lanreren.utils.JsonUtils;
import hr.lanreren.utils.ViewUtils;

import java.util.List;

public class ThemeListAdapter extends BaseAdapter {

    /**
     * The order of the asset file sets the list positions.
     */
    List<Theme> themes;
    SharedPreferences preferences;

    public ThemeListAdapter(Context context) {
        this.themes = JsonUtils.listFromAssetsFile(context.getAssets(),
                "themes.json", Theme.class);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Theme getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the theme's own id, not its position.
        return themes.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // New rows get a fresh holder; recycled rows carry theirs in the tag, which is set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(parent.getContext(), getItem(position));
        // Setting the tag after bind covers both branches; for a recycled row it writes back the
        // same holder.
        convertView.setTag(viewHolder);
        return convertView;
    }

    private class ViewHolder {
        private TextView titleView;
        private TextView skinStatusView;
        private TextView skinPriceView;
        private ImageView imageView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.titleView);
            skinStatusView = (TextView) view.findViewById(R.id.skinStatusView);
            skinPriceView = (TextView) view.findViewById(R.id.skinPriceView);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }

        public void bind(Context context, Theme theme) {
            titleView.setText(theme.name);

            // Falls back to the flavor's default theme id when keyTheme has never been saved.
            int currentSkinId = preferences.getInt("keyTheme", FlavorConfig.instance().defaultThemeId());
            // Active takes priority over every other status, so a paid theme that is active shows
            // no price.
            if (currentSkinId == theme.id) {
               skinStatusView.setText("Active");
               skinStatusView.setTextColor(Color.GREEN);
                // Each branch resets both the status text and the price text, because a recycled
                // row may still show another theme's values.
                skinPriceView.setText("");
            } else if (theme.productId != null) {   //skip free themes
                // Ownership is stored per theme under "hr.lanreren.skin.id." plus the id, for example
                // "hr.lanreren.skin.id.7". A missing key reads as "Not Owned", and any other stored
                // value counts as owned.
                String status = preferences.getString("hr.lanreren.skin.id.".concat(Integer.toString(theme.id)), "Not Owned");
                if ("Not Owned".equals(status)) {
                    skinStatusView.setText("Not Owned");
                    skinPriceView.setText(theme.price);
                    skinStatusView.setTextColor(Color.RED);
                    skinPriceView.setTextColor(Color.GRAY);
                }
                else {
                    skinStatusView.setText("Owned");
                    skinPriceView.setText("");
                    skinStatusView.setTextColor(Color.GREEN);
                    skinPriceView.setTextColor(Color.GRAY);
                }
            } else {
                skinPriceView.setText("");
                skinStatusView.setText("Free");
                skinStatusView.setTextColor(Color.GRAY);
            }

            // The preview is a drawable found by name from screenName and loaded into the row's
            // image through Glide.
            Glide.with(context).load(ViewUtils.imgResIdFromName(context, theme.screenName)).into(imageView);
        }
    }

}
