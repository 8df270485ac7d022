package de.dravirix.app.activities

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import de.dravirix.app.R

/**
 * The licences of the libraries the app is built with (the asset `licenses.txt`), scrolling below
 * the top bar in its colours.
 */
@Composable
fun LicenseActivityContent() {
    val context = LocalContext.current
    // remember reads the asset once per composition, not on each recomposition; use closes the
    // reader. A missing asset throws at the first composition.
    val licenses = remember { context.assets.open("licenses.txt").bufferedReader().use { it.readText() } }
    Text(
        text = licenses,
        color = colorResource(R.color.colorOnPrimaryDark),
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
    )
}
