/*
 * Renders SwimGroupPetrolBlue four times with fixed inputs, one composable lambda per case:
 * LOCATION, STAR, NONE, and LOCATION again. Each lambda takes the same path. It asks the composer
 * whether it may skip, and may open a trace section. It then picks a layout variation and the
 * matching swim-lane list from ExploreFeedPreviewDataProvider, remembers four no-op callbacks, and
 * passes all of them to SwimGroupPetrolBlue with the incoming composer. The composer's slot table
 * is the only state involved, so each remember block's start and end marker calls must stay paired
 * and in the same order on every run.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.petrolblue

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutVariation

// Composable preview lambdas of SwimGroupPetrolBlue.kt, held once per process.
internal object `ComposableSingletons$SwimGroupPetrolBlueKt` {
    /**
     * Renders the LOCATION layout. composableLambdaInstance wraps the block with the given integer
     * key, and the result is stored in a field, so every reader of this property gets the same
     * instance. The trailing cast only restates the declared Function2 type.
     */
    internal val `lambda$1928353728`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1928353728,
        false,
        { composer: Composer, changed: Int ->
            sourceInformation(
                composer,
                "C665@36847L2,671@37232L2,670@37186L14,672@37267L7,664@36789L539:SwimGroupPetrolBlue.kt#2akesj"
            )
            // Skip check. When the low two bits of changed equal 2, the first argument is false
            // and the composer may skip the body. For example, changed = 2 gives (2 and 3) = 2, so
            // false. changed = 1 gives 1, so true, and the flag argument (changed and 1) is 1.
            if (composer.shouldExecute((changed and 0x3) != 2, changed and 1)) {
                // Tracing is optional. The start and end calls are each guarded by the same check,
                // so no trace work happens when no trace is running.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1928353728,
                        changed,
                        -1,
                        "com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.petrolblue.ComposableSingletons\$SwimGroupPetrolBlueKt.lambda$1928353728.<anonymous> (SwimGroupPetrolBlue.kt:664)"
                    )
                }
                // The layout variation and the swim-lane data come in pairs: LOCATION goes with
                // the location dummy lanes here, and the STAR and NONE lambdas pair their own
                // variation with their own provider call.
                val layoutVariant = ExploreFeedSwimGroupLayoutVariation.LOCATION
                // Called on every execution of the body, not remembered, so the provider is asked
                // again on each recomposition that is not skipped.
                val swimLanes = ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueLocation()
                sourceInformationMarkerStart(composer, 2017030210, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                // On first composition the slot holds Composer.Empty. On later recompositions it
                // returns the lambda stored below, so SwimGroupPetrolBlue keeps receiving the same
                // callback instance.
                var onLoadNextPage = composer.rememberedValue()
                // Only an empty slot triggers creating and storing the no-op callback. Any stored
                // value, including one from an earlier run, is reused as is.
                if (onLoadNextPage == Composer.Empty) {
                    onLoadNextPage = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onLoadNextPage)
                }
                // Closes the remember group opened just above. Each start marker needs exactly one
                // end, or the groups of the following remember blocks would nest wrongly.
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 2017042530, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                // Same remember pattern as above in a separate group with its own key, so the four
                // callbacks never share a slot.
                var onExperienceClick = composer.rememberedValue()
                if (onExperienceClick == Composer.Empty) {
                    onExperienceClick = { _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onExperienceClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 2017041070, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                // Three-argument callback: an Int, a SwimLaneState and an
                // ExploreFeedExperienceItem, all ignored.
                var onSwimLaneScrolled = composer.rememberedValue()
                if (onSwimLaneScrolled == Composer.Empty) {
                    // Takes the same argument types as the casted function type passed below. A
                    // mismatch would only show up as a failing cast at the call.
                    onSwimLaneScrolled = { _: Int, _: SwimLaneState, _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onSwimLaneScrolled)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 2017043655, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onSeeAllClick = composer.rememberedValue()
                if (onSeeAllClick == Composer.Empty) {
                    onSeeAllClick = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onSeeAllClick)
                }
                sourceInformationMarkerEnd(composer)
                // The callbacks are cast back to their function types because rememberedValue
                // returns an untyped value. The trailing integer arguments are passed unchanged,
                // and the true flag and both lorem ipsum strings are the same in all four lambdas.
                SwimGroupPetrolBlue(
                    "LOREM IPSUM DOLOR SIT AMET.",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    layoutVariant,
                    swimLanes,
                    true,
                    onLoadNextPage as (SwimLaneState) -> Unit,
                    onExperienceClick as (ExploreFeedExperienceItem) -> Unit,
                    onSwimLaneScrolled as (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
                    onSeeAllClick as (SwimLaneState) -> Unit,
                    0,
                    composer,
                    115040694,
                    512)
                // Closes the trace section only under the same isTraceInProgress guard that opened
                // it.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // The skip branch leaves the content composed earlier in place and runs none of
                // the provider or remember calls.
                composer.skipToGroupEnd()
            }
        }) as Function2<Composer, Int, Unit>

    /**
     * Renders the STAR layout. Its key and source-information string differ from the other
     * lambdas, but the body follows the same steps.
     */
    internal val `lambda$801723357`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        801723357,
        false,
        { composer: Composer, changed: Int ->
            sourceInformation(
                composer,
                "C683@37499L2,689@37876L2,688@37830L14,690@37911L7,682@37441L531:SwimGroupPetrolBlue.kt#2akesj"
            )
            // Same skip rule as the LOCATION lambda. changed = 6, for instance, gives (6 and 3) =
            // 2, so the composer may skip, and (6 and 1) = 0.
            if (composer.shouldExecute((changed and 0x3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        801723357,
                        changed,
                        -1,
                        "com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.petrolblue.ComposableSingletons\$SwimGroupPetrolBlueKt.lambda$801723357.<anonymous> (SwimGroupPetrolBlue.kt:682)"
                    )
                }
                // STAR is the only variation that selects the star dummy lanes from the provider.
                val layoutVariant = ExploreFeedSwimGroupLayoutVariation.STAR
                // The lane list is built fresh here each time the body runs, and is never stored
                // in the slot table.
                val swimLanes = ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueStar()
                sourceInformationMarkerStart(composer, 1657002271, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                // The remember keys in this lambda differ from those in the LOCATION lambda. Each
                // remember group is identified within its own lambda's group.
                var onLoadNextPage = composer.rememberedValue()
                if (onLoadNextPage == Composer.Empty) {
                    onLoadNextPage = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onLoadNextPage)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1657014335, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onExperienceClick = composer.rememberedValue()
                if (onExperienceClick == Composer.Empty) {
                    onExperienceClick = { _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onExperienceClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1657012875, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onSwimLaneScrolled = composer.rememberedValue()
                if (onSwimLaneScrolled == Composer.Empty) {
                    onSwimLaneScrolled = { _: Int, _: SwimLaneState, _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onSwimLaneScrolled)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1657015460, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onSeeAllClick = composer.rememberedValue()
                if (onSeeAllClick == Composer.Empty) {
                    onSeeAllClick = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onSeeAllClick)
                }
                sourceInformationMarkerEnd(composer)
                // Identical call shape to the other lambdas. Only layoutVariant and swimLanes
                // change the rendered result between STAR and the others.
                SwimGroupPetrolBlue(
                    "LOREM IPSUM DOLOR SIT AMET.",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    layoutVariant,
                    swimLanes,
                    true,
                    onLoadNextPage as (SwimLaneState) -> Unit,
                    onExperienceClick as (ExploreFeedExperienceItem) -> Unit,
                    onSwimLaneScrolled as (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
                    onSeeAllClick as (SwimLaneState) -> Unit,
                    0,
                    composer,
                    115040694,
                    512)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping here also skips the four remember blocks, which is allowed because
                // their slots keep the values stored on an earlier run.
                composer.skipToGroupEnd()
            }
        }) as Function2<Composer, Int, Unit>

    /**
     * Renders the NONE layout. In its source-information string one entry ends in L2 where the
     * other lambdas have L7, so do not copy these strings between lambdas.
     */
    internal val `lambda$868236895`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        868236895,
        false,
        { composer: Composer, changed: Int ->
            sourceInformation(
                composer,
                "C701@38155L2,707@38532L2,706@38486L14,708@38567L2,700@38097L526:SwimGroupPetrolBlue.kt#2akesj"
            )
            // The skip logic is unchanged. With changed = 0, (0 and 3) = 0, which is not 2, so the
            // body runs.
            if (composer.shouldExecute((changed and 0x3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        868236895,
                        changed,
                        -1,
                        "com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.petrolblue.ComposableSingletons\$SwimGroupPetrolBlueKt.lambda$868236895.<anonymous> (SwimGroupPetrolBlue.kt:700)"
                    )
                }
                // NONE passes the variation that the other lambdas do not use. It still supplies a
                // lane list from its own provider method.
                val layoutVariant = ExploreFeedSwimGroupLayoutVariation.NONE
                // Provider call paired with NONE. Swapping it for another provider method would
                // show the wrong data under this variation.
                val swimLanes = ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueNone()
                sourceInformationMarkerStart(composer, 1152002849, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                // First of four remember groups in this lambda, read in the fixed order
                // onLoadNextPage, onExperienceClick, onSwimLaneScrolled, onSeeAllClick. Reordering
                // would change which slot each group reads.
                var onLoadNextPage = composer.rememberedValue()
                if (onLoadNextPage == Composer.Empty) {
                    onLoadNextPage = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onLoadNextPage)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1152014913, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onExperienceClick = composer.rememberedValue()
                if (onExperienceClick == Composer.Empty) {
                    onExperienceClick = { _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onExperienceClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1152013453, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onSwimLaneScrolled = composer.rememberedValue()
                if (onSwimLaneScrolled == Composer.Empty) {
                    onSwimLaneScrolled = { _: Int, _: SwimLaneState, _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onSwimLaneScrolled)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 1152016033, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onSeeAllClick = composer.rememberedValue()
                if (onSeeAllClick == Composer.Empty) {
                    onSeeAllClick = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onSeeAllClick)
                }
                sourceInformationMarkerEnd(composer)
                // All four callbacks do nothing, so interaction in this rendering has no effect
                // beyond what SwimGroupPetrolBlue does itself.
                SwimGroupPetrolBlue(
                    "LOREM IPSUM DOLOR SIT AMET.",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    layoutVariant,
                    swimLanes,
                    true,
                    onLoadNextPage as (SwimLaneState) -> Unit,
                    onExperienceClick as (ExploreFeedExperienceItem) -> Unit,
                    onSwimLaneScrolled as (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
                    onSeeAllClick as (SwimLaneState) -> Unit,
                    0,
                    composer,
                    115040694,
                    512)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Leaves the earlier NONE rendering untouched when the composer decides to skip.
                composer.skipToGroupEnd()
            }
        }) as Function2<Composer, Int, Unit>

    /**
     * A second LOCATION lambda with the same inputs as the first but a different key and
     * source-information string. Each property is a separate instance.
     */
    internal val `lambda$185516281`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        185516281,
        false,
        { composer: Composer, changed: Int ->
            sourceInformation(
                composer,
                "C719@38836L2,725@39221L2,724@39175L14,726@39256L7,718@38778L539:SwimGroupPetrolBlue.kt#2akesj"
            )
            // Same skip check as the other three lambdas. Any change to the rule must be made in
            // each of them.
            if (composer.shouldExecute((changed and 0x3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        185516281,
                        changed,
                        -1,
                        "com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.petrolblue.ComposableSingletons\$SwimGroupPetrolBlueKt.lambda$185516281.<anonymous> (SwimGroupPetrolBlue.kt:718)"
                    )
                }
                // Same variation and provider call as the first lambda, so both render the same
                // data unless the provider returns different lists per call.
                val layoutVariant = ExploreFeedSwimGroupLayoutVariation.LOCATION
                val swimLanes = ExploreFeedPreviewDataProvider.provideDummySwimLanePetrolBlueLocation()
                // These remember keys are negative integers. They only need to differ from each
                // other within this lambda, and the sign does not matter.
                sourceInformationMarkerStart(composer, -2107478213, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onLoadNextPage = composer.rememberedValue()
                if (onLoadNextPage == Composer.Empty) {
                    onLoadNextPage = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onLoadNextPage)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -2107465893, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onExperienceClick = composer.rememberedValue()
                if (onExperienceClick == Composer.Empty) {
                    onExperienceClick = { _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onExperienceClick)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -2107467353, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onSwimLaneScrolled = composer.rememberedValue()
                if (onSwimLaneScrolled == Composer.Empty) {
                    onSwimLaneScrolled = { _: Int, _: SwimLaneState, _: ExploreFeedExperienceItem -> }
                    composer.updateRememberedValue(onSwimLaneScrolled)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, -2107464768, "CC(remember):SwimGroupPetrolBlue.kt#9igjgp")
                var onSeeAllClick = composer.rememberedValue()
                if (onSeeAllClick == Composer.Empty) {
                    onSeeAllClick = { _: SwimLaneState -> }
                    composer.updateRememberedValue(onSeeAllClick)
                }
                sourceInformationMarkerEnd(composer)
                // Argument list matches the first LOCATION lambda exactly, including the trailing
                // integers, so both produce the same SwimGroupPetrolBlue call.
                SwimGroupPetrolBlue(
                    "LOREM IPSUM DOLOR SIT AMET.",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    layoutVariant,
                    swimLanes,
                    true,
                    onLoadNextPage as (SwimLaneState) -> Unit,
                    onExperienceClick as (ExploreFeedExperienceItem) -> Unit,
                    onSwimLaneScrolled as (Int, SwimLaneState, ExploreFeedExperienceItem) -> Unit,
                    onSeeAllClick as (SwimLaneState) -> Unit,
                    0,
                    composer,
                    115040694,
                    512)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Last skip branch. When taken, none of the trace, provider or remember calls in
                // this lambda run.
                composer.skipToGroupEnd()
            }
        }) as Function2<Composer, Int, Unit>
}
