/*
 * Builds the field descriptions for the stock article form, in both its edit and create variants,
 * as lists of DynamicFormField that a dynamic form renders. getEditionForm and
 * getCreateArticleForm both delegate to getCommonFields. The create form first adds the inventory
 * type field and two barcode fields. getCommonFields reads two preferences from
 * StockInventoriesUtils: location grouping and supplier batch display. Together with isCreation
 * and the article's batch and location flags, these decide which location and batch fields appear
 * and which are editable. Each label comes from printField, which maps an ArticleFieldsEnum string
 * to a string resource. The two list overloads find the location and quantity fields again by
 * their ids.
 */
package com.zenrarel.stk.inventories.utils.forms

import android.content.Context

import com.zenrarel.qualiacmodule.model.DynamicFormField
import com.zenrarel.qualiacmodule.model.DynamicFormStepper
import com.zenrarel.qualiacmodule.model.KeyValueObject
import com.zenrarel.qualiacmodule.utils.DateTimeUtils
import com.zenrarel.qualiacmodule.utils.NumberUtils
import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.StockLocation
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils

/**
 * Stateless singleton, so every call rebuilds fresh field objects from its arguments and the
 * current preferences.
 */
object ArticleFormConverter {

    /**
     * The edit form is exactly the common field list, with no type or barcode fields in front.
     */
    fun getEditionForm(
        context: Context,
        stockArticle: StockArticle,
        isCreation: Boolean,
        locationSelected: String?,
        locationNameSelected: String?,
        locations: List<KeyValueObject>?
    ): ArrayList<DynamicFormField> {

        return getCommonFields(context, stockArticle, isCreation, locationSelected, locationNameSelected, locations)
    }

    /**
     * Fields come out in a fixed order: inventory type, barcode 1, barcode 2, then the common
     * fields.
     */
    fun getCreateArticleForm(
        context: Context,
        stockArticle: StockArticle,
        isCreation: Boolean,
        locationSelected: String?,
        locationNameSelected: String?,
        locations: List<KeyValueObject>?,
        types: List<KeyValueObject>,
        barcode1: String?,
        barcode2: String?,
        inventoryType: String?
    ) : List<DynamicFormField> {
        val fields = arrayListOf<DynamicFormField>()

        fields.add(getArticleTypeField(context, types, inventoryType))

        fields.add(getBarcode1Field(context, stockArticle, barcode1))
        // Barcode 2 receives barcode1 as well, because its editability depends on whether a first
        // barcode or an article code is present.
        fields.add(getBarcode2Field(context, stockArticle, barcode1, barcode2))

        fields.addAll(getCommonFields(context, stockArticle, isCreation, locationSelected, locationNameSelected, locations))

        return fields
    }

    fun getCommonFields(
        context: Context,
        stockArticle: StockArticle,
        isCreation: Boolean,
        locationSelected: String?,
        locationNameSelected: String?,
        locations: List<KeyValueObject>?
    ) : ArrayList<DynamicFormField> {
        val displayLocation = StockInventoriesUtils.getLocationGroupingPreference(context)
        val fields = arrayListOf<DynamicFormField>()
        // Plain equality against the default code, so a null locationSelected counts as not
        // default.
        val isDefaultLocationSelected = (locationSelected == StockLocation.DEFAULT_LOCATION_CODE)

        fields.add(getArticleDescriptionField(context, stockArticle))

        // The location field may be null, and then the form has no location row at all.
        getLocationField(context, stockArticle, displayLocation, isDefaultLocationSelected, locationSelected, locationNameSelected, locations, isCreation)?.let {
            fields.add(it)
        }

        val isBatchManaged = stockArticle.isManagedBatch
        val emptyString = ""

        // Only a true result shows the supplier batch. False shows the production batch
        // instead.
        if(StockInventoriesUtils.isDisplaySupplierBatch(context)) {
            // On creation the supplier batch is editable only for batch-managed articles. On edit
            // it is always read-only.
            if(isCreation) {
                fields.add(getSupplierBatchField(context, isBatchManaged, stockArticle.supplierBatch?: emptyString))
            } else {
                fields.add(getSupplierBatchField(context, false, stockArticle.supplierBatch?: emptyString))
            }
        } else {
            if (isCreation) {
                // Articles without batch management get the "." placeholder as batch
                fields.add(getProductionBatchField(context, isBatchManaged,
                    if (isBatchManaged) stockArticle.productionBatch ?: emptyString else "."))
            } else {
                fields.add(getProductionBatchField(context, false, stockArticle.productionBatch?: emptyString))
            }
        }

        // The expiration date follows the same rule as the batch: editable only when creating a
        // batch-managed article.
        if(isCreation) {
            fields.add(getExpirationDateField(context, isBatchManaged, stockArticle.expirationDate))
        } else {
            fields.add(getExpirationDateField(context, false, stockArticle.expirationDate))
        }
        fields.add(getQuantityField(context, stockArticle))

        return fields
    }

