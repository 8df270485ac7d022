package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form

import androidx.compose.ui.text.input.KeyboardType

/** The personal data a ticket can be personalized with, and the keyboard each one is typed on. */
enum class Personalization(val keyboardType: KeyboardType) {
    /**
     * Only first and last name are listed; both use the plain text keyboard.
     */
    FIRSTNAME(KeyboardType.Text),
    LASTNAME(KeyboardType.Text),
}
