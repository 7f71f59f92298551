/*
 * Shows the list of skins in a vertical RecyclerView, filled from entries built in code.
 * `onCreate` sets the layout, and then `init` gets the application-wide KeyboardBus, finds the
 * RecyclerView and calls `handleSkinView`, which sets up the layout manager and animator, builds
 * the data list and attaches a SkinRecycleAdapter. The activity is registered on the bus only
 * between `onResume` and `onPause`, so it receives bus events only while it is in the foreground.
 * `init` requires the running Application to be an IzzyApplication.
 */
package hr.lanreren.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import hr.lanreren.R;
import hr.lanreren.adapter.KeyboardBus;
import hr.lanreren.adapter.SkinRecycleAdapter;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.model.SkinTestData;

import java.util.ArrayList;

public class SkinPickerActivity extends AppCompatActivity {
    /**
     * This bus is shared through the application and is assigned in `init`, which `onCreate` runs
     * before any `onResume` can use it.
     */
    private KeyboardBus myBus;

    /**
     * Found in `init` and set up in `handleSkinView`; both depend on the content view being set
     * first.
     */
    private RecyclerView skinRecyclerView;
    private RecyclerView.Adapter skinRecycleAdapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before `init`, because `init` looks up the RecyclerView inside
        // it.
        setContentView(R.layout.activity_skin_picker);

        init();
    }

    @Override
    public void onResume() {
        // This registration is paired with the unregister in `onPause`, so the bus never keeps a
        // paused activity registered.
        myBus.register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        myBus.unregister(this);
        super.onPause();
    }

    private void init() {
        // The cast throws a ClassCastException if the manifest names a different Application
        // class.
        myBus = ((IzzyApplication) getApplication()).getKeyboardBus();

        skinRecyclerView = (RecyclerView) findViewById(R.id.skinRecyclerView);

        handleSkinView();
    }

    private void handleSkinView() {
        // Fixed size tells the RecyclerView that changes to its items do not change its own
        // bounds, so it can skip re-measuring itself on adapter updates.
        skinRecyclerView.setHasFixedSize(true);

        // The LinearLayoutManager defaults to a vertical list.
        layoutManager = new LinearLayoutManager(this);

        skinRecyclerView.setLayoutManager(layoutManager);

        skinRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The entries keep insertion order in the list. Six distinct skins are added three times
        // each, which gives 18 rows in total.
        ArrayList<SkinTestData> skinData = new ArrayList<SkinTestData>();

        // `getIdentifier` resolves the drawable by name in this app's package and returns 0 when
        // no drawable has that name, so a missing image reaches SkinTestData as id 0.
        SkinTestData slice = new SkinTestData("0", "Owned", "Angry", getResources().getIdentifier("img_ss50", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData( "10", "Owned", "Stella", getResources().getIdentifier("img_ss51", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("20", "Owned", "Bomb", getResources().getIdentifier("img_ss52", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("30", "Owned", "Blues", getResources().getIdentifier("img_ss53", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("40", "Owned", "Therence", getResources().getIdentifier("img_ss54", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("17", "Owned", "Chuck", getResources().getIdentifier("img_ss55", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("0", "Owned", "Angry", getResources().getIdentifier("img_ss50", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData( "10", "Owned", "Stella", getResources().getIdentifier("img_ss51", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("20", "Owned", "Bomb", getResources().getIdentifier("img_ss52", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("30", "Owned", "Blues", getResources().getIdentifier("img_ss53", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("40", "Owned", "Therence", getResources().getIdentifier("img_ss54", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("17", "Owned", "Chuck", getResources().getIdentifier("img_ss55", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("0", "Owned", "Angry", getResources().getIdentifier("img_ss50", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData( "10", "Owned", "Stella", getResources().getIdentifier("img_ss51", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("20", "Owned", "Bomb", getResources().getIdentifier("img_ss52", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("30", "Owned", "Blues", getResources().getIdentifier("img_ss53", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("40", "Owned", "Therence", getResources().getIdentifier("img_ss54", "drawable", getPackageName()));
        skinData.add(slice);

        slice = new SkinTestData("17", "Owned", "Chuck", getResources().getIdentifier("img_ss55", "drawable", getPackageName()));
        skinData.add(slice);

        // The adapter receives the full list at once, so nothing is added later.
        skinRecycleAdapter = new SkinRecycleAdapter(skinData);

        // The adapter is attached only when a view was found for the id.
        if (null != skinRecyclerView) {
            skinRecyclerView.setAdapter(skinRecycleAdapter);
        }
    }
}
