package hr.lanreren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hr.lanreren.R;
import hr.lanreren.adapter.ReloadEvent;
import hr.lanreren.adapter.ThemeListAdapter;
import hr.lanreren.application.IzzyApplication;
import hr.lanreren.model.Theme;
import hr.lanreren.service.KeyboardService;
import hr.lanreren.service.PrefService;

/**
 * Lists the themes. Picking a free or owned theme makes it the keyboard's theme; picking one that is
 * not owned goes to billing.
 */
public class ThemePickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private ThemeListAdapter themeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_picker);

        themeListAdapter = new ThemeListAdapter(this);
        ListView themeListView = (ListView) findViewById(R.id.themeListView);
        themeListView.setAdapter(themeListAdapter);
        themeListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Theme theme = themeListAdapter.getItem(position);
        IzzyApplication application = (IzzyApplication) getApplication();
        // A theme without a product id is free; a paid one is owned once billing has stored it.
        if (theme.productId == null || !"Not Owned".equals(PrefService.instance().getThemeOwnershipStatus(Integer.toString(theme.id)))) {
            PrefService.instance().setTheme(theme.id);
            // The theme and the current keyboard are loaded here; the running keyboard rebuilds
            // the rest on the event.
            KeyboardService.loadThemeAndViews(getApplicationContext());
            application.getKeyboardBus().post(new ReloadEvent(0));
            themeListAdapter.notifyDataSetChanged();
        } else {
            application.getBillingProcessor().purchase(this, theme.productId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished purchase is stored by the billing handler, and the list then shows it owned.
        if (!((IzzyApplication) getApplication()).getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        themeListAdapter.notifyDataSetChanged();
    }
}
