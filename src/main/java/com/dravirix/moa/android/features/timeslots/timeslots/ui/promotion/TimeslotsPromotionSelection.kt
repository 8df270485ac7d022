/*
 * Renders the promotion picker for a timeslot event: a heading or hint text, a read-only field
 * that opens a bottom sheet of promotions, an optional teaser card, and a code form for closed
 * promotions. Data comes in as parameters and user actions leave through callbacks, so selecting
 * and activating a promotion are handled by the caller. The only local state is whether the sheet
 * is open, the typed code, and whether the teaser dialog is showing. Which parts appear depends on
 * the selected promotion, its closed flag, and whether activatedPromotionId matches its id.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.composables.button.styles.square.ArcSquarePrimaryButton
import com.dravirix.moa.android.core.ui.composables.dialog.ArcDialogView
import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.composables.loading.ArcLoadingCircleView
import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.html.HtmlTextView
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.R
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.PromotionCode
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.TimeslotEventPromotionUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state.TimeslotPromotionInfoUiModel
import com.dravirix.moa.android.features.timeslots.ui.composables.button.DravirixTertiaryButton
import com.dravirix.moa.android.features.timeslots.ui.composables.inputfield.DravirixReadOnlyTextField
import com.dravirix.moa.android.features.timeslots.ui.composables.inputfield.DravirixTextField
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/**
 * Builds the selection column top to bottom: the title or a description, the dropdown field, then,
 * for a selected promotion, the teaser, the code form, the "choose other" button and a spinner.
 * The bottom sheet is drawn last. It is shown only while sheetState is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeslotsPromotionSelection(
    selectedTimeslotEventPromotion: TimeslotEventPromotionUiModel?,
    timeslotEventPromotions: List<TimeslotEventPromotionUiModel>,
    onPromotionSelected: (TimeslotEventPromotionUiModel) -> Unit,
    activatedPromotionId: String?,
    onActivatePromotion: (PromotionCode) -> Unit,
    isActivatingPromotion: Boolean,
    hasInvalidPromotionCodeError: Boolean,
    modifier: Modifier = Modifier,
) {
    // Set to true by the dropdown field or the "choose other" button, and back to false on dismiss
    // or on a pick. It is held with remember only, so an open sheet does not survive a
    // configuration change.
    val sheetState = remember { mutableStateOf(false) }
    Column(modifier = modifier) {

        // The promotion title and the description below are exclusive: the title appears when a
        // promotion is selected, the description when none is.
        selectedTimeslotEventPromotion?.let {
            DravirixText(
                modifier = Modifier.fillMaxWidth(),
                style = LocalTypographies.current.heading.xSmall,
                text = it.title,
                color = LocalColors.current.content.page.alternateModerate,
            )
        }

        if (selectedTimeslotEventPromotion == null) {
            DravirixText(
                modifier = Modifier.fillMaxWidth(),
                style = LocalTypographies.current.paragraph.small,
                text = rememberLocalizedTextRes(textRes = TextRes.PromoInline.DESCRIPTION),
                color = LocalColors.current.content.page.alternateModerate,
            )
        }
        Spacer(modifier = Modifier.height(LocalSpacing.current.s12))

        // With no selection, closed != true holds, so the field shows with the initial prompt.
        // With an open selection it shows that promotion's title. It is hidden for a closed
        // selection, where the code form takes its place, and whenever any promotion is activated.
        if (selectedTimeslotEventPromotion?.closed != true && activatedPromotionId == null) {
            // Remembered inside the branch, so it is created again each time the field reappears.
            val interactionSource = remember { MutableInteractionSource() }
            DravirixReadOnlyTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        enabled = !isActivatingPromotion,
                    ) {
                        // Disabled while a promotion is being activated, so the sheet cannot be
                        // opened mid-request.
                        sheetState.value = true
                    },
                text = selectedTimeslotEventPromotion?.title
                    ?: rememberLocalizedTextRes(textRes = TextRes.PromoInline.CHOICE_INITIAL),
                painter = painterResource(id = R.drawable.ic_dropdown_arrow),
            )
        }

        // Everything in this block needs a selected promotion, so none of it renders in the
        // initial state.
        selectedTimeslotEventPromotion?.let { nonNullModel ->
            nonNullModel.teaserPromotion?.let { teaserPromotion ->
                if (nonNullModel.showTeaserBeforeActivation || activatedPromotionId == nonNullModel.id) {
                    PromotionTeaser(teaserPromotion = teaserPromotion, modifier = Modifier.fillMaxWidth())
                }
            }

            // A closed promotion asks for a code until it becomes the activated one. After that,
            // the form and its spacers leave the composition and the typed text is discarded.
            if (nonNullModel.closed && nonNullModel.id != activatedPromotionId) {
                VerticalSpacer(space = LocalSpacing.current.s12)
                // The raw text from the form is wrapped in PromotionCode before it reaches the
                // caller.
                PromotionCodeField(
                    onActivatePromo = { promotionCode ->
                        onActivatePromotion(PromotionCode(promotionCode))
                    },
                    isActivatingPromotion = isActivatingPromotion,
                    hasInvalidPromotionCodeError = hasInvalidPromotionCodeError,
                )
                VerticalSpacer(space = LocalSpacing.current.s12)
            }

            // Always shown for a selected promotion, even after activation, so the user can
            // switch. It is disabled while activation runs.
            DravirixTertiaryButton(
                onClick = {
                    sheetState.value = true
                },
                buttonTitle = rememberLocalizedTextRes(TextRes.PromoInline.CHOICE_OTHER),
                enabled = !isActivatingPromotion,
            )
            // The spinner is only for open promotions. Closed ones show progress through the
            // activate button's isLoading instead.
            if (isActivatingPromotion && !nonNullModel.closed) {
                ArcLoadingCircleView(
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // The sheet lists every promotion passed in, not only those other than the selected one.
        if (sheetState.value) {
            ModalBottomSheet(
                onDismissRequest = { sheetState.value = false },
                shape = LocalShapes.current.four,
                containerColor = LocalColors.current.background.container.alternateListingDefault,
                contentColor = LocalColors.current.content.container.alternateDefault,
                dragHandle = { BottomSheetDefaults.DragHandle() },
            ) {
                TimeslotPromotionOptionsView(
                    timeslotEventPromotions = timeslotEventPromotions,
                    onPromotionSelected = { timeSlot ->
                        // hide the picker before updating the value
                        sheetState.value = false
                        onPromotionSelected(timeSlot)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Keeps the typed code locally and submits it from two places: the keyboard's Send action and the
 * primary button. Both hide the soft keyboard first, then pass the current text unchanged to
 * onActivatePromo.
 */
