// Stand-in for Firebase Crashlytics, which is not to be had here: it writes what it receives to the log
// (tag "FirebaseCrashlytics") instead of sending it to a crash-report service.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recordException", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "customKey " + key + " = " + value);
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "userId = " + identifier);
    }
}
