/*
 * Describes one keyboard row: its symbols, colour, padding and height ratio. rect and rowView hold
 * the row's bounds and view once it is laid out; the no-argument constructor lets the JSON mapper
 * create empty instances.
 */
package hr.lanreren.model;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class KeyboardRow {

    public int id;
    public List<KeyboardSymbol> characters;
    public int bgColor;
    public float paddingLeft;
    public float paddingRight;
    public float heightRatio;
    public Rect rect; //row rect
    public int fieldIndex;
    public ViewGroup rowView; //row view

    public KeyboardRow(int id) {
        this.id = id;
    }

    public KeyboardRow() {}
}
