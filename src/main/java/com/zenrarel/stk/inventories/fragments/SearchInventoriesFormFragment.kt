/*
 * Shows a search form of location parameters built on DynamicFormFragment and passes the search
 * button click to the host activity. onCreateView reads the six parameter lists from Realm, builds
 * the form fields only if none exist yet, and gives the recycler to the base class. onViewCreated
 * then sets up the search button. The button is enabled only when the first three form fields hold
 * values, and this is checked again each time the view model's field list changes. The button also
 * hides while the form scrolls down.
 */
package com.zenrarel.stk.inventories.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrarel.qualiacmodule.fragment.DynamicFormFragment
import com.zenrarel.stk.inventories.databinding.FragmentSearchInventoriesFormBinding
import com.zenrarel.stk.inventories.model.LocationParameter
import com.zenrarel.stk.inventories.model.managers.LocationParameterManager
import com.zenrarel.stk.inventories.utils.SearchInventoriesFormUtils
import timber.log.Timber

class SearchInventoriesFormFragment : DynamicFormFragment() {

    private var _binding: FragmentSearchInventoriesFormBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in onAttach from the host context. It stays null when the host does not implement the
     * interface, and search clicks then do nothing.
     */
    private var listener: OnSearchInventoriesFormListener? = null


    //region Interface
    interface OnSearchInventoriesFormListener {
        fun onClickSearchButton()
    }
    //endregion

    companion object {
        fun getInstance(): SearchInventoriesFormFragment {
            val searchFormFragment = SearchInventoriesFormFragment()
            searchFormFragment.arguments = getArgumentsBundle(null, true, false)
            return searchFormFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnSearchInventoriesFormListener; a failed cast is only logged,
        // never thrown.
        try {
            listener = context as OnSearchInventoriesFormListener
        } catch (ex: ClassCastException) {
            Timber.e("%s must implements OnSearchInventoriesFormListener", context)
        }
    }

    /**
     * The base class requires the form's end-button and focus callbacks, but they have no effect
     * on this screen.
     */
    override fun onDynamicFormEndButtonClicked(fieldId: String) {}

    override fun onDynamicFormFocusChanged(
            fieldId: String,
            fieldPosition: Int,
            fieldValue: String?,
            requestFocus: Boolean
    ) {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded, and this fragment's own binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentSearchInventoriesFormBinding.inflate(inflater, container, false)
        // This must be set before setUpFormScrollListener runs in onViewCreated, because that
        // method attaches its listener to this recycler.
        recyclerViewEdition = binding.fragmentSearchInventoriesRecycler

        // Parameter types 1..6 map to alleys, categories, positions, premises, rows and zones, in the
        // same order as the getDynamicFormFields arguments.
        val alleys = LocationParameterManager.getParameters(realm, LocationParameter.TYPE_ALLEY)
        val categories = LocationParameterManager.getParameters(realm, LocationParameter.TYPE_CATEGORY)
        val positions = LocationParameterManager.getParameters(realm, LocationParameter.TYPE_POSITION)
        val premises = LocationParameterManager.getParameters(realm, LocationParameter.TYPE_PREMISE)
        val rows = LocationParameterManager.getParameters(realm, LocationParameter.TYPE_ROW)
        val zones = LocationParameterManager.getParameters(realm, LocationParameter.TYPE_ZONE)

        // Fields are built only when none exist yet, so an existing field list is kept. The six
        // parameter queries above still run on every call.
        if (dynamicFormFields == null) {
            dynamicFormFields = SearchInventoriesFormUtils.getDynamicFormFields(
                    requireContext(),
                    LocationParameter.toKeyValueObjects(alleys),
                    LocationParameter.toKeyValueObjects(categories),
                    LocationParameter.toKeyValueObjects(positions),
                    LocationParameter.toKeyValueObjects(premises),
                    LocationParameter.toKeyValueObjects(rows),
                    LocationParameter.toKeyValueObjects(zones)
            )
        }
        initEditionView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFormScrollListener()
        setUpSearchButtonClickListener()
        // The button state is set once here, before subscribeUI, so it is correct even before the
        // field list first emits.
        setUpSearchButtonState()
        subscribeUI()
    }

    private fun subscribeUI() {
        // Because of the ?. call, no observer is registered when the LiveData is null. The button
        // then keeps the state it was given at view creation.
        viewModel.mutableDynamicFormFields?.observe(viewLifecycleOwner) { setUpSearchButtonState() }
    }

    private fun setUpSearchButtonState() {
        // Expects at least three fields. TextUtils.isEmpty treats both null and "" as empty; for
        // example, values "A", "B" and null leave the button disabled.
        val dynamicFormFields = viewModel.fields
        if (dynamicFormFields != null) {
            val isButtonEnable =
                    (!TextUtils.isEmpty(dynamicFormFields[0].postValue) && !TextUtils.isEmpty(
                            dynamicFormFields[1].postValue)
                            && !TextUtils.isEmpty(dynamicFormFields[2].postValue))

            binding.fragmentSearchInventoriesButtonSearch.isEnabled = isButtonEnable
        }
    }

    //region Listener
    private fun setUpFormScrollListener() {
        recyclerViewEdition?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A dy of 0, as on a layout pass with no movement, leaves the button as it is.
                super.onScrolled(recyclerView, dx, dy)
                // If the user is scrolling down the form, hide the FAB button
                if (dy > 0) {
                    binding.fragmentSearchInventoriesButtonSearch.hide()
                }
                // Otherwise if the user is scrolling up the form, show the FAB button
                else if (dy < 0) {
                    binding.fragmentSearchInventoriesButtonSearch.show()
                }
            }
        })
    }

    private fun setUpSearchButtonClickListener() {
        binding.fragmentSearchInventoriesButtonSearch.setOnClickListener {
            listener?.onClickSearchButton()
        }
    }
    //endregion
}