    /**
     * Picks one of two strategies from the grouping preference. Note that the display branch
     * receives !isCreation as isModification, while the other branch receives isCreation
     * unchanged.
     */
    fun getLocationField(
        context: Context,
        stockArticle: StockArticle,
        displayLocation: Boolean,
        isDefaultLocationSelected: Boolean,
        locationSelected: String?,
        locationNameSelected: String?,
        locations: List<KeyValueObject>?,
        isCreation: Boolean
    ) : DynamicFormField? {

        // Built even when unused. Only the display-location branch reads it.
        val defaultLocationKeyValue = KeyValueObject(locationSelected, locationNameSelected)

        if(displayLocation == false) {
            return getLocationFieldNotDisplayLocation(
                stockArticle,
                isCreation,
                context,
                locations)
        } else {
            return getLocationFieldDisplayLocation(
                isDefaultLocationSelected,
                stockArticle,
                !isCreation,
                context,
                defaultLocationKeyValue)
        }
    }

    private fun getLocationFieldNotDisplayLocation(
        article: StockArticle,
        isCreation: Boolean,
        context: Context,
        locations: List<KeyValueObject>?
    ): DynamicFormField? {
        // A location-managed article being created gets a pick list. A null locations list becomes
        // an empty pick list rather than a skipped field.
        if(article.isManagedLocation == true && isCreation) {
            return getValuesListLocationField(context, locations ?: arrayListOf<KeyValueObject>())
        } else {
            val location: KeyValueObject
            // A missing or default location is shown as the default code with "." as its label.
            // Otherwise the article's own code and description are used.
            if(article.location == null || article.location == StockLocation.DEFAULT_LOCATION_CODE) {
                location = KeyValueObject(StockLocation.DEFAULT_LOCATION_CODE, ".")
            } else {
                location = KeyValueObject(article.location, article.locationDescription)
            }
            return getNotEditableLocationField(context, location)
        }
    }

    private fun getLocationFieldDisplayLocation(
        isDefaultLocationSelected: Boolean,
        article: StockArticle,
        isModification: Boolean,
        context: Context,
        defaultLocationKeyValue: KeyValueObject
    ): DynamicFormField? {
        // With the default location selected, a location-managed article in creation
        // (isModification false) gets no location field (null). Every other combination shows the
        // selected location read-only.
        if(isDefaultLocationSelected) {
            return if (article.isManagedLocation && !isModification) {
                null
            } else {
                getNotEditableLocationField(context, defaultLocationKeyValue)
            }
        } else {
            return getNotEditableLocationField(context, defaultLocationKeyValue)
        }
    }

    /**
     * Pick list of inventory types. It is locked whenever inventoryType is already given, and
     * editable only when inventoryType is null or empty.
     */
    fun getArticleTypeField(
        context: Context,
        types: List<KeyValueObject>,
        inventoryType: String?
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder
            .getValuesListInstance(
                "inventoryType",
                printField(ArticleFieldsEnum.FieldInventoryType.field, context),
                types,
                true,
                false
            )
            .setEditable(inventoryType.isNullOrEmpty())
            .setFieldKeyValue(if(types.size >= 2)
                if(inventoryType == "Q") types[1] else types[0] else null)
            .build()
    }

