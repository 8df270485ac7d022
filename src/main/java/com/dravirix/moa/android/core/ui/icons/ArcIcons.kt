/*
 * Exposes design-system icon names as getters over Material icons, so callers don't use the
 * Material names.
 */
package com.dravirix.moa.android.core.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector

/** The design system's vector icons. */
object ArcIcons {
    val People: ImageVector get() = Icons.Default.Person
    /**
     * Auto-mirrored, so it points left in right-to-left layouts.
     */
    val ChevronRight: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
