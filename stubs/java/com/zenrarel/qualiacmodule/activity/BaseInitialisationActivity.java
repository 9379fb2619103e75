// Replacement of the maker's library com.zenrarel.qualiacmodule: the initialisation and sign-in screen.
package com.zenrarel.qualiacmodule.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException;
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException;
import com.zenrarel.qualiacmodule.qualiacaccountmanager.CgdAccountManager;
import com.zenrarel.qualiacmodule.utils.network.RetrofitBuilderUtils;
import com.zenrarel.stk.inventories.R;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * With an account stored, goes straight to onPostRegistration(). Otherwise shows a form (server
 * URL, login, password); every field is required.
 * <p>
 * Sign-in protocol: POST {url}/authentication with the JSON body
 * {"login": ..., "password": ..., "apiKey": getApplicationApiKey(), "applicationVersion": ...,
 * "packageName": ..., "serverVersion": getServerVersion(), "services": (the JSON of getServicesDescriptionFile())}.
 * Accepted: 2xx with {"payload": {"token": "...", "serverVersion": "..."}}; the server version must equal
 * getServerVersion(). Refused: 401, or any other non-2xx, optionally with {"message": "..."}.
 * The account (URL, login, token) is then stored in CgdAccountManager; later requests send the token
 * through AuthenticationInterceptor.
 */
public abstract class BaseInitialisationActivity extends BaseAbstractActivity {

    private EditText inputUrl;
    private EditText inputLogin;
    private EditText inputPassword;
    private TextView textError;
    private Button buttonSignIn;

    public abstract String getServerVersion();

    public abstract String getApplicationPackageName();

    public abstract String getApplicationVersion();

    public abstract void onPostRegistration();

    public abstract InputStream getServicesDescriptionFile();

    public abstract void registerFirebaseUserIdentifier(String identifier);

    @Override
    public Integer getToolbarId() {
        return R.id.qlc_init_toolbar;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.qlc_init_title);
    }

    @Override
    public boolean idDisplayBackInToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CgdAccountManager.getInstance(this).hasAccount()) {
            onPostRegistration();
            return;
        }
        setContentView(R.layout.qlc_activity_initialisation);
        inputUrl = findViewById(R.id.qlc_init_url);
        inputLogin = findViewById(R.id.qlc_init_login);
        inputPassword = findViewById(R.id.qlc_init_password);
        textError = findViewById(R.id.qlc_init_error);
        buttonSignIn = findViewById(R.id.qlc_init_sign_in);
        buttonSignIn.setOnClickListener(v -> signIn());
    }

    private void signIn() {
        String url = inputUrl.getText().toString().trim();
        String login = inputLogin.getText().toString().trim();
        String password = inputPassword.getText().toString();
        if (url.isEmpty() || login.isEmpty() || password.isEmpty()) {
            textError.setText(R.string.qlc_init_empty_field);
            return;
        }
        String serverUrl = url.endsWith("/") ? url : url + "/";
        textError.setText(null);
        buttonSignIn.setEnabled(false);
        showProgress();
        getCompositeDisposable().add(Single.fromCallable(() -> authenticate(serverUrl, login, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    hideProgress();
                    CgdAccountManager.getInstance(this).storeAccount(serverUrl, login, token);
                    registerFirebaseUserIdentifier(login);
                    onPostRegistration();
                }, this::onSignInFailure));
    }

    /** Calls the server (off the main thread); returns the token or throws why it was refused. */
    private String authenticate(String serverUrl, String login, String password) throws Exception {
        JSONObject body = new JSONObject()
                .put("login", login)
                .put("password", password)
                .put("apiKey", getApplicationApiKey())
                .put("applicationVersion", getApplicationVersion())
                .put("packageName", getApplicationPackageName())
                .put("serverVersion", getServerVersion())
                .put("services", new JSONTokener(readServicesDescription()).nextValue());
        Request request = new Request.Builder()
                .url(serverUrl + "authentication")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = RetrofitBuilderUtils.getBuilderClient(this, serverUrl).build().newCall(request).execute()) {
            String answer = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                String fallback = getString(response.code() == 401 ? R.string.qlc_init_refused : R.string.qlc_error_server, response.code());
                throw getFunctionalException(getServerMessage(answer, fallback), request.url().toString(), response.code());
            }
            JSONObject payload = new JSONObject(answer).getJSONObject("payload");
            String serverVersion = payload.optString("serverVersion");
            if (!getServerVersion().equals(serverVersion)) {
                throw getFunctionalException(getString(R.string.qlc_init_server_version, serverVersion, getServerVersion()),
                        request.url().toString(), response.code());
            }
            return payload.getString("token");
        }
    }

    private String readServicesDescription() throws Exception {
        try (InputStream stream = getServicesDescriptionFile()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private void onSignInFailure(Throwable t) {
        hideProgress();
        buttonSignIn.setEnabled(true);
        if (t instanceof QlcServiceFunctionalException) {
            logCrashlyticsServiceError((QlcServiceFunctionalException) t);
            textError.setText(t.getMessage());
        } else {
            logCrashlyticsTechnicalError(new QlcServiceTechnicalException(t));
            textError.setText(R.string.qlc_error_technical);
        }
    }
}
