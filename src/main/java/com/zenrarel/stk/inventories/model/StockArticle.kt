package com.zenrarel.stk.inventories.model

import android.content.Context

import com.google.gson.Gson
import com.zenrarel.qualiacmodule.model.DynamicFormField
import com.zenrarel.qualiacmodule.model.QlcDecimalNumber
import com.zenrarel.qualiacmodule.model.QlcLongNumber
import com.zenrarel.qualiacmodule.utils.NumberUtils
import com.zenrarel.stk.inventories.utils.forms.ArticleFormConverter

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One line of an inventory. The property names are the server's JSON keys, the Realm field names
 * queried by StockArticleManager and the form field ids of ArticleFormConverter.
 */
open class StockArticle : RealmObject() {

    /**
     * Local key: the sequence number as text once the server has given one.
     */
    @PrimaryKey
    var internalNumber: String = ""

    var sequenceNumber: QlcLongNumber? = null

    var code: String? = null

    var description: String? = null

    var warehouse: String? = null

    var warehouseDescription: String? = null

    var entity: String? = null

    var date: String? = null

    /**
     * "." stands for the default location.
     */
    var location: String? = null

    var locationDescription: String? = null

    /**
     * "S" stock or "Q" quarantine.
     */
    var inventoryType: String? = null

    /**
     * "O" when the line is to be inventoried.
     */
    var isStock: String? = null

    var isManagedLocation: Boolean = false

    var isManagedBatch: Boolean = false

    var barCode1: String? = null

    var barCode2: String? = null

    var productionBatch: String? = null

    var supplierBatch: String? = null

    var expirationDate: String? = null

    var quantity: QlcDecimalNumber? = null

    var packagingQuantity: QlcDecimalNumber? = null

    var numberOfDecimal: QlcLongNumber? = null

    var unitDescription: String? = null

    /**
     * Local: true once a quantity has been counted. Stored and sorted as "processed".
     */
    var processed: Boolean = false

    val isProcessed: Boolean
        get() = processed

    /**
     * The quantity label (with the unit when known) and the counted quantity; null when nothing
     * is counted yet.
     */
    fun getDisplayQuantity(context: Context): String? = quantity?.decimalValue?.let {
        "${ArticleFormConverter.getQuantityFieldName(context, this)}: " +
                NumberUtils.printLocalizedFloat(it, numberOfDecimal?.longValue ?: 2)
    }

    fun getDisplayType(stockLabel: String, quarantineLabel: String): String? = when (inventoryType) {
        "S" -> stockLabel
        "Q" -> quarantineLabel
        else -> null
    }

    fun getDisplayBatch(displaySupplierBatch: Boolean): String? =
        if (displaySupplierBatch) supplierBatch else productionBatch

    companion object {

        /**
         * Writes the form values into the article, field ids being its property paths, and
         * returns it. The description is read-only and an empty quantity clears the quantity.
         */
        fun fromDynamicFormFields(article: StockArticle, fields: List<DynamicFormField>): StockArticle {
            fields.forEach { field ->
                val value = field.postValue
                when (field.fieldIdValue) {
                    "inventoryType" -> article.inventoryType = value
                    "barCode1" -> article.barCode1 = value
                    "barCode2" -> article.barCode2 = value
                    "location" -> field.fieldKeyValue?.let {
                        article.location = it.key
                        article.locationDescription = it.value
                    }
                    "productionBatch" -> article.productionBatch = value
                    "supplierBatch" -> article.supplierBatch = value
                    "expirationDate" -> article.expirationDate = value
                    "quantity.decimalValue" -> article.quantity = value?.toFloatOrNull()?.let { QlcDecimalNumber(it) }
                }
            }
            return article
        }

        /**
         * The server's line with the local values it leaves out (null) and the local internal
         * number; processed follows the returned quantity.
         */
        fun updateFromJson(realm: Realm, local: StockArticle, fromServer: StockArticle): StockArticle {
            val gson = Gson()
            val merged = gson.toJsonTree(local).asJsonObject
            gson.toJsonTree(fromServer).asJsonObject.entrySet().forEach { merged.add(it.key, it.value) }
            return gson.fromJson(merged, StockArticle::class.java).apply {
                internalNumber = local.internalNumber
                processed = quantity?.decimalValue != null
            }
        }
    }
}
