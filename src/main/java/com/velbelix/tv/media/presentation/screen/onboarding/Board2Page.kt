/*
 * Draws the second onboarding page as a vertical split: the top part layers two page-supplied
 * images over a stretched background, and the bottom part holds scrollable text. The text is a
 * fixed red brand title, then the page's title and subtitle. Only the `OnboardingPage.Board2`
 * instance varies the content; the sizes, offsets and background drawable are fixed.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingSubtitleText
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingTitleText
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.spacing
import com.velbelix.tv.media.util.supportWideScreen

@Composable
fun Board2Page(page: OnboardingPage.Board2) {
    // Remembered so the text column keeps its scroll position across recompositions; only the
    // lower column uses it.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier.supportWideScreen().fillMaxHeight().background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.6 and 0.4 weights split the column's height, since no unweighted children take
        // space first; for example, a 1000dp-tall screen gives this box 600dp and the text 400dp.
        Box(
            modifier = Modifier
                .weight(0.6f)
                .padding(top = MaterialTheme.spacing.small)
        ) {
            // `FillBounds` stretches the background to the box on both axes, so its aspect ratio
            // can change.
            Image(
                painter = painterResource(id = R.drawable.b3_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

            // Box stacks its children in order, so this row draws on top of the background image.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Offsets move the drawing but not the layout: the row still centres 352dp of
                // width, with 165dp for this image and 187dp for the next. This image then shifts
                // 22dp right and the next 20dp left, so they overlap by about 42dp.
                Image(
                    painter = painterResource(id = page.imageRes1),
                    contentDescription = null,
                    modifier = Modifier
                        .size(165.dp, 311.dp)
                        .offset(x = 22.dp),
                    contentScale = ContentScale.Fit
                )
                Image(
                    painter = painterResource(id = page.imageRes2),
                    contentDescription = null,
                    modifier = Modifier
                        .size(187.dp, 432.dp)
                        .offset(x = (-20).dp),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // Padding comes after `verticalScroll`, so it sits inside the scrolling content and
        // scrolls with the text when the text is taller than its 40% slot.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(0.4f)
                .padding(MaterialTheme.spacing.mediumLarge),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The brand name is shown in redCommon above the page title, so every Board2 title
            // reads as two lines.
            OnboardingTitleText(text = "Melodia", color = redCommon)
            // The page title follows the brand line, and the subtitle sits a medium spacing below
            // it.
            OnboardingTitleText(text = page.title)
            Spacer(modifier = Modifier.height(MaterialTheme.spacing.medium))
            OnboardingSubtitleText(text = page.subtitle)
        }
    }
}
