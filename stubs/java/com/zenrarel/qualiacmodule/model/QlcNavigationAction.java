// Replacement of the maker's library com.zenrarel.qualiacmodule: an entry of the burger menu (the app offers none).
package com.zenrarel.qualiacmodule.model;

public class QlcNavigationAction {
}