@Composable
fun PromotionCodeField(
    onActivatePromo: (code: String) -> Unit,
    isActivatingPromotion: Boolean,
    hasInvalidPromotionCodeError: Boolean,
    modifier: Modifier = Modifier,
) {
    // May be null when no software keyboard controller is available, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts empty and is not cleared after a submit, so the code stays visible while activation
    // runs or after an invalid-code error.
    val promotionCode = remember { mutableStateOf("") }

    Column(modifier = modifier) {
        DravirixTextField(
            text = promotionCode.value,
            onTextChanged = {
                promotionCode.value = it
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = rememberLocalizedTextRes(
                textRes = TextRes.PromoInline.CODE_INPUT_FIELD_HINT,
            ),
            errorMessage = if (!hasInvalidPromotionCodeError) {
                // A null message when no invalid-code error is flagged; otherwise the localized
                // invalid-code text.
                null
            } else {
                rememberLocalizedTextRes(
                    textRes = TextRes.PromoInline.CODE_INPUT_FIELD_INVALID_CODE_ERROR,
                )
            },
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                imeAction = ImeAction.Send,
            ),
            keyboardActions = KeyboardActions(
                onSend = {
                    keyboardController?.hide()
                    onActivatePromo(promotionCode.value)
                },
            ),
        )
        VerticalSpacer(space = LocalSpacing.current.s12)
        // Enabled only for non-blank input: "" and "   " both disable it, while " AB1 " enables it
        // and is sent with its spaces intact.
        ArcSquarePrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = rememberLocalizedTextRes(textRes = TextRes.PromoInline.CODE_ACTIVATE_PROMOTION_BUTTON),
            onClick = {
                keyboardController?.hide()
                onActivatePromo(promotionCode.value)
            },
            enabled = promotionCode.value.isNotBlank(),
            isLoading = isActivatingPromotion,
        )
    }
}

