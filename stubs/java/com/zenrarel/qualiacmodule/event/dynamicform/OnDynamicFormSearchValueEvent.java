// Replacement of the maker's library com.zenrarel.qualiacmodule: EventBus event posted when a form value is chosen.
package com.zenrarel.qualiacmodule.event.dynamicform;

public class OnDynamicFormSearchValueEvent {
}
