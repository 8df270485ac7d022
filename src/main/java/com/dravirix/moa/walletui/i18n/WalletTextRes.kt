/*
 * Defines a closed set of keys for localizable wallet UI texts as one enum, with a constant for
 * each text, grouped by naming prefix into screens and flows such as ticket personalization,
 * resale, pass transfer, tracking consent and the a11y_ group. The constants have no fields,
 * constructor arguments or methods; each carries only its name and its ordinal from declaration
 * order, and the trailing comments show example English wording for some of them. Because ordinals
 * follow position, inserting, removing or reordering a constant shifts the ordinal of every
 * constant after it, while renaming one changes the string returned by name and matched by
 * valueOf.
 */
package com.dravirix.moa.walletui.i18n

/**
 * Resource string for commonMain localizable UI components in the wallet
 */
enum class WalletTextRes {
    /**
     * Declared first, so it has ordinal 0 and is the first element of entries; a constant placed
     * above it would move it off 0. valueOf matches names exactly and case-sensitively, and throws
     * IllegalArgumentException for a string that matches no constant instead of returning this
     * one.
     */
    unknown,

    /**
     * The personalization keys start right after unknown: ticket_personalization_title_label has
     * ordinal 1, and the 28 constants of this block run to
     * ticket_personalization_error_field_invalid at ordinal 28.
     */
    ticket_personalization_title_label,
    ticket_personalization_lastname_label,
    ticket_personalization_firstname_label,
    ticket_personalization_gender_label,
    ticket_personalization_gender_female,
    ticket_personalization_gender_male,
    ticket_personalization_gender_diverse,
    ticket_personalization_salutation_label,
    ticket_personalization_salutation_miss,
    ticket_personalization_salutation_mr,
    ticket_personalization_street_label,
    ticket_personalization_zip_label,
    ticket_personalization_city_label,
    ticket_personalization_po_box_label,
    ticket_personalization_po_box_zip_label,
    ticket_personalization_state_abbreviation_label,
    ticket_personalization_country_code_label,
    ticket_personalization_date_of_birth_label,
    ticket_personalization_id_card_number_label,
    ticket_personalization_nationality_label,
    ticket_personalization_email_label,
    ticket_personalization_phone_label,
    ticket_personalization_mobile_phone_label,
    ticket_personalization_fax_label,
    ticket_personalization_cpf_brazil_label,
    ticket_personalization_fiscal_code_label,
    /**
     * The two field error keys close the block, but ticket_personalization_error_missing_field is
     * declared near the end of the enum, so sorting by ordinal does not keep all personalization
     * error keys together.
     */
    ticket_personalization_error_field_empty,
    ticket_personalization_error_field_invalid,

    /**
     * Ordinal 29, one past the last personalization key; blank lines between groups have no effect
     * on ordinals, they only separate groups for the reader.
     */
    ticket_resale_select_tickets_title,
    ticket_resale_summary_headline,
    ticket_resale_summary_subheadline_sale,
    ticket_resale_summary_selling_price,
    ticket_resale_summary_service_fee,
    ticket_resale_summary_credit_note,
    ticket_resale_summary_payout,
    ticket_resale_summary_start,
    ticket_resale_summary_end,
    ticket_resale_summary_delivery,
    ticket_resale_summary_delivery_description,
    ticket_resale_summary_agreetext,
    ticket_resale_summary_cta,
    ticket_resale_summary_edit_payout,
    ticket_resale_summary_total_price,
    ticket_resale_summary_single_price,

    ticket_resale_confirmation_headline,
    ticket_resale_confirmation_info,
    ticket_resale_confirmation_bp_1,
    ticket_resale_confirmation_bp_2,
    ticket_resale_confirmation_bp_3,
    ticket_resale_confirmation_bp_4,
    ticket_resale_confirmation_close_button,

    wallet_select_tickets_cta, // Open tickets
    event_detail_no_event_selected, // Please select an event

    /**
     * Future, past and hidden sections each use the same three suffixes (title, description,
     * no_content), so another section kept in this pattern needs all three constants.
     */
    events_overview_section_title_future,
    events_overview_section_description_future,
    events_overview_section_no_content_future,

