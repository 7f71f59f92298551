/*
 * Holds the two halves of one tutorial row; each half has a preview image resource id and either
 * glyph text or a glyph image resource id.
 */
package hr.lanreren.adapter.tutorial_adapter;

public class GlyphItem {

	private int imageId1;
	private String gyph1;
	private int gyph1Image;
	private int imageId2;
	private int gyph2Image;
	private String gyph2;

	/**
	 * Sets only the text glyphs, so gyph1Image and gyph2Image stay 0 until set; the list adapter
	 * treats null text as the cue to use those image ids.
	 */
	public GlyphItem(int imageId, String gyph1, int imageId2, String gyph2) {
		super();
		this.imageId1 = imageId;
		this.gyph1 = gyph1;
		this.imageId2 = imageId2;
		this.gyph2 = gyph2;
	}

	public GlyphItem() {
	}

	public int getImageId1() {
		return imageId1;
	}

	public void setImageId1(int imageId1) {
		this.imageId1 = imageId1;
	}

	public String getGyph1() {
		return gyph1;
	}

	public void setGyph1(String gyph1) {
		this.gyph1 = gyph1;
	}

	public int getGyph1Image() {
		return gyph1Image;
	}

	public void setGyph1Image(int gyph1Image) {
		this.gyph1Image = gyph1Image;
	}

	public int getImageId2() {
		return imageId2;
	}

	public void setImageId2(int imageId2) {
		this.imageId2 = imageId2;
	}

	public int getGyph2Image() {
		return gyph2Image;
	}

	public void setGyph2Image(int gyph2Image) {
		this.gyph2Image = gyph2Image;
	}

	public String getGyph2() {
		return gyph2;
	}

	public void setGyph2(String gyph2) {
		this.gyph2 = gyph2;
	}

}
