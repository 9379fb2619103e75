/*
 * Shows a dynamic form for creating a stock article and relays the user's form events to the
 * hosting activity. The form's contents come from the activity-scoped CreateArticleViewModel. Its
 * search body filters the location choices, and its article, location, barcodes and inventory type
 * prefill the fields built by ArticleFormConverter. The host must implement
 * CreationArticleListener, which receives scan, text, selection, stepper, focus and validation
 * events, most of them after the base form's own handling. resetForm rebuilds the form from the
 * current view model state.
 */
package com.zenrarel.stk.inventories.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.zenrarel.qualiacmodule.fragment.DynamicFormFragment
import com.zenrarel.qualiacmodule.model.KeyValueObject
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.model.StkLocation
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.managers.StkLocationManager
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import com.zenrarel.stk.inventories.utils.forms.ArticleFormConverter
import com.zenrarel.stk.inventories.viewModels.CreateArticleViewModel

import timber.log.Timber

class ArticleCreationFragment : DynamicFormFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the host activity
     * and its other fragments use.
     */
    private lateinit var articleViewModel: CreateArticleViewModel
    /**
     * Assigned in onAttach from the host context; the form callbacks forward to it.
     */
    private lateinit var listener: CreationArticleListener

    companion object {
        fun getInstance() = ArticleCreationFragment().apply {
            this.arguments = getArgumentsBundle(null, true, false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement CreationArticleListener; a failed cast is only logged and leaves
        // listener unassigned.
        try {
            listener = context as CreationArticleListener
        } catch (e: ClassCastException) {
            Timber.e(e, "%s must implements ArticleCreationListener", context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleViewModel =
                ViewModelProvider(requireActivity()).get(CreateArticleViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflateView(inflater, container, savedInstanceState)
        // Fields are prepared after inflation and before initEditionView, and fields already
        // present are not rebuilt.
        setUpDynamicFormFields()
        initEditionView()
        return view
    }

    /**
     * Unlike the other callbacks, this one skips the base implementation and only forwards the
     * position, focus state and value.
     */
    override fun onDynamicFormFocusChanged(fieldId: String, fieldPosition: Int, fieldValue: String?, focus: Boolean) {
        listener.onFocusChanged(fieldPosition, focus, fieldValue)
    }

    override fun onDynamicFormEndButtonClicked(fieldId: String) {
        // Intentionally does nothing
    }

    override fun onDynamicFormScanEvent(
        position: Int,
        fieldName: String?,
        value: String?,
        fieldId: String
    ) {
        // Each forwarding callback from here on calls the base implementation first, so the base
        // form's handling runs before the host sees the event.
        super.onDynamicFormScanEvent(position, fieldName, value, fieldId)
        listener.onScanValue(position, value)
    }

    override fun onDynamicFormStepperEvent(fieldId: String, fieldPosition: Int, isMinus: Boolean) {
        super.onDynamicFormStepperEvent(fieldId, fieldPosition, isMinus)
        listener.onStepperEvent()
    }

    override fun onDynamicFormTextEntered(
        fieldId: String,
        fieldPosition: Int,
        textEntered: String?
    ) {
        super.onDynamicFormTextEntered(fieldId, fieldPosition, textEntered)
        listener.onTextEntered(fieldPosition, textEntered)
    }

    override fun onDynamicFormValueSelectedEvent(
        fieldId: String,
        fieldPosition: Int,
        selectedValue: KeyValueObject?
    ) {
        super.onDynamicFormValueSelectedEvent(fieldId, fieldPosition, selectedValue)
        listener.onValueSelected()
    }

    override fun onDynamicFormValidateField(fieldId: String, fieldPosition: Int, textEntered: String?) {
        super.onDynamicFormValidateField(fieldId, fieldPosition, textEntered)
        listener.onFieldValidated(fieldPosition, textEntered)
    }

    /**
     * Queries locations for the search body's warehouse and entity, passing null values as empty
     * strings, and builds the form only when none is held.
     */
    private fun setUpDynamicFormFields() {
        val searchBody = articleViewModel.searchBody
        val locations = StkLocationManager.getLocations(
            realm,
            searchBody.warehouse ?: "",
            searchBody.entity ?: ""
        )
        val locationCode = articleViewModel.locationCode
        val locationDescription = articleViewModel.locationDescription
        // The two inventory type choices use the localized stock and quarantine labels.
        val inventoryTypes = StockInventoriesUtils.getInventoryTypesList(
            getString(R.string.stock),
            getString(R.string.quarantine)
        )
        // With no article in the view model, a new StockArticle is used, so the form starts from
        // its defaults.
        val article = articleViewModel.article ?: StockArticle()

        // Existing fields are left as they are; resetForm clears them to force a rebuild.
        if (dynamicFormFields == null) {
            dynamicFormFields = ArticleFormConverter.getCreateArticleForm(
                requireContext(),
                article,
                true,
                locationCode,
                locationDescription,
                StkLocation.toKeyValueObjects(locations),
                inventoryTypes,
                articleViewModel.barcode1,
                articleViewModel.barcode2,
                articleViewModel.inventoryType)
        }
    }

    /**
     * Clears the fields held by the base form's viewModel (not articleViewModel), so the null
     * guard in setUpDynamicFormFields builds a new form from current CreateArticleViewModel
     * values. It then recreates the adapter to show that form.
     */
    fun resetForm() {
        viewModel.mutableDynamicFormFields = null
        setUpDynamicFormFields()
        notifyOfCreateAdapter()
    }

    /**
     * Callbacks the host activity implements; positions are the field positions reported by the
     * dynamic form.
     */
    interface CreationArticleListener {
        fun onScanValue(position: Int, value: String?)
        fun onFieldValidated(fieldPosition: Int, textEntered: String?)
        fun onTextEntered(position: Int, text: String?)
        fun onValueSelected()
        fun onStepperEvent()
        fun onFocusChanged(position: Int, focus: Boolean, fieldValue: String?)
    }

}
