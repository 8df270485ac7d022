/*
 * Turns an icon key into what the wallet screens draw, either as a drawable resource id or, during
 * composition, as a Painter. resourceIdFromEnum holds the whole key-to-drawable table,
 * painterResourceFromEnum only loads the id that table returns, and rememberIconResourceMapper
 * keeps one mapper per call site across recompositions.
 */
package com.dravirix.moa.walletui.ui.common.icon

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.dravirix.moa.walletui.R

/** Maps an [IconResourceEnum] to the drawable the wallet screens show for it. */
class IconResourceMapper {

    /**
     * Each fixed key has its own wallet_ drawable, while the DRAWABLE case hands back the id it
     * carries, so any drawable can be shown through the same path. The when is an expression with
     * no else branch, so a key added to IconResourceEnum without a branch here stops the build
     * instead of falling back to some other icon.
     */
    @DrawableRes
    fun resourceIdFromEnum(icon: IconResourceEnum): Int = when (icon) {
        IconResourceEnum.ALARM_CLOCK -> R.drawable.wallet_alarm_clock
        IconResourceEnum.ARROW_LEFT -> R.drawable.wallet_arrow_left
        IconResourceEnum.ARROW_OUT_BLACK -> R.drawable.wallet_arrow_out_black
        IconResourceEnum.CALENDAR_SHARE -> R.drawable.wallet_calendar_share
        IconResourceEnum.CAR -> R.drawable.wallet_car
        IconResourceEnum.CHECK_BOX_SELECTED -> R.drawable.wallet_check_box_selected
        IconResourceEnum.CHECK_BOX_UNSELECTED -> R.drawable.wallet_check_box_unselected
        IconResourceEnum.CHEVRON_RIGHT -> R.drawable.wallet_chevron_right
        IconResourceEnum.CIRCLE_CHECK_MARK -> R.drawable.wallet_circle_check_mark
        IconResourceEnum.CIRCLE_EXCLAMATION_MARK -> R.drawable.wallet_circle_exclamation_mark
        IconResourceEnum.CIRCLE_TICKET_FORWARD -> R.drawable.wallet_circle_ticket_forward
        IconResourceEnum.CLOSE -> R.drawable.wallet_close
        IconResourceEnum.DIRECTION_MAPS -> R.drawable.wallet_direction_maps
        IconResourceEnum.EVENTS_OVERVIEW_HEADER -> R.drawable.wallet_events_overview_header
        IconResourceEnum.EVENT_DETAIL_TICKET -> R.drawable.wallet_event_detail_ticket
        IconResourceEnum.EVENT_SHARE -> R.drawable.wallet_event_share
        IconResourceEnum.EXPLORE -> R.drawable.wallet_explore
        IconResourceEnum.FAN_SALE -> R.drawable.wallet_fan_sale
        IconResourceEnum.FAQ -> R.drawable.wallet_faq
        IconResourceEnum.HAND_BACK_HOLDE -> R.drawable.wallet_hand_back_holde
        IconResourceEnum.INFO -> R.drawable.wallet_info
        IconResourceEnum.InfoCircleOutlineLarge -> R.drawable.wallet_info_circle_outline_large
        IconResourceEnum.LOCATION -> R.drawable.wallet_location
        IconResourceEnum.LOCATION_FILLED -> R.drawable.wallet_location_filled
        IconResourceEnum.Loader -> R.drawable.wallet_loader
        IconResourceEnum.MENU -> R.drawable.wallet_menu
        IconResourceEnum.NEWS -> R.drawable.wallet_news
        IconResourceEnum.NEWS_HIGHLIGHT -> R.drawable.wallet_news_highlight
        IconResourceEnum.NEW_RELEASES -> R.drawable.wallet_new_releases
        IconResourceEnum.NO_CONTENT_EVENT -> R.drawable.wallet_no_content_event
        IconResourceEnum.PHONE -> R.drawable.wallet_phone
        IconResourceEnum.PRINT_TICKET_DIRECT -> R.drawable.wallet_print_ticket_direct
        IconResourceEnum.PUSH -> R.drawable.wallet_push
        IconResourceEnum.PUZZLE -> R.drawable.wallet_puzzle
        IconResourceEnum.REQUEST_CANCELLATION -> R.drawable.wallet_request_cancellation
        IconResourceEnum.RE_PERSONALIZATION -> R.drawable.wallet_re_personalization
        IconResourceEnum.SHARE -> R.drawable.wallet_share
        IconResourceEnum.SHOW_E_TICKET -> R.drawable.wallet_show_e_ticket
        IconResourceEnum.TICKETS_MULTIPLE -> R.drawable.wallet_tickets_multiple
        IconResourceEnum.TICKETS_NO_CONTENT -> R.drawable.wallet_tickets_no_content
        IconResourceEnum.TICKET_TRANSFER_INFO -> R.drawable.wallet_ticket_transfer_info
        IconResourceEnum.TRANSFER_RESET -> R.drawable.wallet_transfer_reset
        IconResourceEnum.TRANSFER_START -> R.drawable.wallet_transfer_start
        // DRAWABLE is the only case matched by type with is, because it carries data; its id is
        // returned as given.
        IconResourceEnum.WHITE_MODE -> R.drawable.wallet_white_mode
        is IconResourceEnum.DRAWABLE -> icon.id
    }

    /**
     * Resolves the id from resourceIdFromEnum through painterResource, so it can only be called
     * from composition; painterResource loads both vector and raster drawables.
     */
    @Composable
    fun painterResourceFromEnum(icon: IconResourceEnum): Painter = painterResource(resourceIdFromEnum(icon))
}

/**
 * The mapper holds no state, so remember only saves building a new instance on each recomposition;
 * the instance belongs to this call site's place in the composition.
 */
@Composable
fun rememberIconResourceMapper(): IconResourceMapper = remember { IconResourceMapper() }