    events_overview_section_title_past,
    events_overview_section_description_past,
    events_overview_section_no_content_past,

    events_overview_section_title_hidden,
    events_overview_section_description_hidden,
    events_overview_section_no_content_hidden,

    servicenews_headline,
    servicenews_description_canceled,
    servicenews_description_relocated,
    /**
     * The ticket_persoinfo_ keys are separate constants from the ticket_personalization_ labels
     * above even where their suffixes correspond, so each of the two can map to different text and
     * changing one leaves the other untouched.
     */
    ticket_ticketinfo_scanned_title,
    ticket_ticketinfo_scanned_subtitle,
    ticket_ticketinfo_holder,
    ticket_ticketinfo_passid,
    ticket_ticketinfo_barcode,
    ticket_ticketinfo_headline,
    ticket_persoinfo_firstname,
    ticket_persoinfo_lastname,
    ticket_persoinfo_salutation,
    ticket_persoinfo_title,
    ticket_persoinfo_street,
    ticket_persoinfo_zip,
    ticket_persoinfo_city,
    ticket_persoinfo_pobox,
    ticket_persoinfo_poboxzip,
    ticket_persoinfo_stateabbreviation,
    ticket_persoinfo_countrycode,
    ticket_persoinfo_gender,
    ticket_persoinfo_dob,
    ticket_persoinfo_idcard,
    ticket_persoinfo_nationality,
    ticket_persoinfo_email,
    ticket_persoinfo_phone,
    ticket_persoinfo_mobilephone,
    ticket_persoinfo_fax,
    ticket_persoinfo_cpf,

    /**
     * The info_ keys pair a short _state or _action key with a _hint or _action_long key; each is
     * an independent constant, so adding one side of a pair does not create the other.
     */
    info_ticket_sold_state, // Ticket is sold
    info_ticket_sold_hint, // The ticket is marked as sold... Would you like to sell it now?

    info_ticket_cancelled_state,

    info_pass_cancellable_action_long, // Cancel post event to receive a refund

    info_pass_assigned_transfer_hint, // Use the forward button below to forward your ticket to another person
    info_pass_assigned_transfer_action, // To forward
    info_pass_assigned_transfer_action_long, // Forward ticket
    info_ticket_on_resale_action_long,

    info_ticket_resale_state,
    info_ticket_resale_hint, // Your ticket can no longer be used
    info_pass_pendingclaim_state, // Ticket received
    info_pass_pendingclaim_hint,
    info_pass_pendingclaim_action, // Ticket received
    info_pass_pendingclaim_action_long,
    info_pass_transfered_state,
    info_pass_transfered_hint,


    info_headline_state,
    info_ticket_transferred_state,
    info_ticket_transferred_hint,

    /**
     * The bubble_ keys form a four-member block; adding one here renumbers every constant declared
     * after this group.
     */
    bubble_next_event,
    bubble_pass_issuing,
    bubble_cancelled,
    bubble_relogin,

    overview_action_hide,
    overview_action_show,

    detail_fansale_title,
    detail_fansale_text,

    detail_eventinfo_title,

    detail_card_selection_title,
    detail_card_selection_google,
    detail_card_selection_apple,
    detail_venue_barrierfree,
    detail_venue_parking,
    detail_venue_transport,
    detail_artist_playlist_description, // Playlist information is provided by Last.fm.

    detail_news_title, // News
    detail_playlist_title, // Playlist
    detail_event_title, // More information

    /**
     * Cancellation, resale and refund selection keys share title, description and send_button
     * suffixes, each declared as its own constant.
     */
    selection_cancel_ticket_title, // Request cancellation
    selection_cancel_ticket_description, // Mark the selected tickets for cancellation
    selection_cancel_ticket_send_button, // Request cancellation

    selection_fansale_title,
    selection_refundrequest_title, // Request refund
    selection_fansale_description, // Mark the selected tickets for resale
    selection_refundrequest_description, // Request Refund
    selection_maxavail_reached,
    selection_fansale_send_button,
    selection_refundrequest_send_button,

    /**
     * These generic button and alert keys carry no screen prefix, unlike most constants in the
     * enum.
     */
    alert_info_headline, // Information
    button_ok, // Ok
    button_cancel, // No
    button_close, // Close

