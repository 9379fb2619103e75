/*
 * Builds the request bodies for the stock search calls. Both constructors are private, so
 * instances come only from the three factories. fromDynamicFormFields maps form field ids onto
 * properties. getSearchArticlesBody takes warehouse, entity and date directly.
 * getSearchArticleBody copies an existing body's warehouse context and adds a location and scanned
 * items.
 */
package com.zenrarel.stk.inventories.api

import com.zenrarel.qualiacmodule.model.DynamicFormField

class SearchArticlesBody {

    /**
     * The location and scanned item fields are set only through the eight-argument constructor,
     * which getSearchArticleBody and getSearchArticlesBody use.
     */
    var location: String? = null
        private set
    var locationDescription: String? = null
        private set
    var scannedItem1: String? = null
        private set
    var scannedItem2: String? = null
        private set

    /**
     * These have no getters, but Gson still serializes private fields. Only fromDynamicFormFields
     * sets them.
     */
    private var category: String? = null
    private var premise: String? = null
    private var zone: String? = null
    private var alley: String? = null
    private var row: String? = null
    private var position: String? = null
    var grouping: Boolean = false
        private set
    var inventoryClassOrType: String? = null
        private set

    var warehouse: String? = null
        private set
    /**
     * Unlike its neighbours, this property has a public setter. getSearchArticlesBody and
     * fromDynamicFormFields leave it null, and getSearchArticleBody copies it.
     */
    var warehouseDescription: String? = null
    var entity: String? = null
        private set
    var date: String? = null
        private set

    companion object {

        /**
         * The first nine constants are the fieldIdValue strings that fromDynamicFormFields
         * matches. Grouping and inventoryClassOrType come from parameters instead, so their
         * constants are not matched there.
         */
        const val FIELD_NAME_WAREHOUSE = "warehouse"

        const val FIELD_NAME_ENTITY = "entity"

        const val FIELD_NAME_DATE = "date"

        const val FIELD_NAME_CATEGORY = "category"

        const val FIELD_NAME_PREMISE = "premise"

        const val FIELD_NAME_ZONE = "zone"

        const val FIELD_NAME_ALLEY = "alley"

        const val FIELD_NAME_ROW = "row"

        const val FIELD_NAME_POSITION = "position"

        const val FIELD_NAME_GROUPING = "grouping"

        const val FIELD_NAME_INVENTORY_CLASS_OR_TYPE = "inventoryClassOrType"

        fun fromDynamicFormFields(
            dynamicFormFields: List<DynamicFormField>?,
            grouping: Boolean,
            inventoryClassOrType: String?
        ): SearchArticlesBody {
            val body = SearchArticlesBody()
            // A null list yields a body that holds only grouping and, if given,
            // inventoryClassOrType.
            dynamicFormFields?.forEach { dynamicFormField ->
                val postValue = dynamicFormField.postValue
                // Fields with a null id or an unknown id are skipped. For a repeated id the last
                // one wins: zone "A" then zone "B" gives zone "B".
                dynamicFormField.fieldIdValue?.let { fieldId ->
                    when (fieldId) {
                        FIELD_NAME_WAREHOUSE -> body.warehouse = postValue
                        FIELD_NAME_ENTITY -> body.entity = postValue
                        FIELD_NAME_CATEGORY -> body.category = postValue
                        FIELD_NAME_PREMISE -> body.premise = postValue
                        FIELD_NAME_ZONE -> body.zone = postValue
                        FIELD_NAME_ALLEY -> body.alley = postValue
                        FIELD_NAME_ROW -> body.row = postValue
                        FIELD_NAME_POSITION -> body.position = postValue
                        FIELD_NAME_DATE -> body.date = postValue
                    }
                }
            }
            body.grouping = grouping
            // A null argument leaves the property at its default, null.
            inventoryClassOrType?.let {
                body.inventoryClassOrType = it
            }
            return body
        }

        fun getSearchArticlesBody(
            warehouse: String?,
            entity: String?,
            date: String?,
            inventoryClassOrType: String?,
            isGrouping: Boolean
        ): SearchArticlesBody {
            // The location, its description, the scanned items and warehouseDescription all start
            // as null.
            return SearchArticlesBody(warehouse, null, entity, date, null, null, null, null)
                .also {
                    // Unlike fromDynamicFormFields, this assigns the class even when it is null.
                    it.inventoryClassOrType = inventoryClassOrType
                    it.grouping = isGrouping
                }
        }

        fun getSearchArticleBody(
            searchArticleBody: SearchArticlesBody,
            locationCode: String?,
            locationDescription: String?,
            scannedItem1: String?,
            scannedItem2: String?
        ): SearchArticlesBody {
            // Only warehouse, its description, entity and date carry over. Grouping drops back to
            // false, and inventoryClassOrType and category through position drop back to null,
            // even if the source body had them.
            return SearchArticlesBody(
                searchArticleBody.warehouse,
                searchArticleBody.warehouseDescription,
                searchArticleBody.entity,
                searchArticleBody.date,
                locationCode,
                locationDescription,
                scannedItem1,
                scannedItem2
            )
        }
    }

    private constructor(
        warehouse: String?, warehouseDescription: String?, entity: String?, date: String?,
        locationCode: String?,
        locationDescription: String?,
        scannedItem1: String?,
        scannedItem2: String?
    ) {
        this.warehouse = warehouse
        this.warehouseDescription = warehouseDescription
        this.entity = entity
        this.date = date
        this.location = locationCode
        this.locationDescription = locationDescription
        this.scannedItem1 = scannedItem1
        this.scannedItem2 = scannedItem2
    }

    /**
     * Used only by fromDynamicFormFields, which then fills the properties one by one.
     */
    private constructor()
}
