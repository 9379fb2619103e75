/*
 * Fills the shared library's about screen with this app's application info, API key, version name
 * and build type. It sends the screen's service errors to Timber at ERROR, where
 * CrashReportingTree records them in Crashlytics.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo

import com.zenrarel.qualiacmodule.activity.AbstractAboutActivity
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.StockInventoriesConstants

import timber.log.Timber

class AboutActivity : AbstractAboutActivity() {

    companion object {
        /**
         * Builds a plain intent with no extras for starting this screen.
         */
        fun getIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }

    override fun getAppInfo(): ApplicationInfo = applicationInfo
    override fun getApplicationApiKey() = StockInventoriesConstants.API_KEY

    override fun getAppVersion() = BuildConfig.VERSION_NAME

    override fun getBuildType(): String = BuildConfig.BUILD_TYPE

    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        // Logging at ERROR also copies a functional exception's data into Crashlytics custom keys.
        Timber.e(e, e.toString())
    }

    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }

}
