/*
 * Gives user-facing texts a translation key. Each nested enum groups the strings of one screen or
 * feature and implements TextRes, so any constant can be passed wherever a TextRes is expected.
 * Constants carry no text themselves, only the key string, and the groups share no state and need
 * no call order. Adding a string means adding a constant with its key to the fitting group.
 */
package com.dravirix.moa.android.core.api.l10n

interface TextRes {

    /**
     * This is the only member every group must supply. Each enum sets it through its constructor
     * parameter, so the key is fixed per constant and is never computed from the constant's name.
     */
    val translationKey: String

    /**
     * Groups are separate enum types, so constants with the same name in two groups stay distinct
     * values.
     */
    enum class Dialog(override val translationKey: String): TextRes {
        DIALOG_TITLE_WARNING("ux_dialog_warning_title")
    }

    enum class Error(override val translationKey: String): TextRes {
        NOT_AVAILABLE("ux_error_not_available")
    }

    enum class PromoInline(override val translationKey: String): TextRes {
        HEADLINE("ux_promo_inline_headline"),
        DESCRIPTION("ux_promo_inline_description"),
        CHOICE_INITIAL("ux_promo_inline_choice_initial"),
        CHOICE_OTHER("ux_promo_inline_choice_other"),
        CODE_INPUT_FIELD_HINT("ux_promo_inline_code_input_field_hint"),
        CODE_INPUT_FIELD_INVALID_CODE_ERROR("ux_promo_inline_code_input_field_invalid_code_error"),
        CODE_ACTIVATE_PROMOTION_BUTTON("ux_promo_inline_code_activate_promotion_button"),
        SELECT_NONE("ux_promo_inline_select_none"),
        PROMO_UNAVAILABLE_FOR_EVENT_TITLE("ux_promo_inline_promo_unavailable_for_event_title"),
        PROMO_UNAVAILABLE_FOR_EVENT_DESCRIPTION("ux_promo_inline_promo_unavailable_for_event_description"),
        ACTIVATION_ERROR("ux_promo_inline_activation_error"),
        ACTIVATION_SUCCESS("ux_promo_inline_activation_success")
    }

    enum class Button(override val translationKey: String): TextRes {
        CLOSE_MODAL("ux_button_close_modal")
    }

    enum class Common(override val translationKey: String): TextRes {
        RETRY("ux_common_retry")
    }

    enum class TestScreen(override val translationKey: String): TextRes {
        LOREM_IPSUM_MEDIUM("ux_test_screen_lorem_ipsum_medium")
    }

    /**
     * The currency and time entries share the ux_client_ prefix, and the literal key string alone
     * links each constant to its text.
     */
    enum class Client(override val translationKey: String) : TextRes {

        CURRENCY_SEQUENCE("ux_client_currency_sequence"),
        CURRENCY_SEPARATOR("ux_client_currency_separator"),
        TIME_SHORT("ux_client_time_short"),
        TIME_WITH_QUALIFIER("ux_client_time_with_qualifier")
    }

    enum class Timeslots(override val translationKey: String): TextRes {
        DATE_SELECTION_TITLE("ux_timeslots_date_selection_title"),

        FLEXTICKET_TITLE("ux_timeslots_flexticket_title"),
        FLEXTIMESLOT_SUBTITLE("ux_timeslots_flextimeslot_subtitle"),

        TIMESLOT_SELECTION_SUBTITLE("ux_timeslots_timeslot_selection_subtitle"),
        TIMESLOT_SELECTION_TITLE("ux_timeslots_timeslot_selection_title"),
        /**
         * This key drops the timeslot_ segment that its two neighbours carry, so keys cannot be
         * built from constant names and lookups must use this exact literal.
         */
        TIMESLOT_SELECTION_SHEET_TITLE("ux_timeslots_selection_sheet_title"),

        TICKET_SELECTION_TITLE("ux_timeslots_ticket_selection_title"),
        TICKET_SELECTION_MAX_TICKET_LIMIT_HIT_HINT("ux_timeslots_ticket_selection_max_tickets_limit_hit_hint"),

        CTA_CART("ux_timeslots_cta_cart"),

        CTA_SELECT_DATE("ux_timeslots_cta_select_date"),
        CTA_SELECT_TICKETS("ux_timeslots_cta_select_tickets"),
        CTA_SELECT_TIME("ux_timeslots_cta_select_time"),

