/*
 * Opens SkinPickerActivity and checks that its list holds all eighteen skins, with the first row
 * named "Angry" and shown as "Owned".
 */
package hr.lanreren.landing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hr.lanreren.R;
import hr.lanreren.activity.SkinPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class SkinPickerActivityTest {

    @Test
    public void listsTheEighteenSkins() {
        SkinPickerActivity activity = Robolectric.buildActivity(SkinPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkinPickerActivity.class)).setup().get();
        RecyclerView skins = (RecyclerView) activity.findViewById(R.id.skinRecyclerView);
        assertEquals(18, skins.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which setup() has already laid out.
        assertEquals("Angry", ((TextView) skins.getChildAt(0).findViewById(R.id.skinNameView)).getText().toString());
        assertEquals("Owned", ((TextView) skins.getChildAt(0).findViewById(R.id.skinStatusView)).getText().toString());
    }
}
