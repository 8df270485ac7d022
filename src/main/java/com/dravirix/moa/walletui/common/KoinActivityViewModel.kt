package com.dravirix.moa.walletui.common

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model of the hosting activity, so that every screen of the wallet, and the host's
 * fragment, share one instance.
 */
@Composable
inline fun <reified T : ViewModel> koinActivityViewModel(): T =
    koinViewModel(viewModelStoreOwner = LocalContext.current.getActivity() as ComponentActivity)
