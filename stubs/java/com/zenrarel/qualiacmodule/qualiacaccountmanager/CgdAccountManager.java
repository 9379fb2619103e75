// Replacement of the maker's library com.zenrarel.qualiacmodule: the signed-in account, kept in the preferences.
package com.zenrarel.qualiacmodule.qualiacaccountmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server URL entered at sign-in, the login and the token the server handed out.
 */
public class CgdAccountManager {

    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "token";
    private static CgdAccountManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private CgdAccountManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("qlc_account", Context.MODE_PRIVATE);
    }

    /** One instance per application. */
    public static synchronized CgdAccountManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CgdAccountManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The user's server URL, ending with '/' as a Retrofit base URL must; null before sign-in. */
    public String getUserServerUrl() {
        return preferences.getString(KEY_SERVER_URL, null);
    }

    public String getLogin() {
        return preferences.getString(KEY_LOGIN, null);
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public boolean hasAccount() {
        return getToken() != null;
    }

    public void storeAccount(String serverUrl, String login, String token) {
        preferences.edit()
                .putString(KEY_SERVER_URL, serverUrl.endsWith("/") ? serverUrl : serverUrl + "/")
                .putString(KEY_LOGIN, login)
                .putString(KEY_TOKEN, token)
                .apply();
    }
}