    event_share_title, // I'm going

    calendar_notes_add,

    ticket_aux_data_more, // Show more
    ticket_headline_seatinfo,
    ticket_info_transferred_holder,

    /**
     * The pass_transfer_start_ keys are not contiguous: pass_transfer_start_success_headline is
     * declared much later, next to other success headlines, so iterating entries between the first
     * and last key here does not cover every start key.
     */
    pass_transfer_start_headline,
    pass_transfer_start_description,
    pass_transfer_start_description_access_credential,
    pass_transfer_start_success_description,
    pass_transfer_start_intro_headline,
    pass_transfer_start_intro_description,
    pass_transfer_start_intro_bullet_point_1,
    pass_transfer_start_intro_bullet_point_2,
    pass_transfer_start_intro_bullet_point_3,
    pass_transfer_start_intro_highlighted_description,

    pass_transfer_start_intro_action_button, //Transfer ticket information
    pass_transfer_start_success_subtitle, // Transfer ticket information
    pass_transfer_start_success_subdescription,
    seatinfo_area,
    seatinfo_entrance,
    seatinfo_info,
    seatinfo_row,
    seatinfo_seat,
    seatinfo_sector,
    seatinfo_table,
    seatinfo_access,
    seatinfo_stand,

    /**
     * The reset keys are also split: pass_transfer_reset_success_headline is declared later beside
     * the other success headlines, apart from this block.
     */
    pass_transfer_reset_headline,
    pass_transfer_reset_description,
    pass_transfer_reset_button,
    pass_transfer_reset_success_description,
    pass_transfer_reset_success_subtitle,
    pass_transfer_reset_success_subdescription,

    pass_transfer_reset_cancel_button,
    pass_transfer_reset_bullet_point_1,
    pass_transfer_reset_bullet_point_2,
    pass_transfer_reset_bullet_point_3,
    pass_transfer_reset_highlighted_description,

    /**
     * Receive-flow keys mostly sit together here, with pass_transfer_receive_consent and
     * pass_transfer_receive_personalization_info after the ticket group keys and two headline keys
     * declared later.
     */
    pass_transfer_receive_headline,
    pass_transfer_receive_description,
    pass_transfer_receive_ticket_headline,
    pass_transfer_receive_button,
    pass_transfer_receive_button_continue, // Continue
    pass_transfer_receive_button_reject, // Reject
    pass_transfer_receive_success_headline,
    pass_transfer_receive_success_description,
    pass_transfer_receive_to_events, // To my events
    pass_transfer_receive_legal_text,
    pass_transfer_receive_ticket_with_fallback_title,
    pass_transfer_receive_ticket_with_fallback_description,

    detail_ticketgroup_active,
    detail_ticketgroup_sold, // Sold
    detail_ticketgroup_transfered,
    detail_ticketgroup_cancelled, // Cancelled
    detail_ticketgroup_subtitle, // Valid ticket(s)

    pass_transfer_receive_consent,
    pass_transfer_receive_personalization_info,

    weborder_button_headline,
    weborder_button_description,
    weborder_button_button,

    artistinfo_description,
    ticket_ticketinfo_extras_headline,
    qr_code_just_before,
    qr_code_in_repersonalization,
    qr_code_in_resale,
    ticket_tab_position,

    servicenews_title,
    /**
     * Essential, functional and marketing each have a name key and a _description key, so another
     * consent category kept in this pattern would need both.
     */
    tracking_consent_main_headline,
    tracking_consent_settings_headline,
    tracking_consent_main_description,
    tracking_consent_settings_description,
    tracking_consent_button_settings,
    tracking_consent_button_all,
    tracking_consent_button_save_settings,
    tracking_consent_button_privacy,
    tracking_consent_essential,
    tracking_consent_essential_description,
    tracking_consent_functional,
    tracking_consent_functional_description,
    tracking_consent_marketing,
    tracking_consent_marketing_description,
    tracking_consent_button_reject_all,

    news_overview_headline, // Messages
    /**
     * Its example text contains a {Datum} placeholder, so this key names a template whose value is
     * filled in when shown rather than finished wording.
     */
    news_days_ago, // {Datum}d ago
    news_recently, // Recently

