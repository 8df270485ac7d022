package com.dravirix.moa.android.core.api.flavor

/**
 * The product an app build is; a build flavor's name starts with its [buildTypePrefix].
 */
enum class FlavorType(val buildTypePrefix: String) {
    /**
     * No prefix may start another, or one flavor name would match two types.
     */
    DRAVIRIX("dravirix"),
    FNAC("fnac"),
}
