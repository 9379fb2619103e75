/*
 * Forwards Timber logs at INFO and above to Crashlytics, each as a breadcrumb line. A throwable
 * logged at WARN or ERROR is also recorded as a non-fatal exception.
 */
package com.zenrarel.stk.inventories

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException

import timber.log.Timber

class CrashReportingTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return

        FirebaseCrashlytics.getInstance().apply {
            log("$priority/$tag: $message")

            if (t != null) {
                when (priority) {
                    Log.WARN -> recordException(t)
                    Log.ERROR -> {
                        // The data entries of a functional service exception become custom keys
                        // before recording, so they are attached to the report.
                        if (t is QlcServiceFunctionalException) {
                            t.data.forEach { (key, value) ->
                                setCustomKey(key, value)
                            }
                        }
                        recordException(t)
                    }
                }
            }
        }

    }

}
