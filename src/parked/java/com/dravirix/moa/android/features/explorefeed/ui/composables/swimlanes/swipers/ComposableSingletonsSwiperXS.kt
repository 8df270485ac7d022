/*
 * Holds composable lambdas that render SwiperXS with a placeholder image, a title and an
 * event-press callback that does nothing. SwiperXS is given no bookmark callback, unlike the other
 * swipers. Phone, tablet and medium tablet each have a content lambda and a matching lambda that
 * places that content on a Surface colored from localColors. encorePreview draws the swiper with
 * no Surface. Every lambda is built once with the object and holds no state.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimlanes.swipers

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors

internal object ComposableSingletonsSwiperXS {
    /**
     * Unlike the other files in this group, this field is named for the phone, and no plain or
     * generic previewContent exists.
     */
    internal val phonePreviewContent: @Composable () -> Unit = @Composable {
                SwiperXS(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Phone Preview",
                    onEventPressed = { },
                )
            }
    
    val phonePreview: @Composable () -> Unit = @Composable {
                Surface(
                    color = localColors.current.page.background.secondary
                ) {
                    phonePreviewContent()
                }
            }
    
    /**
     * Differs from phonePreviewContent only in its title text.
     */
    val tabletPreviewContent: @Composable () -> Unit = @Composable {
                SwiperXS(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Tablet Preview",
                    onEventPressed = { },
                )
            }
    
    val tabletPreview: @Composable () -> Unit = @Composable {
                Surface(
                    color = localColors.current.page.background.secondary
                ) {
                    tabletPreviewContent()
                }
            }
    
    val mediumTabletPreviewContent: @Composable () -> Unit = @Composable {
                SwiperXS(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Medium Tablet Preview",
                    onEventPressed = { },
                )
            }
    
    /**
     * Follows the same pattern as phonePreview and tabletPreview: the theme's secondary page
     * background, then the content lambda.
     */
    val mediumTabletPreview: @Composable () -> Unit = @Composable {
                Surface(
                    color = localColors.current.page.background.secondary
                ) {
                    mediumTabletPreviewContent()
                }
            }
    
    /**
     * Has no Surface wrapper, so it draws on whatever background the host supplies. Its only other
     * difference is the title.
     */
    val encorePreview: @Composable () -> Unit = @Composable {
                SwiperXS(
                    imageUrl = "https://example.com/image.jpg",
                    eventTitle = "Encore Preview",
                    onEventPressed = { },
                )
            }
}
