package com.alrovo.thepinnacle.presentation.landlord.property

// Default content type for grid items: every item gets null.
internal object PropertyImagesItemsNullType : (Any?) -> Nothing? {
    /**
     * Returning null gives all items one shared content type, so the grid can reuse any slot for
     * any item.
     */
    override fun invoke(p1: Any?) = null
}
