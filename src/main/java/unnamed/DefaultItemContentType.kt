package unnamed

// Content type used when the list items don't specify one.
object DefaultItemContentType : (Any?) -> Nothing? {
    /**
     * Returning null puts every item under one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
