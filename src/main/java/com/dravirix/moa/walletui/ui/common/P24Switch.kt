package com.dravirix.moa.walletui.ui.common

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme

/**
 * A switch in the wallet's colours whose state and click are announced with the given texts: the
 * state as [customDescriptionTrue] or [customDescriptionFalse], the click as
 * [customDescriptionClick] (to switch on) or [customDescriptionClickDisable] (to switch off).
 */
@Composable
fun P24Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    customDescriptionClick: String,
    customDescriptionClickDisable: String,
    enabled: Boolean,
    customDescriptionFalse: String,
    customDescriptionTrue: String,
    modifier: Modifier = Modifier,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = SwitchDefaults.colors(checkedTrackColor = LocalAppColorScheme.current.accent),
        modifier = modifier.semantics {
            stateDescription = if (checked) customDescriptionTrue else customDescriptionFalse
            // This replaces the default click label, so screen readers announce what a click will
            // do: the opposite of the current state.
            onClick(label = if (checked) customDescriptionClickDisable else customDescriptionClick) {
                // Returning enabled tells accessibility services whether the click was handled,
                // and a disabled switch does nothing.
                if (enabled) onCheckedChange(!checked)
                enabled
            }
        },
    )
}
