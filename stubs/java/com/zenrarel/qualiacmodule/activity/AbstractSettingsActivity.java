// Replacement of the maker's library com.zenrarel.qualiacmodule: the Settings screen hosting the app's settings layout.
package com.zenrarel.qualiacmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenrarel.stk.inventories.R;

/**
 * Inflates getSettingsLayoutId() into its frame (shown when hasSettings()); the save button calls
 * onClickSaveSettings().
 */
public abstract class AbstractSettingsActivity extends BaseAbstractActivity {

    protected Button btnSaveSettings;

    public abstract void onClickSaveSettings();

    public abstract boolean hasSettings();

    public abstract int getSettingsLayoutId();

    @Override
    public Integer getToolbarId() {
        return R.id.qlc_settings_toolbar;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.qlc_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qlc_activity_settings);
        ViewGroup frame = findViewById(R.id.qlc_settings_frame);
        getLayoutInflater().inflate(getSettingsLayoutId(), frame, true);
        frame.setVisibility(hasSettings() ? View.VISIBLE : View.GONE);
        btnSaveSettings = findViewById(R.id.qlc_settings_save);
        btnSaveSettings.setOnClickListener(v -> onClickSaveSettings());
    }
}