    /**
     * The handback keys follow the same headline, description, button, success and intro layout as
     * the transfer start keys, but again pass_handback_success_headline is declared later with the
     * other success headlines.
     */
    pass_handback_headline, // Cancel post event
    pass_handback_description,
    pass_handback_button,

    pass_handback_success_description,
    pass_handback_success_subtitle,
    pass_handback_success_subdescription,

    pass_handback_intro_headline,
    pass_handback_intro_description,
    pass_handback_intro_bullet_point_1,
    pass_handback_intro_bullet_point_2,
    pass_handback_intro_bullet_point_3,
    pass_handback_intro_highlighted_description,

    pass_handback_intro_action_button, //Cancel post event

    info_pass_handback_action, // Cancel post event

    info_pass_handback_action_long, // Apply for a cancellation

    info_pass_reperso_action, // Reissue
    info_pass_reperso_action_long, // Reissue pass incl. personalization

    /**
     * The reperso keys end with a fee label, a subtotal label and a pair of shipping cost keys,
     * one for text and one whose name ends in _url.
     */
    pass_reperso_topbar, // Reissue pass
    pass_reperso_headline, // Personalize a pass
    pass_reperso_description,
    pass_reperso_button,
    pass_reperso_checkout_button,
    pass_reperso_button_cancel,
    pass_reperso_success,
    pass_reperso_fee_label, // Re-personalization fee
    pass_reperso_fee_subtotalprice_label, // sub total
    pass_reperso_fee_shipping_cost_text,
    pass_reperso_fee_shipping_cost_url,

    overview_info_description_upcoming,
    overview_info_description_past,

    pass_transfer_reset_success_headline, //Transfer reset
    pass_transfer_receive_headline_reperso,
    pass_transfer_receive_headline_success,
    pass_handback_success_headline,
    pass_reperso_headline_success,
    pass_reperso_checkout_title, // Ticket reissue

    pass_transfer_start_success_headline,

    tabs_future,
    tabs_past,

    /**
     * The a11y_ block is contiguous in declaration order from a11y_tabs_sessions to
     * a11y_increase_screen_brightness; only blank lines separate its subgroups, so ordinals within
     * it are consecutive.
     */
    a11y_tabs_sessions,
    a11y_tabs_ticket, // Tickets for

    a11y_select_selected,
    a11y_select_unselected,
    a11y_error, // Error:
    a11y_click_select, // Click to select
    a11y_click_unselect, // Click to deselect
    a11y_click_resale, // Click to resell
    a11y_click_resale_hint, // Tickets validity

    a11y_state_selected, // Selected
    a11y_state_unselected, // Unselected

    a11y_claim_accept_conditions,
    a11y_claim_reject_conditions,

    a11y_claim_legal_conditions_state_rejected, // Claim is not accepted
    a11y_claim_legal_conditions_state_accepted, // Claim is accepted
    a11y_tracking_cookie_state_rejected, // Tracking cookie is not accepted
    a11y_tracking_cookie_state_accepted, // Tracking cookie is accepted
    a11y_aux_data_buton_show,
    a11y_open_session_screen,
    a11y_button_back,
    a11y_button_back_hint,
    a11y_qr_code,
    a11y_qr_code_not_shown_hint,
    a11y_click_details,
    a11y_message_hub_important,

    a11y_banner_hint_partners,
    a11y_banner_hint_games_app,
    a11y_banner_hint_tickets_banner,
    a11y_open_screen,
    a11y_ticket,
    a11y_click_information,
    a11y_ticket_state,
    a11y_ticket_personlized_for, // Personalized for
    a11y_close, // Close
    a11y_close_open_session, // Close open session
    a11y_banner_hint_faq,
    a11y_loading,
    a11y_open_native_share,

    a11y_close_dialog,

    a11y_back_to_tickets_hint,
    a11y_increase_screen_brightness,

    error_unknown, // An unknown error has occurred

    push_permission_request_dialog_title,
    push_permission_request_dialog_description,
    push_permission_request_dialog_action_button,
    push_permission_request_dialog_close_button,

