// Replacement of the maker's library com.zenrarel.qualiacmodule: closes the burger menu.
package com.zenrarel.qualiacmodule.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BurgerMenuUtils {

    /**
     * The burger menu is the options menu of the activity owning fragmentManager (see
     * BaseAbstractActivity); it is closed through that activity.
     */
    public static void hideBurgerMenu(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().closeOptionsMenu();
                return;
            }
        }
    }
}
