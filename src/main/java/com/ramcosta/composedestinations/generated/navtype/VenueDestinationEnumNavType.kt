/*
 * The enum argument type for VenueDestination, built from the enum's class, which the library uses
 * to convert between text and constants.
 */
package com.ramcosta.composedestinations.generated.navtype

import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueDestination
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

public val venueDestinationEnumNavType: DestinationsEnumNavType<VenueDestination> =
    DestinationsEnumNavType(VenueDestination::class.java)
