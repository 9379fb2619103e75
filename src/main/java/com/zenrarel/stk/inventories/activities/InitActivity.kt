/*
 * Supplies the inherited initialisation flow with its settings through overrides: build type and
 * version name from BuildConfig, the server compatibility version and API key from
 * StockInventoriesConstants, the package name, and a services description read from assets. Once
 * registration is done it opens NewMainActivity and closes itself, while error hooks log through
 * Timber and the Crashlytics user id is set directly.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Intent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenrarel.qualiacmodule.activity.BaseInitialisationActivity
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.StockInventoriesConstants

import java.io.InputStream

import timber.log.Timber

class InitActivity : BaseInitialisationActivity() {

    override fun getBuildType(): String {
        return BuildConfig.BUILD_TYPE
    }

    override fun getServerVersion(): String {
        return StockInventoriesConstants.SERVER_VERSION_COMPATIBILITY
    }

    override fun getApplicationPackageName(): String {
        return applicationInfo.packageName
    }

    override fun getApplicationApiKey(): String {
        return StockInventoriesConstants.API_KEY
    }

    override fun getApplicationVersion(): String {
        return BuildConfig.VERSION_NAME
    }

    override fun onPostRegistration() {
        val homeIntent = Intent(this, NewMainActivity::class.java)

        startActivity(homeIntent)
        // Finishing removes this screen from the back stack, so pressing Back on the main screen
        // does not return here.
        finish()
    }

    override fun getServicesDescriptionFile(): InputStream {
        // AssetManager.open throws IOException if services.json is missing, and this method does
        // not close the returned stream.
        return this.assets.open("services.json")
    }

    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }

    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        Timber.d(e, e.toString())
    }

    override fun registerFirebaseUserIdentifier(identifier: String?) {
        FirebaseCrashlytics.getInstance().setUserId(identifier ?: "")
    }

}
