/*
 * An Android screen that shows a warehouse and a date as labelled information rows. Callers build
 * its launch Intent with the companion's getIntent, which stores three string extras. onCreate
 * reads them back, preferring the warehouse description over the code. It then passes them, with
 * localized labels, to StockInventoriesUtils helpers that build the entries and fill a
 * LinearLayout in the inflated view. The other overrides supply the API key, build type and
 * toolbar, and send service errors to Timber.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.databinding.ActivityInventoryDynamicInformationsBinding
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint
class InventoryDynamicInformationsActivity : Hilt_InventoryDynamicInformationsActivity() {

    /**
     * Set in onCreate before any use; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityInventoryDynamicInformationsBinding
    /**
     * Null until read from the extras, and stays null if neither warehouse key is present.
     */
    private var warehouse: String? = null
    private var date: String? = null

    /**
     * Method OnCreate
     * Init Activity
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInventoryDynamicInformationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without extras both fields stay null, so the rows are built from empty values.
        intent?.let { intent ->
            intent.extras?.let { bundle ->
                // The warehouse description takes precedence over the warehouse code
                if (bundle.containsKey(key_extras_warehouse_description)) {
                    warehouse = bundle.getString(key_extras_warehouse_description)
                } else if (bundle.containsKey(key_extras_warehouse)) {
                    warehouse = bundle.getString(key_extras_warehouse)
                }
                // Null when the key is absent; it becomes an empty string below.
                date = bundle.getString(key_extras_date)
            }
        }

        // The labels come from string resources, so their text follows the device locale.
        val inventoryDynamicInformations = StockInventoriesUtils.getInventoryDynamicInformations(
            warehouseString = getString(R.string.warehouse),
            dateString = getString(R.string.date),
            warehouse = (warehouse ?: ""),
            date = (date ?: "")
        )
        // Must run after setContentView, because it fills a view inside the inflated binding.
        StockInventoriesUtils.setUpInventoryDynamicInformationsLayout(
            context = this,
            linearLayout = binding.inventoryDynamicInformationsContent.inventoryDetailInformations,
            layoutInflater = layoutInflater,
            dynamicInformations = inventoryDynamicInformations
        )
    }

    /**
     * Method getApplicationApiKey
     * @return API key of the current app
     */
    override fun getApplicationApiKey(): String {
        return StockInventoriesConstants.API_KEY
    }

    /**
     * Method getBuildType
     * @return build type of the current environment
     */
    override fun getBuildType(): String {
        return BuildConfig.BUILD_TYPE
    }

    override fun getToolbarId(): Int? {
        return R.id.tool_inventory_dynamic_informations
    }

    override fun getToolbarTitle() = getString(R.string.informations)

    /**
     * Only logs the exception through Timber, using its toString as the message.
     */
    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }

    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        Timber.e(e, e.toString())
    }

    companion object {
        const val key_extras_warehouse = "key_extras_warehouse"
        const val key_extras_warehouse_description = "key_extras_warehouse_description"
        const val key_extras_date = "key_extras_date"

        /**
         * All three keys are always put, so a screen opened this way always shows the description,
         * even when it is an empty string.
         */
        fun getIntent(
            context: Context,
            warehouse: String,
            warehouseDescription: String,
            date: String
        ): Intent {
            val intent = Intent(context, InventoryDynamicInformationsActivity::class.java)
            intent.putExtra(key_extras_warehouse, warehouse)
            intent.putExtra(key_extras_warehouse_description, warehouseDescription)
            intent.putExtra(key_extras_date, date)
            return intent
        }
    }

}