/**
 * A tappable card with an optional image, a headline and up to three lines of HTML text. Tapping
 * it opens a dialog that shows the headline and the text.
 */
@Composable
private fun PromotionTeaser(
    teaserPromotion: TimeslotPromotionInfoUiModel,
    modifier: Modifier = Modifier,
) {
    // Controls the dialog below. Remembered per teaser instance and reset when the teaser leaves
    // the composition.
    val showTeaserInfo = remember { mutableStateOf(false) }
    Card(
        onClick = {
            showTeaserInfo.value = true
        },
        shape = LocalShapes.current.one,
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
            contentColor = LocalColors.current.content.page.alternateModerate,
        ),
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 100 dp image and its spacer are both skipped when there is no image URL, so the
            // text starts at the card's edge.
            teaserPromotion.teaserImageUrl?.let {
                DravirixAsyncImage(
                    model = it,
                    modifier = Modifier.size(100.dp),
                )
                HorizontalSpacer(
                    space = LocalSpacing.current.s12,
                )
            }

            // weight(1f) lets the text take whatever width the image and the 24 dp chevron leave,
            // which keeps the chevron at the row's end.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = LocalSpacing.current.s12)
                    .weight(1f),
            ) {
                DravirixText(
                    modifier = Modifier.fillMaxWidth(),
                    style = LocalTypographies.current.heading.xxSmall,
                    text = teaserPromotion.teaserHeadline,
                )

                // Long teasers are cut to three lines here. The dialog receives the same text
                // without that limit. Links inside the HTML are not clickable, and the card's own
                // onClick handles the tap.
                HtmlTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = teaserPromotion.teaserText,
                    style = LocalTypographies.current.paragraph.small,
                    maxLines = 3,
                    linksClickable = false,
                )
            }

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_rounded),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
    }

    // The dialog is composed beside the Card rather than inside it, and dismissing it only clears
    // the flag.
    if (showTeaserInfo.value) {
        ArcDialogView(
            onDismissRequest = { showTeaserInfo.value = false },
            title = teaserPromotion.teaserHeadline.asTranslatable(),
            description = teaserPromotion.teaserText.asTranslatable(),
        )
    }
}

/**
 * Shows the initial state: no selection and an empty list. Only the description and the prompt
 * field render, and opening the sheet shows no options.
 */
@Preview(device = "id:pixel_6")
@Composable
private fun Preview_TimeslotsPromotionSelection_Closed() {
    DravirixAppDesignTheme(
        content = {
            TimeslotsPromotionSelection(
                selectedTimeslotEventPromotion = null,
                timeslotEventPromotions = emptyList(),
                onPromotionSelected = {},
                activatedPromotionId = null,
                onActivatePromotion = {},
                isActivatingPromotion = false,
                hasInvalidPromotionCodeError = false,
            )
        },
    )
}

@Preview
@Composable
private fun Preview_TimeslotsPromotion_Teaser() {
    // With teaserImageUrl null, this preview shows only the text column and the chevron.
    DravirixAppDesignTheme(
        content = {
            PromotionTeaser(
                teaserPromotion = TimeslotPromotionInfoUiModel(
                    teaserHeadline = "Welcome new users",
                    teaserText = "<b>The example</b> of what you could have done NOW!",
                    teaserImageUrl = null,
                ),
            )
        },
    )
}
