package com.dravirix.moa.android.core.ui.composables.dialog

/** Picks a dialog's icon and its tint. */
enum class DialogType { INFO, WARNING, ERROR }
