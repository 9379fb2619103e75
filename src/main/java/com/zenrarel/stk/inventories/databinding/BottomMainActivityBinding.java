/*
 * Wraps the main screen layout: a LinearLayout root with a bottom navigation bar, a fragment host
 * container and an included toolbar. inflate creates the view tree and hands it to bind, which
 * resolves the children in a fixed order and throws at the first one missing. The root is exposed
 * both through getRoot and as mainLayoutId, so both refer to the same view.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrarel.qualiacmodule.databinding.ToolBarBinding;
import com.zenrarel.stk.inventories.R;

public final class BottomMainActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomNavigationView mainBottomNavigationView;

    @NonNull
    public final LinearLayout mainLayoutId;

    @NonNull
    public final FragmentContainerView navHostContainer;

    @NonNull
    public final ToolBarBinding toolMain;

    private BottomMainActivityBinding(@NonNull LinearLayout rootView,
            @NonNull BottomNavigationView mainBottomNavigationView,
            @NonNull LinearLayout mainLayoutId, @NonNull FragmentContainerView navHostContainer,
            @NonNull ToolBarBinding toolMain) {
        this.rootView = rootView;
        this.mainBottomNavigationView = mainBottomNavigationView;
        this.mainLayoutId = mainLayoutId;
        this.navHostContainer = navHostContainer;
        this.toolMain = toolMain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomMainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true, a null parent throws when addView is
        // called below.
        View root = inflater.inflate(R.layout.bottom_main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomMainActivityBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means the view for the current id was not found.
        missingId: {
            // The navigation view is checked first, so if several children are missing the error
            // names this one.
            id = R.id.main_bottom_navigation_view;
            BottomNavigationView mainBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNavigationView == null) {
                break missingId;
            }

            // mainLayoutId needs no lookup because it is the root view itself.
            LinearLayout mainLayoutId = (LinearLayout) rootView;

            id = R.id.nav_host_container;
            FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
            if (navHostContainer == null) {
                break missingId;
            }

            id = R.id.tool_main;
            View toolMain = ViewBindings.findChildViewById(rootView, id);
            if (toolMain == null) {
                break missingId;
            }
            // The toolbar is an include, so its view is wrapped in its own binding, which checks
            // the toolbar's children.
            ToolBarBinding binding_toolMain = ToolBarBinding.bind(toolMain);

            return new BottomMainActivityBinding((LinearLayout) rootView,
                    mainBottomNavigationView, mainLayoutId, navHostContainer, binding_toolMain);
        }
        // id still holds the last id tried, so the message names exactly the view that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
