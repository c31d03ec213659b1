package com.alrovo.thepinnacle.presentation.landlord.property

// Maps a grid index to the key of the item at that index.
internal class PropertyImagesItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must be within items; an out-of-range index throws rather than yielding a key.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
