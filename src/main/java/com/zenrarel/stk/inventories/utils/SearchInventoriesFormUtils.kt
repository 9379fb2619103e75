/*
 * Builds the dynamic form fields of the inventory search screen. Each field is keyed by a
 * SearchArticlesBody field name and labelled with a localized string. getDynamicFormFields calls
 * one builder method per field and returns the results in a fixed order. Warehouse and entity are
 * scannable editable inputs, date comes from the today-date factory, and the rest are value lists
 * built from the caller's KeyValueObject lists. Labels come from printField, which resolves a
 * SearchInventoriesFormField key through getFieldResourceId, and the object keeps no state of its
 * own.
 */
package com.zenrarel.stk.inventories.utils

import android.content.Context

import com.zenrarel.qualiacmodule.model.DynamicFormField
import com.zenrarel.qualiacmodule.model.KeyValueObject
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.api.SearchArticlesBody

object SearchInventoriesFormUtils {

    /**
     * Maps a SearchInventoriesFormField key string to its label resource. The match is on the
     * enum's field string, so changing a key string means it must still match here.
     */
    private fun getFieldResourceId(field: String): Int {
        return when(field) {
            SearchInventoriesFormField.FieldWarehouse.field-> R.string.warehouse
            SearchInventoriesFormField.FieldEntity.field-> R.string.entity
            SearchInventoriesFormField.FieldDate.field-> R.string.date
            SearchInventoriesFormField.FieldAlleys.field-> R.string.alley
            SearchInventoriesFormField.FieldCategories.field-> R.string.category
            SearchInventoriesFormField.FieldPositions.field-> R.string.position
            SearchInventoriesFormField.FieldPremises.field-> R.string.premise
            SearchInventoriesFormField.FieldRows.field-> R.string.row
            SearchInventoriesFormField.FieldZones.field-> R.string.local
            else -> 0
        }
    }

    /**
     * Resolves the label through the given Context, so the text follows that Context's locale.
     */
    fun printField(field: String, context: Context): String {
        return context.getString(getFieldResourceId(field))
    }

    /**
     * The caller supplies option lists that are already loaded, and this method passes them
     * through without filtering or sorting.
     */
    fun getDynamicFormFields(
        context: Context,
        alleys: List<KeyValueObject>,
        categories: List<KeyValueObject>,
        positions: List<KeyValueObject>,
        premises: List<KeyValueObject>,
        rows: List<KeyValueObject>,
        zones: List<KeyValueObject>
    ): List<DynamicFormField> {
        // Fields are added in display order, which differs from the parameter order: warehouse,
        // entity and date come first, then categories, premises, zones, alleys, rows and
        // positions.
        val fields = arrayListOf<DynamicFormField>()
        fields.add(getWarehouseField(context))
        fields.add(getEntityField(context))
        fields.add(getDateField(context))
        fields.add(getCategoriesField(context, categories))
        fields.add(getPremisesField(context, premises))
        fields.add(getZonesField(context, zones))
        fields.add(getAlleysField(context, alleys))
        fields.add(getRowsField(context, rows))
        fields.add(getPositionsField(context, positions))
        return fields

    }

    /**
     * A scannable, editable field with no preset value, submitted under
     * SearchArticlesBody.FIELD_NAME_WAREHOUSE.
     */
    fun getWarehouseField(context: Context): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            24,
            SearchArticlesBody.FIELD_NAME_WAREHOUSE,
            printField(SearchInventoriesFormField.FieldWarehouse.field, context)
        )
            .setCouldBeScan(true)
            .setEditable(true)
            .setFieldValue(null)
            .build()
    }

    /**
     * Built the same way as the warehouse field, but keyed for the entity.
     */
    fun getEntityField(context: Context): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder(
            24,
            SearchArticlesBody.FIELD_NAME_ENTITY,
            printField(SearchInventoriesFormField.FieldEntity.field, context)
        )
            .setCouldBeScan(true)
            .setEditable(true)
            .setFieldValue(null)
            .build()
    }

    /**
     * Uses the builder's getTodayDateInstance factory instead of the plain constructor. Unlike the
     * other fields, its value is not reset with setFieldValue(null).
     */
    fun getDateField(context: Context): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getTodayDateInstance(
            SearchArticlesBody.FIELD_NAME_DATE,
            printField(SearchInventoriesFormField.FieldDate.field, context),
            true
        ).build()
    }

    /**
     * A value-list field whose options are the given positions, with its value explicitly set to
     * null.
     */
    fun getPositionsField(context: Context, positions: List<KeyValueObject>): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getValuesListInstance(
            SearchArticlesBody.FIELD_NAME_POSITION,
            printField(SearchInventoriesFormField.FieldPositions.field, context),
            positions, true, true)
            .setFieldValue(null)
            .build()
    }

    /**
     * Built the same way as the positions field, but from the rows list.
     */
    fun getRowsField(context: Context, rows: List<KeyValueObject>): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getValuesListInstance(
            SearchArticlesBody.FIELD_NAME_ROW,
            printField(SearchInventoriesFormField.FieldRows.field, context),
            rows, true, true)
            .setFieldValue(null)
            .build()
    }

    fun getAlleysField(context: Context, alleys: List<KeyValueObject>): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getValuesListInstance(
            SearchArticlesBody.FIELD_NAME_ALLEY,
            printField(SearchInventoriesFormField.FieldAlleys.field, context),
            alleys, true, true)
            .setFieldValue(null)
            .build()
    }

    fun getZonesField(context: Context, zones: List<KeyValueObject>): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getValuesListInstance(
            SearchArticlesBody.FIELD_NAME_ZONE,
            printField(SearchInventoriesFormField.FieldZones.field, context),
            zones, true, true)
            .setFieldValue(null)
            .build()
    }

    fun getPremisesField(context: Context, premises: List<KeyValueObject>): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getValuesListInstance(
            SearchArticlesBody.FIELD_NAME_PREMISE,
            printField(SearchInventoriesFormField.FieldPremises.field, context),
            premises, true, true)
            .setFieldValue(null)
            .build()
    }

    fun getCategoriesField(context: Context, categories: List<KeyValueObject>): DynamicFormField {
        return DynamicFormField.DynamicFormFieldBuilder.getValuesListInstance(
            SearchArticlesBody.FIELD_NAME_CATEGORY,
            printField(SearchInventoriesFormField.FieldCategories.field, context),
            categories, true, true)
            .setFieldValue(null)
            .build()
    }

    /**
     * These are the keys passed to printField. getFieldResourceId matches on these strings rather
     * than on the enum constants, so each string must stay unique.
     */
    enum class SearchInventoriesFormField(val field: String) {
        FieldWarehouse("FIELD_WAREHOUSE"),
        FieldEntity("FIELD_ENTITY"),
        FieldDate("FIELD_DATE"),
        FieldAlleys("FIELD_ALLEYS"),
        FieldCategories("FIELD_CATEGORIES"),
        FieldPositions("FIELD_POSITIONS"),
        FieldPremises("FIELD_PREMISES"),
        FieldRows("FIELD_ROWS"),
        /**
         * The zone key is singular, unlike the plural keys of the other list fields.
         */
        FieldZones("FIELD_ZONE")
    }
}
