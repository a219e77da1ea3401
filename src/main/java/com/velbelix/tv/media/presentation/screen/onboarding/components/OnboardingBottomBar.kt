/*
 * Draws the onboarding footer: a row of page-indicator bars followed by a red arrow button, both
 * driven by the pager's current page. Reading pagerState.currentPage during composition makes the
 * bar recompose whenever the page changes. On the last page the outer row stays, with its
 * background and padding, but shows nothing inside. A tap only calls onNextClick, so moving the
 * pager is up to the caller.
 */
package com.velbelix.tv.media.presentation.screen.onboarding.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.util.supportWideScreen

/**
 * The dots and the last-page check both use itemCount, not the pager's own page count, so the two
 * agree only when itemCount equals the number of pages.
 */
@Composable
fun OnboardingBottomBar(
    pagerState: PagerState,
    itemCount : Int,
    onNextClick: () -> Unit,
) {
    // SpaceBetween has little effect here, because the weighted spacer below already takes all the
    // free width.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .supportWideScreen()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {

        // For example, with itemCount 3, pages 0 and 1 show the dots and the button, and page 2
        // hides both. With itemCount 0, the check compares against -1, so the button shows with no
        // dots.
        if (pagerState.currentPage != itemCount - 1) {
            // Page indicator (dots)
            Row(
                modifier = Modifier.wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // One dot per page. Only the current page is full redCommon, and every other dot
                // uses 30% alpha.
                repeat(itemCount) { index ->
                    val color = if (pagerState.currentPage == index) redCommon else redCommon.copy(alpha = 0.3f)
                    // Modifier order matters: the clip comes before the background, so the painted
                    // color is rounded. Each dot is a round-cornered 24x4 bar with 2dp of padding
                    // on each side.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 2.dp, vertical = 0.dp)
                            .clip(shape = MaterialTheme.shapes.extraLarge)
                            .background(color = color) // Change color based on current page
                            .width(24.dp)
                            .height(4.dp)
                    )
                }
            }

            // Takes all remaining width, which pushes the button to the right end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // A fixed 72x40 size with a redCommon container.
            IconButton(
                onClick = onNextClick,
                modifier = Modifier.size(72.dp, 40.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = redCommon
                )
            ) {
                // The "Next" description is what accessibility services announce for this
                // icon-only button.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "Next"
                )
            }
        }
    }
}
