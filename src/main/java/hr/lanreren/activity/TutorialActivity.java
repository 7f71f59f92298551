/*
 * Builds the tutorial screen, a black ListView with a header image whose rows each show up to two
 * glyphs. `getData` gathers glyphs in a fixed order: the entries of glyphs.json, then the
 * glyphs_ascii.json entries whose filename is not already in glyphs.json, then symbol-layout keys
 * whose image is not yet listed, then one entry per symbol key action type and one per gesture
 * that has both resources. It drops every glyph whose image name does not resolve to a resource
 * and pairs the rest two per GlyphItem. The order of these steps decides the order of the rows.
 */
package hr.lanreren.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import hr.lanreren.R;
import hr.lanreren.adapter.tutorial_adapter.GlyphItem;
import hr.lanreren.adapter.tutorial_adapter.TutorialListViewAdapter;
import hr.lanreren.enums.SwipeActionType;
import hr.lanreren.enums.SymbolKeyActionType;
import hr.lanreren.model.Glyph;
import hr.lanreren.model.KeyboardLayout;
import hr.lanreren.model.KeyboardRow;
import hr.lanreren.model.KeyboardSymbol;
import hr.lanreren.service.KeyboardService;
import hr.lanreren.utils.JsonUtils;
import hr.lanreren.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TutorialActivity extends Activity {
	private TutorialListViewAdapter listAdapter;
	private ListView listView;
	private List resListTutorialImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tutorial);

		// The header is inflated without a parent because the ListView takes it over through
		// `addHeaderView`.
		View header = getLayoutInflater().inflate(R.layout.tutorial_list_header, null);
		ImageView iv = (ImageView) header.findViewById(R.id.tutorial_header_image_view);
		iv.setImageResource(R.drawable.tutorial_list_header);
		iv.setBackgroundColor(Color.BLACK);

		listView = (ListView) findViewById(R.id.tutorial_listview);
		// The header is added before `setAdapter`, which older platform versions require for
		// header views.
		listView.addHeaderView(header);
		listView.setBackgroundColor(Color.BLACK);
		// Each element of the data list becomes one row that holds two glyphs, or one glyph for an
		// odd leftover.
		listAdapter = new TutorialListViewAdapter(this, R.layout.tutorial_listview_element, getData());

		//Set adapter
		listView.setAdapter(listAdapter);
	}

	// Builds the tutorial list items from all known glyphs
	private ArrayList<GlyphItem> getData() {
		// Init glyph list
		KeyboardService.updateGlyphList(getApplicationContext());
		// Both asset files are parsed into Glyph lists, and the first file's entries take
		// precedence when merging.
		List<Glyph> glyphList1 = JsonUtils.listFromAssetsFile(getAssets(), "glyphs.json", Glyph.class);
		List<Glyph> glyphList2 = JsonUtils.listFromAssetsFile(getAssets(), "glyphs_ascii.json", Glyph.class);

		//Get glyphs from symbol layout
		List<KeyboardSymbol> keyboardSymbolList3 = new LinkedList<>();
		// The rows of the symbol layout are flattened into a single list of keys in row order.
		KeyboardLayout kl = JsonUtils.classFromAssetsFile(getAssets(), "symbolsnormal.json", KeyboardLayout.class);
		List<KeyboardRow> krs = kl.rows;
		for (KeyboardRow kr : krs) {
			for (KeyboardSymbol ks : kr.characters)
				keyboardSymbolList3.add(ks);
		}

		//Merge all glyphs
		LinkedList<Glyph> glyphList = new LinkedList<>();
		// The merge keeps every entry of glyphList1 and adds an entry from glyphList2 only when no
		// glyphList1 entry has the same filename. For example, with filenames {a} and {a, b}, the
		// result is a (from list 1) followed by b.
		glyphList.addAll(glyphList1);
		for (Glyph gl1 : glyphList2) {
			boolean add = true;
			for (Glyph gl2 : glyphList1) {
				if (gl1.filename.compareTo(gl2.filename) == 0) {
					add = false;
					break;
				}
			}
			if (add)
				glyphList.add(gl1);
		}

		//Remove duplicates
		LinkedList<Glyph> glyphListCopy = new LinkedList<>();
		// The symbol checks run against this snapshot, so they compare only with the merged JSON
		// glyphs and not with keys added during this loop.
		glyphListCopy.addAll(glyphList);

		for (KeyboardSymbol ks : keyboardSymbolList3) {
			boolean add = true;

			// A key with a null glyphImage skips the check and is added with a null filename, to
			// be judged by the image filter below.
			if (ks.glyphImage != null)
				for (Glyph gl1 : glyphListCopy) {
					if (gl1.filename.compareTo(ks.glyphImage) == 0) {
						add = false;
						break;
					}
				}

			if (add) {
				Glyph gl = new Glyph();
				gl.filename = ks.glyphImage;
				// The key's `upper` value becomes the displayed character.
				gl.character = ks.upper;
				glyphList.add(gl);
			}
		}

		//Add symbol keys
		for (SymbolKeyActionType sat : SymbolKeyActionType.values()) {
			Glyph gl = new Glyph();
			// `getResourceEntryName` returns the bare resource name, which is stored as a filename
			// so that the later name lookup can resolve it again.
			gl.filename = getResources().getResourceEntryName(sat.getHintRes());
			gl.character = sat.getActionSymbol();
			glyphList.add(gl);
		}

		//Add gestures
		for (SwipeActionType sat : SwipeActionType.values()) {
			Glyph gl = new Glyph();
			// A gesture is included only when both its description and effect resources are set
			// (ids above 0). It gets no character, so its row shows the effect image through
			// `characterFilename`.
			if (sat.getGestureDescRes() > 0 && sat.getGestureEffectRes() > 0) {
				gl.filename = getResources().getResourceEntryName(sat.getGestureDescRes());
				gl.characterFilename = getResources().getResourceEntryName(sat.getGestureEffectRes());
				glyphList.add(gl);
			}
		}

		//Remove glyphs which can't be loaded
		LinkedList<Glyph> glyphListFinal = new LinkedList<>();

		for (Glyph gl : glyphList) {
			int id = ViewUtils.imgResIdFromName(getApplicationContext(), gl.filename);
			// An id of 0 means the name did not resolve to an image, so that glyph is dropped.
			if (id != 0)
				glyphListFinal.add(gl);
		}

		//List items should be built from glyph list 2 by 2
		ArrayList<GlyphItem> glyphItems = new ArrayList<>();

		//Build glyph items
		for (int i = 0; glyphListFinal.size() > i; i++) {
			Glyph gl1 = glyphListFinal.get(i);
			int id1 = ViewUtils.imgResIdFromName(getApplicationContext(), gl1.filename);

			if (i + 1 < glyphListFinal.size()) {
				Glyph gl2 = glyphListFinal.get(i + 1);
				int id2 = ViewUtils.imgResIdFromName(getApplicationContext(), gl2.filename);

				GlyphItem gli = new GlyphItem();

				gli.setImageId1(id1);
				gli.setImageId2(id2);

				// Glyphs without a character, such as gestures, show their `characterFilename`
				// image instead of text.
				if (gl1.character == null)
					gli.setGyph1Image(ViewUtils.imgResIdFromName(getApplicationContext(), gl1.characterFilename));
				else
					gli.setGyph1(gl1.character);
				if (gl2.character == null)
					gli.setGyph2Image(ViewUtils.imgResIdFromName(getApplicationContext(), gl2.characterFilename));
				else
					gli.setGyph2(gl2.character);
				// Together with the loop's own `i++`, this moves past the partner glyph just used.
				i += 1;
				glyphItems.add(gli);
			}
			else {
				if (gl1 != null) {
					GlyphItem gli = new GlyphItem();

					gli.setImageId1(id1);
					// -1 marks that the row has no second image.
					gli.setImageId2(-1);

					if (gl1.character == null)
						gli.setGyph1Image(ViewUtils.imgResIdFromName(getApplicationContext(), gl1.characterFilename));
					else
						gli.setGyph1(gl1.character);
					glyphItems.add(gli);
				}
				// Only the last glyph can reach this branch, so the loop ends here.
				break;
			}
		}
		return glyphItems;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The activity is finished explicitly after the default back handling.
		finish();
	}
}
