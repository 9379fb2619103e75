// Replacement of the maker's library com.zenrarel.qualiacmodule: base of the app's screens (toolbar, menu, errors, progress).
package com.zenrarel.qualiacmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException;
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException;
import com.zenrarel.qualiacmodule.fragment.OnNavigationDrawerInterface;
import com.zenrarel.qualiacmodule.utils.ErrorDialog;
import com.zenrarel.qualiacmodule.utils.ui.QlcSnackBarUtils;
import com.zenrarel.stk.inventories.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import retrofit2.Response;

/**
 * Installs the toolbar getToolbarId() names once the content exists, offers About and Settings in
 * the options menu when getAboutIntent()/getSettingsIntent() give an intent, shows request errors
 * and the progress indicator, and disposes the requests of compositeDisposable on destroy.
 * A server error answer may carry its message as JSON: {"message": "..."}.
 */
public abstract class BaseAbstractActivity extends AppCompatActivity {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ProgressBar progressBar;

    public abstract Integer getToolbarId();

    public abstract String getApplicationApiKey();

    public abstract String getBuildType();

    public abstract void logCrashlyticsServiceError(QlcServiceFunctionalException e);

    public abstract void logCrashlyticsTechnicalError(QlcServiceTechnicalException e);

    /** Toolbar title; null leaves the title to the subclass. */
    public String getToolbarTitle() {
        return null;
    }

    public boolean idDisplayBackInToolbar() {
        return true;
    }

    /** Id of the root view, parent of the snackbars shown by this class. */
    public int getRootLayoutId() {
        return android.R.id.content;
    }

    public View getSnackBarAnchorView() {
        return null;
    }

    public Intent getAboutIntent() {
        return null;
    }

    public Intent getSettingsIntent() {
        return null;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Integer toolbarId = getToolbarId();
        View toolbar = toolbarId == null ? null : findViewById(toolbarId);
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
            if (getToolbarTitle() != null) {
                getSupportActionBar().setTitle(getToolbarTitle());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(idDisplayBackInToolbar());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.qlc_menu_burger, menu);
        menu.findItem(R.id.qlc_menu_about).setVisible(getAboutIntent() != null);
        menu.findItem(R.id.qlc_menu_settings).setVisible(getSettingsIntent() != null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.qlc_menu_about) {
            startActivity(getAboutIntent());
        } else if (item.getItemId() == R.id.qlc_menu_settings) {
            if (this instanceof OnNavigationDrawerInterface) {
                ((OnNavigationDrawerInterface) this).onNavigationSettings();
            } else {
                startActivity(getSettingsIntent());
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /** Shows the indeterminate progress indicator over the content. */
    public void showProgress() {
        if (progressBar == null) {
            progressBar = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(progressBar,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Completion action of a request subscription: hides the progress indicator. */
    public Action getDefaultAction(BaseAbstractActivity activity) {
        return activity::hideProgress;
    }

    /** A non-2xx answer: shows the server's message and logs it as a functional error. */
    public void handleError(Response<?> response) {
        hideProgress();
        String body = null;
        try {
            if (response != null && response.errorBody() != null) {
                body = response.errorBody().string();
            }
        } catch (Exception ignored) {
            // no readable body: the generic message is shown
        }
        int code = response == null ? 0 : response.code();
        String message = getServerMessage(body, getString(R.string.qlc_error_server, code));
        logCrashlyticsServiceError(getFunctionalException(message,
                response == null ? "" : response.raw().request().url().toString(), code));
        showErrorDialog(message);
    }

    /** A transport failure: shows a generic message and logs it as a technical error. */
    public void handleTechnicalError(Throwable t) {
        hideProgress();
        logCrashlyticsTechnicalError(new QlcServiceTechnicalException(t));
        showErrorDialog(getString(R.string.qlc_error_technical));
    }

    /** A technical failure while loading the start-up data: logged and shown in a snackbar. */
    public void handleInitOrLogoutTechnicalError(Throwable t) {
        hideProgress();
        logCrashlyticsTechnicalError(new QlcServiceTechnicalException(t));
        Snackbar snackbar = QlcSnackBarUtils.getQlcSnackBar(this, findViewById(getRootLayoutId()),
                getString(R.string.qlc_error_technical));
        snackbar.setAnchorView(getSnackBarAnchorView());
        snackbar.show();
    }

    protected void showErrorDialog(String message) {
        ErrorDialog.getErrorDialogBuilder(this, getString(R.string.qlc_error_title), message,
                (dialog, which) -> dialog.dismiss()).show();
    }

    /** The "message" of a JSON error body, or the fallback. */
    protected static String getServerMessage(String body, String fallback) {
        try {
            return new JSONObject(body).optString("message", fallback);
        } catch (Exception e) {
            return fallback;
        }
    }

    protected static QlcServiceFunctionalException getFunctionalException(String message, String url, int code) {
        Map<String, String> data = new HashMap<>();
        data.put("url", url);
        data.put("code", String.valueOf(code));
        data.put("message", message);
        return new QlcServiceFunctionalException(message, data);
    }
}