    /**
     * Scannable and always editable, with a search IME action. A null or empty barcode1 makes it
     * show the article code instead.
     */
    fun getBarcode1Field(
        context: Context,
        stockArticle: StockArticle,
        barcode1: String?
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            24,
            "barCode1",
            printField(ArticleFieldsEnum.FieldBarcode1.field, context)
        )
            .setCouldBeScan(true)
            .setEditable(true)
            .setImeOptionsEnum(DynamicFormField.DynamicFormFieldImeOptionsEnum.IME_OPTIONS_SEARCH)
            .setFieldValue(
                if(barcode1.isNullOrEmpty()) stockArticle.code else barcode1
            )
            .build()
    }

    /**
     * Value is barcode2 as passed. For example, a null barcode1 with an article code of "   "
     * makes the field read-only.
     */
    fun getBarcode2Field(
        context: Context,
        article: StockArticle?,
        barcode1: String?,
        barcode2: String?
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            24,
            "barCode2",
            printField(ArticleFieldsEnum.FieldBarcode2.field, context)
        )
            .setCouldBeScan(true)
            .setEditable((article != null && (!barcode1.isNullOrEmpty() || !article.code.isNullOrBlank())))
            .setFieldValue(barcode2)
            .build()
    }

    /**
     * Read-only display of the article description.
     */
    fun getArticleDescriptionField(
        context: Context,
        stockArticle: StockArticle
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            25,
            "description",
            printField(ArticleFieldsEnum.FieldDescription.field, context)
        )
            .setEditable(false)
            .setFieldValue(stockArticle.description)
            .build()
    }

    /**
     * Read-only location row carrying both key and label.
     */
    fun getNotEditableLocationField(
        context: Context,
        location: KeyValueObject
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            21,
            "location",
            printField(ArticleFieldsEnum.FieldLocation.field, context)
        )
            .setEditable(false)
            .setFieldKeyValue(location)
            .setDisplayValuesKey(location.key != StockLocation.DEFAULT_LOCATION_CODE)
            .build()
    }

    /**
     * Editable location pick list over the given entries. The null value leaves no entry
     * preselected, so the user must choose one.
     */
    fun getValuesListLocationField(
        context: Context,
        locations: List<KeyValueObject>
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder
            .getValuesListInstance(
                "location",
                printField(ArticleFieldsEnum.FieldLocation.field, context),
                locations,
                true,
                true
            )
            .setFieldValue(null)
            .build()
    }

    /**
     * Batch text field whose editability and initial text are decided entirely by the caller
     * (getCommonFields).
     */
    fun getProductionBatchField(
        context: Context,
        editable: Boolean,
        batchValue: String
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            24, "productionBatch",
            printField(ArticleFieldsEnum.FieldProductionBatch.field, context)
        )
            .setEditable(editable)
            .setFieldValue(batchValue)
            .build()
    }

    /**
     * Same shape as the production batch field, but with id "supplierBatch" and its own label.
     */
    fun getSupplierBatchField(
        context: Context,
        editable: Boolean,
        batchValue: String
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            24, "supplierBatch",
            printField(ArticleFieldsEnum.FieldSupplierBatch.field, context)
        )
            .setEditable(editable)
            .setFieldValue(batchValue)
            .build()
    }

    /**
     * Date picker field. A non-null stored date is converted with
     * DateTimeUtils.getToEditDateFormat before display, and null stays empty.
     */
    fun getExpirationDateField(
        context: Context,
        editable: Boolean,
        dateValue: String?
    ): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getDateInstance(
            "expirationDate",
            printField(ArticleFieldsEnum.FieldExpirationDate.field, context),
            (if(dateValue != null) DateTimeUtils.getToEditDateFormat(dateValue) else null),
            editable
        ).build()
    }

    /**
     * Stepper bound to "quantity.decimalValue". The step falls back to 1.0 when there is no
     * packaging quantity, and the decimal count falls back to 2 when numberOfDecimal is missing.
     * For example, a packaging quantity of 6 with no decimal count gives step 6.0 and 2 decimals.
     */
    fun getQuantityField(
        context: Context,
        stockArticle: StockArticle
    ): DynamicFormField {
        val quantityLabel = getQuantityFieldName(context, stockArticle)
        val field = DynamicFormStepper(
            "quantity.decimalValue",
            quantityLabel,
            false,
            stockArticle.packagingQuantity?.decimalValue?.toDouble() ?: 1.0,
            stockArticle.numberOfDecimal?.longValue?.toInt() ?: 2
        )

        // The step printed with two decimals. It is null when there is no packaging quantity, and
        // then the helper text is cleared.
        val formattedStep = if (stockArticle.packagingQuantity?.decimalValue != null) {
            stockArticle.packagingQuantity?.decimalValue?.let {
                NumberUtils.printLocalizedFloat(
                    it, 2
                )
            }
        } else {
            null
        }

        // A missing quantity leaves the stepper value null rather than zero.
        field.setFieldValue(stockArticle.quantity?.decimalValue?.toString())

        var messageInformation: String? = null
        // The helper text shows the step, inserted into the step_value string.
        if (formattedStep != null) {
            messageInformation = StringUtils
                .getStringWithValue(
                    context.getString(R.string.step_value),
                    arrayOf(formattedStep)
                )
        }
        field.helperText = messageInformation
        // Unlike the batch and date fields, the quantity is editable in both create and edit
        // forms.
        field.editable = true

        return field
    }

    /**
     * The label uses quantity_unit_label filled with the unit description when one exists.
     * Otherwise it is the plain quantity string.
     */
    fun getQuantityFieldName(
        context: Context,
        stockArticle: StockArticle
    ) : String {
        return if(stockArticle.unitDescription != null) {
            StringUtils.getStringWithValue(
                context.getString(R.string.quantity_unit_label), arrayOf(stockArticle.unitDescription ?: ""))
        } else {
            context.getString(R.string.quantity)
        }
    }

    /**
     * Finds the first field whose id is "location", matching the id used by both location
     * builders. It returns null when the form has no location row.
     */
    fun getLocationField(
        fields: List<DynamicFormField>
    ): DynamicFormField? {
        return fields.firstOrNull { it.fieldIdValue == "location" }
    }

    /**
     * Matches the id that getQuantityField(context, stockArticle) gives the stepper, so the two
     * ids must change together.
     */
    fun getQuantityField(
        fields: List<DynamicFormField>
    ): DynamicFormField? {
        return fields.firstOrNull { it.fieldIdValue == "quantity.decimalValue" }
    }

    /**
     * Linear lookup from enum string to string resource. A string matching no entry yields 0.
     */
    private fun getFieldResourceId (field : String ) : Int {
        return if(field == ArticleFieldsEnum.FieldBarcode1.field) R.string.barcode_1
        else if(field == ArticleFieldsEnum.FieldBarcode2.field) R.string.barcode_2
        else if(field == ArticleFieldsEnum.FieldInventoryType.field) R.string.inventory_type
        else if(field == ArticleFieldsEnum.FieldDescription.field) R.string.description
        else if(field == ArticleFieldsEnum.FieldProductionBatch.field) R.string.batch
        else if(field == ArticleFieldsEnum.FieldSupplierBatch.field) R.string.supplier_batch
        else if(field == ArticleFieldsEnum.FieldExpirationDate.field) R.string.expiration_date
        else if(field == ArticleFieldsEnum.FieldQuantity.field) R.string.quantity
        else if(field == ArticleFieldsEnum.FieldLocation.field) R.string.location
        else 0
    }

    /**
     * Label text for a field key, read from the context's resources on each call.
     */
    fun printField(field: String, context: Context): String {
        return context.getString(getFieldResourceId(field))
    }

    /**
     * Keys used only to choose label resources through getFieldResourceId. The quantity stepper
     * takes its label from getQuantityFieldName instead.
     */
    enum class ArticleFieldsEnum(val field: String) {
        FieldBarcode1("FIELD_BARCODE1"),
        FieldBarcode2("FIELD_BARCODE2"),
        FieldInventoryType("FIELD_INVENTORY_TYPE"),
        FieldDescription("FIELD_DESCRIPTION"),
        FieldLocation("FIELD_LOCATION"),
        FieldProductionBatch("FIELD_PRODUCTION_BATCH"),
        FieldSupplierBatch("FIELD_SUPPLIER_BATCH"),
        FieldExpirationDate("FIELD_EXPIRATION_DATE"),
        FieldQuantity("FIELD_QUANTITY")
    }
}
