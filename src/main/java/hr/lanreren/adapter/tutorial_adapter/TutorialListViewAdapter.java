/*
 * Binds GlyphItem entries to two-column tutorial rows, where each half shows an animated preview
 * image and either glyph text or a glyph image loaded through Glide. getView stores the row's
 * views in a static ViewHolder kept as the row tag. It also sets click listeners on each half's
 * LinearLayout, which open TutorialItemPreviewActivity with the image id, glyph text and glyph
 * image id as extras under the three public keys. The second half is optional: when it has neither
 * text nor a positive image id, it is blanked and gets no click action. The context must be an
 * Activity, because it is cast to get the layout inflater.
 */
package hr.lanreren.adapter.tutorial_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hr.lanreren.R;
import hr.lanreren.activity.TutorialItemPreviewActivity;

import java.util.ArrayList;

public class TutorialListViewAdapter extends BaseAdapter {

	/**
	 * Keys under which each click puts the tapped half's data into the Intent.
	 */
	public static final String IMAGE_RES_ID = "imageResId";
	public static final String GLYPH_TEXT = "glyphText";
	public static final String GLYPH_IMAGE_RES_ID = "glyphTextResId";

	private Context context;
	private int layoutResourceId;

	private static final String MYTAG = "TutorialGridViewAdapter";

	private ArrayList<GlyphItem> data = new ArrayList<GlyphItem>();

	public TutorialListViewAdapter(Context context, int layoutResourceId,
			ArrayList<GlyphItem> data) {
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ViewHolder();
			holder.gyph1 = (TextView) row.findViewById(R.id.tutorial_element_gyph1);
			holder.image1 = (ImageView) row.findViewById(R.id.tutorial_element_imageview1);
			holder.ll1 = (LinearLayout) row.findViewById(R.id.tutorial_element_ll1);
			holder.gyph1Image = (ImageView) row.findViewById(R.id.tutorial_element_gyph1imageview);
			
			
			holder.gyph2 = (TextView) row.findViewById(R.id.tutorial_element_gyph2);
			holder.image2 = (ImageView) row.findViewById(R.id.tutorial_element_imageview2);
			holder.ll2 = (LinearLayout) row.findViewById(R.id.tutorial_element_ll2);
			holder.gyph2Image = (ImageView) row.findViewById(R.id.tutorial_element_gyph2imageview);
			
			
			
			
			// Storing the holder lets recycled rows skip the findViewById lookups.
			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		// A single animation instance loaded on each bind is started on both preview images, so
		// the two play it together.
		Animation rotate = AnimationUtils.loadAnimation(context, R.anim.vibration);
		
		holder.image1.startAnimation(rotate);
		holder.image2.startAnimation(rotate);
		
		
		GlyphItem item = data.get(position);
		
		// Half one has no empty case: without text, it always shows the glyph image view.
		if (item.getGyph1() != null) {
			holder.gyph1Image.setVisibility(View.GONE);
			holder.gyph1.setVisibility(View.VISIBLE);
			holder.gyph1.setText(item.getGyph1());
		} else {
			holder.gyph1.setVisibility(View.GONE);
			holder.gyph1Image.setVisibility(View.VISIBLE);
			Glide.with(context)
			.load(item.getGyph1Image())
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(holder.gyph1Image);
		}
		
		
		
		// Half two has three cases: text, a positive image id, or neither; in the last case both
		// glyph views are hidden and the preview becomes a transparent placeholder.
		if (item.getGyph2() != null) {
			holder.gyph2Image.setVisibility(View.GONE);
			holder.gyph2.setVisibility(View.VISIBLE);
			holder.gyph2.setText(item.getGyph2());
		} else if (item.getGyph2Image() > 0){
			holder.gyph2.setVisibility(View.GONE);
			holder.gyph2Image.setVisibility(View.VISIBLE);
			Glide.with(context)
			.load(item.getGyph2Image())
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(holder.gyph2Image);
		} else {
			holder.gyph2.setVisibility(View.GONE);
			holder.gyph2.setText(" ");
			holder.image2.setImageResource(R.drawable.transparent_placeholder);
			holder.gyph2Image.setVisibility(View.GONE);
		}
		
		Glide.with(context)
		.load(item.getImageId1())
		.fitCenter()
		.diskCacheStrategy(DiskCacheStrategy.SOURCE)
		.into(holder.image1);
		
		// Values are copied into final locals so the listener captures this row's data; a text
		// glyph sends -1 as the image id, and an image glyph sends null text.
		final int resId1 = item.getImageId1();
		String glyphText1 = null;
		int glyphImageResId1 = -1;
		if (item.getGyph1() != null) {
			glyphText1 = item.getGyph1();
		} else {
			glyphImageResId1 = item.getGyph1Image();
		}
		final String glyphText = glyphText1;
		final int glyphResId = glyphImageResId1;
		
		if (item.getImageId2() > 1) {
			Glide.with(context)
			.load(item.getImageId2())
			.fitCenter()
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(holder.image2);
		}
		
		final int resId2 = item.getImageId2();
		String glyphText2 = null;
		int glyphImageResId2 = -1;
		boolean drawlast = true;		
		if (item.getGyph2() != null) {
			glyphText2 = item.getGyph2();
		} else if(item.getGyph2Image() > 0){
			glyphImageResId2 = item.getGyph2Image();
		} else {
			// Clearing the listener matters on recycled rows, where ll2 may still hold the
			// previous item's preview action.
			drawlast = false;
			// The null checks allow a layout without the LinearLayout containers, in which case no
			// click actions are set.
			if (holder.ll2 != null) {
				holder.ll2.setOnClickListener(null);
			}
		}
		final String glyphText22 = glyphText2;
		final int glyphResId22 = glyphImageResId2;
		
		if (holder.ll2 != null && drawlast) {
			holder.ll2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							TutorialItemPreviewActivity.class);
					intent.putExtra(IMAGE_RES_ID, resId2);
					intent.putExtra(GLYPH_TEXT, glyphText22);
					intent.putExtra(GLYPH_IMAGE_RES_ID, glyphResId22);
					context.startActivity(intent);
				}
			});
		}

		// Half one always gets a listener when its container exists, which replaces any listener
		// left over from recycling.
		if (holder.ll1 != null) {
			holder.ll1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							TutorialItemPreviewActivity.class);
					intent.putExtra(IMAGE_RES_ID, resId1);
					intent.putExtra(GLYPH_TEXT, glyphText);
					intent.putExtra(GLYPH_IMAGE_RES_ID, glyphResId);
					context.startActivity(intent);
				}
			});
		}
		return row;
	}

	static class ViewHolder {
		ImageView image1;
		TextView gyph1;
		LinearLayout ll1;
		ImageView gyph1Image;
		
		ImageView image2;
		TextView gyph2;
		LinearLayout ll2;
		ImageView gyph2Image;
	}
}
