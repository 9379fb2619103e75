// Replacement of the maker's library com.zenrarel.qualiacmodule: the About screen (app name, version, build type).
package com.zenrarel.qualiacmodule.activity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrarel.stk.inventories.R;

public abstract class AbstractAboutActivity extends BaseAbstractActivity {

    public abstract ApplicationInfo getAppInfo();

    public abstract String getAppVersion();

    @Override
    public Integer getToolbarId() {
        return R.id.qlc_about_toolbar;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.qlc_about);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qlc_activity_about);
        ((TextView) findViewById(R.id.qlc_about_name)).setText(getAppInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.qlc_about_version)).setText(getString(R.string.qlc_about_version, getAppVersion()));
        ((TextView) findViewById(R.id.qlc_about_build_type)).setText(getString(R.string.qlc_about_build_type, getBuildType()));
    }
}
