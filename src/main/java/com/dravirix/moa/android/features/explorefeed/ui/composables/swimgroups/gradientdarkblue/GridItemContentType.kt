package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.gradientdarkblue

class GridItemContentType<T>(
    private val items: List<T>
) : (Int) -> Any? {
    // Every item reports a null content type; the item is still looked up by index.
    override fun invoke(index: Int): Any? {
        // Looking up the item makes an out-of-range index throw, even though the result is
        // discarded.
        items[index]
        return null
    }
}
