/*
 * Shows an editable form for one stock article as a ViewPager page and reports quantity changes to
 * the host activity. onCreate picks the view model: in multiple edition, a per-fragment one backed
 * by its own Realm instance; otherwise, the one shared by the activity. onCreateView builds the
 * form fields from that article, its location and the locations of the searched warehouse and
 * entity. When the page is paused or scrolled away, onPauseFragment checks the quantity field and
 * sends a StockArticle through OnArticleEditionListener if the quantity differs from the stored
 * one.
 */
package com.zenrarel.stk.inventories.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.zenrarel.qualiacmodule.fragment.DynamicFormFragment
import com.zenrarel.qualiacmodule.model.DynamicFormField
import com.zenrarel.qualiacmodule.utils.ErrorDialog
import com.zenrarel.qualiacmodule.utils.RegexUtils
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.model.StkLocation
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.managers.StkLocationManager
import com.zenrarel.stk.inventories.utils.forms.ArticleFormConverter
import com.zenrarel.stk.inventories.viewModels.ArticleEditionViewModel
import com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel

import io.realm.Realm

import timber.log.Timber

class ArticleEditionFragment : DynamicFormFragment() {
    private lateinit var articleEditionViewModel: ArticleEditionViewModel
    /**
     * Set only in multiple edition; its search body and location values seed the per-fragment view
     * model and are read with !! afterwards.
     */
    private var articleMultipleEditionViewModel: ArticleMultipleEditionViewModel? = null
    private var listener: OnArticleEditionListener? = null
    /**
     * When false, leaving the page can still show the missing-quantity dialog, but the changed
     * article is never sent to the listener.
     */
    var mSaveCurrentUpdatedArticleBeforeExit = true

