package de.dravirix.app.core.flavor

import com.dravirix.moa.android.core.api.flavor.FlavorProvider
import com.dravirix.moa.android.core.api.flavor.FlavorType

import java.util.Locale

/**
 * Provides the product type for the app
 */
class FlavorProviderImpl : FlavorProvider {

    /**
     * The flavor name is fixed, so the result is the same on every call; only the prefix held by
     * FNAC decides it.
     */
    override val flavorType: FlavorType
        get() {
            // the flavor name decides the product type by its prefix
            return if ("dravirixNl".lowercase(Locale.US).startsWith(FlavorType.FNAC.buildTypePrefix)) {
                FlavorType.FNAC
            } else {
                FlavorType.DRAVIRIX
            }
        }
}
