package unnamed

// Maps a lazy list index to the key of the item at that index.
class ItemKeyMapper(
    private val key: (item: Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {

    /**
     * Throws IndexOutOfBoundsException when index is outside the items list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
