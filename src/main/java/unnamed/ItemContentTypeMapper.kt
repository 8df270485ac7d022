package unnamed

// Maps a lazy list index to the content type of the item at that index.
class ItemContentTypeMapper(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    /**
     * The item's content type decides which composed items can be reused for it.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
