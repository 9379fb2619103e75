// Replacement of the maker's library com.zenrarel.qualiacmodule: callbacks of the burger menu to its activity.
package com.zenrarel.qualiacmodule.fragment;

import com.zenrarel.qualiacmodule.model.QlcNavigationAction;

import java.util.List;

public interface OnNavigationDrawerInterface {

    /** Entries the activity adds to the menu. */
    List<QlcNavigationAction> getNavigationActions();

    void onNavigationActionSelected(int actionId);

    /** The Settings entry was chosen. */
    void onNavigationSettings();
}
