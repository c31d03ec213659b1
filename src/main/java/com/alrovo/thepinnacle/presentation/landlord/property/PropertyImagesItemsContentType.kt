package com.alrovo.thepinnacle.presentation.landlord.property

// Maps a grid index to the content type of the item at that index.
internal class PropertyImagesItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Reads items at call time, so a changed list changes the types; the index must be in range.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