    /**
     * Chooses whether onCreateView reads the search body and location from the multiple-edition
     * model or from the edition model.
     */
    private var isMultipleEdition = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the listener, the ClassCastException is logged and
            // listener stays null, so each listener?. call below does nothing.
            listener = context as OnArticleEditionListener?
        } catch (e: ClassCastException) {
            Timber.e("%s must implement OnArticleEditionListener", context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument bundle or flag counts as single edition.
        if (arguments?.getBoolean(key_args_is_multiple_edition, false) == true) {
            articleMultipleEditionViewModel = ViewModelProvider(requireActivity()).get(ArticleMultipleEditionViewModel::class.java)


            // The factory gets this Realm with mRealmObjectInternalNumber and the shared model's
            // search and location values, so each page edits its own article within the activity's
            // search context.
            val realm = Realm.getDefaultInstance()
            val factory = ArticleEditionViewModel.ArticleEditionViewModelFactory(
                    realm,
                    mRealmObjectInternalNumber,
                    articleMultipleEditionViewModel!!.searchBody,
                    articleMultipleEditionViewModel!!.locationCode,
                    articleMultipleEditionViewModel!!.locationDescription
            )
            articleEditionViewModel = ViewModelProvider(this, factory).get(ArticleEditionViewModel::class.java)
            // A view model kept from before a recreation did not use the new instance.
            if (articleEditionViewModel.realm !== realm) realm.close()
        } else {
            // Single edition shares the activity-scoped model, so this page edits the article the
            // activity put there.
            articleEditionViewModel = ViewModelProvider(requireActivity()).get(ArticleEditionViewModel::class.java)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflateView(inflater, container, savedInstanceState)
        val article = articleEditionViewModel.article


        var searchArticlesBody = if (isMultipleEdition) articleMultipleEditionViewModel!!.searchBody else articleEditionViewModel.searchArticlesBody
        var locationCode = if (isMultipleEdition) articleMultipleEditionViewModel!!.locationCode else articleEditionViewModel.locationCode
        var locationDescription = if (isMultipleEdition) articleMultipleEditionViewModel!!.locationDescription else articleEditionViewModel.locationDescription

        // Locations are limited to the warehouse and entity of the current search; a null
        // warehouse or entity is passed as an empty string.
        val locations =
                StkLocationManager.getLocations(
                        realm,
                        searchArticlesBody.warehouse ?: "",
                        searchArticlesBody.entity ?: ""
                )


        // Fields are built only when the form view model holds none, so after the view is
        // recreated the values already typed are kept rather than reset from the article.
        if (viewModel.getFields() == null) {
            val fields = ArticleFormConverter.getEditionForm(
                    requireContext(),
                    article,
                    false,
                    locationCode,
                    locationDescription,
                    StkLocation.toKeyValueObjects(locations)
            )

            viewModel.setMutableDynamicFormFields(MutableLiveData<List<DynamicFormField>>(fields))
        }

        initEditionView()

        return view
    }

    /**
     * A ViewPager hides a page without pausing it, so leaving a page must trigger the same save as
     * onPause. isAdded is checked because onPauseFragment needs a context. A hint set before
     * onCreate finds no view model yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (::articleEditionViewModel.isInitialized) articleEditionViewModel.mIsFragmentVisibleInViewPager = isVisibleToUser
        if (!isVisibleToUser && isAdded) {
            onPauseFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        articleEditionViewModel.mIsFragmentVisibleInViewPager = true
    }

    override fun onPause() {
        super.onPause()
        articleEditionViewModel.mIsFragmentVisibleInViewPager = false
        onPauseFragment()
    }

    /**
     * Example: stored quantity 5 and field "7" sends an update; field "5" sends nothing; a blank
     * field while the article has a quantity shows an error dialog instead.
     */
    private fun onPauseFragment() {
        val originalArticle = articleEditionViewModel.article
        val dynamicFormFields = dynamicFormFields
        if (dynamicFormFields != null) {
            // The quantity is taken to be the last field of the edition form.
            val quantityField = dynamicFormFields[dynamicFormFields.size - 1]
            if (quantityField != null) {
                if (quantityField.postValue.isNullOrEmpty()) {
                    if (originalArticle.quantity?.decimalValue != null) {
                        ErrorDialog
                                .getErrorDialogBuilder(requireContext(), getString(R.string.error), getString(R.string.quantity_must_be_input), { dialog, _ ->
                                    dialog.cancel()
                                })
                                .create()
                                .show()
                        // Returning here keeps the blank quantity from being sent as an update.
                        return
                    }
                }

                if (isCurrentArticleChangedInViewPager() && mSaveCurrentUpdatedArticleBeforeExit) {
                    val putArticleBody = getPutArticleBody(dynamicFormFields)
                    listener?.onUpdateArticle(putArticleBody)
                }
            }
        }
    }

    /**
     * Combines the view model's article with the given fields through
     * StockArticle.fromDynamicFormFields; the default is the form's current fields, while
     * onPauseFragment passes the list it already checked.
     */
    fun getPutArticleBody(fields: List<DynamicFormField> = dynamicFormFields): StockArticle {
        return StockArticle.fromDynamicFormFields(articleEditionViewModel.article, fields)
    }

    /**
     * True only when the last field's text passes RegexUtils.matchDouble and, as a Float, differs
     * from the stored quantity; e.g. "7.5" against 7.5 gives false, while "3" against a null
     * quantity gives true.
     */
    fun isCurrentArticleChangedInViewPager(): Boolean {
        val originalArticle = articleEditionViewModel.article
        val dynamicFormFields = dynamicFormFields
        if (dynamicFormFields != null) {
            val quantityField = dynamicFormFields[dynamicFormFields.size - 1]
            if (quantityField != null) {
                return (RegexUtils.matchDouble(quantityField.postValue)
                        && quantityField.postValue?.toFloat() != originalArticle.quantity?.decimalValue
                        )

            }
        }
        return false
    }

    override fun onDynamicFormFocusChanged(fieldId: String, fieldPosition: Int, fieldValue: String?, focus: Boolean) {
    }

    override fun onDynamicFormStepperEvent(fieldId: String, fieldPosition: Int, isMinus: Boolean) {
        // The base class handles the stepper first, then the host is told of the edit.
        super.onDynamicFormStepperEvent(fieldId, fieldPosition, isMinus)
        listener?.onStepperEvent()
    }

    override fun onDynamicFormTextEntered(fieldId: String, fieldPosition: Int, textEntered: String?) {
        super.onDynamicFormTextEntered(fieldId, fieldPosition, textEntered)
        listener?.onTextEntered()
    }

    override fun onDynamicFormEndButtonClicked(fieldId: String) {
    }

    interface OnArticleEditionListener {
        fun onUpdateArticle(article: StockArticle)
        fun onStepperEvent()
        fun onTextEntered()
    }

    companion object {
        /**
         * Read in onCreate to choose between the per-fragment and the activity-shared view model.
         */
        const val key_args_is_multiple_edition = "key_args_is_multiple_edition"

        /**
         * Only the multiple-edition flag is added here to the bundle from
         * DynamicFormFragment.getArgumentsBundle.
         */
        fun getInstance(articleInternalNumber: String, isMultipleEdition: Boolean): ArticleEditionFragment {
            val fragment = ArticleEditionFragment()
            val args = DynamicFormFragment.getArgumentsBundle(articleInternalNumber, true, true)
            args.putBoolean(key_args_is_multiple_edition, isMultipleEdition)
            fragment.arguments = args
            return fragment
        }
    }
}