        /**
         * For a11y only, equals 'Step 1 of 3', 'Schritt 1 von 3' etc.
         *
         * 0:int current step, 1:int total steps
         */
        CTA_STEP_LABEL_TICKETS("ux_timeslots_cta_step_label_tickets"),
        CTA_STEP_LABEL_DATE("ux_timeslots_cta_step_label_date"),
        CTA_STEP_LABEL_TIMESLOT("ux_timeslots_cta_step_label_timeslot"),
        ADDITIONAL_INFO_DISPATCHINFO_DESCRIPTION("ux_timeslots_additional_info_dispatchinfo_description"),
        ADDITIONAL_INFO_DISPATCHINFO_TITLE("ux_timeslots_additional_info_dispatchinfo_title"),
        ADDITIONAL_INFO_TICKETSELECTIONINFO_DESCRIPTION("ux_timeslots_additional_info_ticketselectioninfo_description"),
        ADDITIONAL_INFO_TICKETSELECTIONINFO_TITLE("ux_timeslots_additional_info_ticketselectioninfo_title"),
        ADDITIONAL_INFO_VENUEINFO_DESCRIPTION("ux_timeslots_additional_info_venueinfo_description"),
        ADDITIONAL_INFO_VENUEINFO_TITLE("ux_timeslots_additional_info_venueinfo_title"),
        ADDITIONAL_INFO_EVENTINFO_TITLE("ux_timeslots_additional_info_eventinfo_title"),
        ADDITIONAL_INFO_EVENTINFO_DESCRIPTION("ux_timeslots_additional_info_eventinfo_description"),
        IMPORTANT_INFO_TITLE("ux_timeslots_important_info_title"),
        /**
         * This key starts with ux_timeslot_ (singular), unlike the rest of the group, so a search
         * by the ux_timeslots_ prefix misses it.
         */
        GENERAL_INFO_TITLE("ux_timeslot_general_info_title"),
        /**
         * Constant and key word order differ here, since CTT_HINT_TITLE maps to
         * ux_timeslots_ctt_title_hint, and CTT_RULE_TITLE likewise maps to a plural rules key.
         */
        CTT_HINT_TITLE("ux_timeslots_ctt_title_hint"),
        CTT_HINT("ux_timeslots_ctt_hint"),
        CTT_RULE_TITLE("ux_timeslots_ctt_rules_title"),
        CTT_RULE_HINT("ux_timeslots_ctt_rules_hint"),
        TICKET("ux_timeslots_ticket"),
        CTT_CHANGE_NOT_AVAILABLE_TITLE("ux_timeslots_ctt_change_not_available_title"),
        CTT_CHANGE_NOT_AVAILABLE_INFO("ux_timeslots_ctt_change_not_available_info"),
        /**
         * The semicolon ends the entry list, and since no members follow it, it is optional here.
         */
        CONFIRM_SELECTION_BUTTON("ux_timeslots_selection_sheet_button_confirm");


    }

    /**
     * These keys use the ux_timeslots_mixed_box_ prefix although the group is named for
     * non-timeslot events, so the enum name does not predict the key.
     */
    enum class NonTimeslotEvents(override val translationKey: String): TextRes {
        BANNER_TITLE("ux_timeslots_mixed_box_title"),
        BANNER_DESCRIPTION("ux_timeslots_mixed_box_description"),
        BANNER_CTA("ux_timeslots_mixed_box_button")
    }

    enum class DetailB(override val translationKey: String) : TextRes {
        MAIN_EVENTINFO_LABEL("ux_detailb_main_eventinfo_label")
    }

    enum class MyEvents(override val translationKey: String) : TextRes {
        /**
         * These keys start with ux_warning_ rather than a prefix built from the group name
         * MyEvents.
         */
        HIDE_EVENT_WARNING_TITLE("ux_warning_hide_event_title"),
        HIDE_EVENT_WARNING_DESCRIPTION("ux_warning_hide_event_description"),
        HIDE_EVENT_WARNING_CONFIRM("ux_warning_hide_event_button_confirm"),
        HIDE_EVENT_WARNING_CANCEL("ux_warning_hide_event_button_cancel")
    }

    /**
     * The entries here share no key prefix, and each maps to its own ux_ key.
     */
    enum class Other(override val translationKey: String) : TextRes {
        DISPLAYED_PRICES_TEXT("ux_displayed_prices_text"),
        TICKET_PRICE_HINT_PRICING_POLICY("ux_ticket_price_hint_pricing_policy"),
        FEES_BUTTON_TEXT("ux_fees_button_text"),
        FEE_BOX_TITLE("ux_fee_box_title"),
        PUSH_FAVORITE_MORE("ux_push_favorite_more")
    }
}