    error_no_browser_available,
    error_general_no_url_available,
    error_unknown_with_time_setting_hint,

    ticket_ticketinfo_event_date_changed_description,
    ticket_ticketinfo_event_date_changed_warning_label,

    tick_ticketinfo_scanned_title,
    tick_ticketinfo_scanned_subtitle,

    banner_faq_headline,
    banner_faq_description,

    menu_headline,

    detail_fansale_button_text,
    detail_info_venue,


    welcome_screen_general_access_hint, // Access not possible
    welcome_screen_general_login_register, // Already registered? Log in.
    welcome_screen_general_access_hint_small,
    tabs_hidden, // Hidden events
    /**
     * Its example text holds a {{these tickets| this ticket}} choice between plural and singular
     * wording in one template, so the displayed text depends on a value supplied when the key is
     * resolved.
     */
    detail_info_event, // About {{these tickets| this ticket}}
    detail_seatmap_overview,

    overview_no_content_future_headline,
    overview_no_content_future_description,
    overview_no_content_past_headline,
    overview_no_content_past_description,

    relogin_view_headline,
    relogin_view_description,
    relogin_view_button,

    login_view_headline,
    login_view_description,
    login_view_button,

    overview_info_header, // Ticket overview

    banner_souvenir_description,
    banner_souvenir_headline, // Create a souvenir
    banner_souvenir_button, // View ticket souvenir

    welcome_screen_general_headline,

    ticket_cta_headline, // Access my ticket(s)

    menu_action_show_account,
    menu_action_app_guide,
    menu_action_helpcenter,
    menu_action_legal_notice,
    menu_action_data_protection,
    menu_action_push_settings,
    menu_action_tracking_consent,
    menu_login_name,
    menu_button_logout,
    menu_button_login,

    menu_action_terms_condition,
    ticket_order_no_section_headline,


    /**
     * The TAN keys mix the tan_validation_, tan_tanvalidation_, tanvalidation_ and plain tan_
     * prefixes, so a search by any one prefix alone finds only part of the TAN group.
     */
    tan_validation_required_info,
    tanvalidation_hint_headline,
    tanvalidation_hint_text,
    tan_validation_header,
    tan_infotext_validate_phone,
    tan_registered_phone_number, // Destination number:
    tan_validate_now,
    tan_infotext_contact_support,
    tan_infotext_tan_sent,
    tan_input_tan_hint, // TAN
    tan_ok_button, // Proceed
    tan_cancel_button, // Later
    tan_request_new_tan, // Request new TAN
    tan_tanvalidation_request_phoneNumberInvalid,
    tan_tanvalidation_request_too_many_req,
    tan_tanvalidation_request_technicalError,
    tan_tanvalidation_request_new_tan_success,
    tan_tanvalidation_validation_tanInvalid_retry,
    tan_validation_validation_tanInvalid_noretry,
    tan_validation_success,
    tan_validation_hint_button_start, // Start validation
    tan_validation_hint_headline, // Free TAN validation
    tan_validation_hint_text, // Complete the TAN validation

    /**
     * The format_ keys are ordinary constants like the labels; the enum gives them no marker or
     * type of their own, so nothing here sets them apart from display text keys.
     */
    format_simple_date,
    format_date_long_with_dayname,
    format_datetime_long_with_dayname,
    format_time_short,
    format_time_with_qualifier,
    format_currency_sequence,
    format_currency_separator,

    timeslot_admission_time, // Admission time

    warning_hide_event_title,
    warning_hide_event_description,
    warning_hide_event_button_confirm,
    warning_hide_event_button_cancel,

    ux_warning_no_internet,

    button_add_to_wallet,
    button_send,
    event_info_parking_title,
    event_info_service_title,
    pass_transfer_error_personal_data,
    ticket_personalization_error_missing_field,
    ticket_resale_confirmation_info_element_1,
    ticket_resale_confirmation_info_element_2,
    ticket_resale_confirmation_info_element_3,
    /**
     * Last constant, so it has the highest ordinal and is the last element of entries; it has no
     * trailing comma, so a constant appended after it needs a comma added here first or the enum
     * fails to compile.
     */
    ux_detail_venue_allinfo
}
