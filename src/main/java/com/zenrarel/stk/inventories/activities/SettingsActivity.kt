/*
 * Lets the user edit one setting, the location grouping switch, and save it. It keeps two values:
 * the preference stored on disk and the working value shown on the switch. The save button is
 * enabled only while the two differ. onCreate must read any saved bundle before loading the
 * preference, so a value restored after recreation wins over the stored one. Saving writes the
 * switch state to the preference, sets the edited result code and closes the screen.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.zenrarel.qualiacmodule.activity.AbstractSettingsActivity
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import timber.log.Timber

class SettingsActivity : AbstractSettingsActivity() {

    /**
     * Bound in onCreate before any of the init steps below read it.
     */
    private lateinit var switchLocationGrouping: SwitchCompat

    /**
     * Stored preference, re-read in every onCreate; the save button compares against it.
     */
    private var initialLocationGroupingValue: Boolean = false
    private var locationGroupingValue: Boolean = false

    /**
     * Set once the working value has a source, either the bundle or the stored preference.
     */
    private var isInitialGroupingValueInit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        switchLocationGrouping = findViewById(R.id.settings_location_grouping_switch)

        // Must run before initSettingValue; otherwise the stored preference would replace the
        // restored switch state.
        getState(savedInstanceState)

        initSettingValue()
        // The switch is set before its listener is attached, so this first assignment triggers no
        // callback.
        initSwitchState()
        initSaveButtonState()
        initSwitchChangeListener()
    }

    private fun getState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // A bundle without the key gives false.
            locationGroupingValue = it.containsKey(KEY_SAVED_SWITCH_STATE) && it.getBoolean(KEY_SAVED_SWITCH_STATE)
            // Marks the restored value as final, so initSettingValue will not overwrite it.
            isInitialGroupingValueInit = true
        }
    }

    private fun initSettingValue() {
        initialLocationGroupingValue = StockInventoriesUtils.getLocationGroupingPreference(this)
        // The stored preference becomes the working value only when getState restored none from
        // the bundle.
        if (!isInitialGroupingValueInit) {
            isInitialGroupingValueInit = true
            locationGroupingValue = initialLocationGroupingValue
        }
    }

    private fun initSwitchState() {
        switchLocationGrouping.isChecked = locationGroupingValue
    }

    private fun initSaveButtonState() {
        // Example: stored true, switch turned off gives enabled; turning it back on gives disabled
        // again.
        btnSaveSettings.isEnabled = initialLocationGroupingValue != locationGroupingValue

    }

    private fun initSwitchChangeListener() {
        switchLocationGrouping.setOnCheckedChangeListener { _, isChecked ->
            locationGroupingValue = isChecked
            initSaveButtonState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back by getState when the activity is recreated.
        outState.putBoolean(KEY_SAVED_SWITCH_STATE, switchLocationGrouping.isChecked)
    }

    override fun onClickSaveSettings() {
        // The preference is written before the result is set and the screen closes. The caller
        // receives RESULT_CODE_SETTINGS_EDITED.
        StockInventoriesUtils.setLocationGroupingPreference(this, switchLocationGrouping.isChecked)
        setResult(StockInventoriesConstants.RESULT_CODE_SETTINGS_EDITED)
        finish()
    }

    override fun getApplicationApiKey(): String {
        return StockInventoriesConstants.API_KEY
    }

    override fun hasSettings(): Boolean {
        return true
    }

    /**
     * Only logs the exception through Timber at error level, with its toString as the message.
     */
    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        Timber.e(e, e.toString())
    }

    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }

    override fun getSettingsLayoutId(): Int {
        return R.layout.settings_layout
    }

    override fun getBuildType(): String {
        return BuildConfig.BUILD_TYPE
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and getState.
         */
        const val KEY_SAVED_SWITCH_STATE = "KEY_SAVED_SWITCH_STATE"

        /**
         * Explicit intent for this activity, with no extras.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }
}
