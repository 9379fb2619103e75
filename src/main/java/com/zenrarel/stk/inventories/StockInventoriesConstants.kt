/*
 * Holds app-wide constants: values returned to the shared library's base activities, preference
 * keys, and the codes activities exchange when one is launched for a result.
 */
package com.zenrarel.stk.inventories

object StockInventoriesConstants {

    // QLC
    const val API_KEY = "YOUR_API_KEY"
    const val SERVER_VERSION_COMPATIBILITY = "1"

    const val SHARED_PREFERENCES_DISPLAY_BATCH = "com.zenrarel.stk.inventories.display_batch"
    const val SHARED_PREFERENCES_SORT_BY_UNPROCESSED = "com.zenrarel.stk.inventories.sort_by_unprocessed"

    // Activities requests/results codes
    const val REQUEST_CODE_EDIT_SETTINGS = 5001
    /**
     * Request codes use the 5000 range and result codes the 7000 range, so the two sets never
     * overlap.
     */
    const val RESULT_CODE_SETTINGS_EDITED = 7001
    const val REQUEST_CODE_CREATE_ARTICLE = 5002
    const val RESULT_CODE_ARTICLE_CREATED = 7002
    const val REQUEST_CODE_INVENTORY_DETAIL = 5003
    const val RESULT_CODE_INVENTORY_UPDATED = 7003
    const val RESULT_CODE_ARTICLE_EDITED = 7004
    const val RESULT_CODE_MULTI_ARTICLE_UPDATED = 7005
    const val REQUEST_CODE_EDIT_ARTICLE = 5204

}
