/*
 * Renders one onboarding page from an OnboardingPage.Board3, with a cropped image above a centered
 * text block that holds the page title, a fixed second title line, a gap and the page subtitle.
 * The outer column fills the available height on the theme background. Its two children split that
 * height by weight, 0.6 to the image and 0.4 to the text, so on a 1000 px tall column the image
 * gets 600 px and the text area 400 px. Longer text scrolls inside its share instead of shrinking
 * the image.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingSubtitleText
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingTitleText
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.spacing
import com.velbelix.tv.media.util.supportWideScreen
import androidx.compose.foundation.layout.Spacer

@Composable
fun Board3Page(page: OnboardingPage.Board3) {
    // The scroll offset starts at 0 and is remembered across recompositions, so the text block
    // keeps its position when the page redraws.
    val scrollState = rememberScrollState(0)
    Column(
        modifier = Modifier
            .supportWideScreen()
            .fillMaxHeight()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top
        , horizontalAlignment = Alignment.Start
    ) {
        // Image takes the upper 60%, the scrollable text block the remaining 40%
        Image(
            painter = painterResource(page.imageRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .weight(0.6f),
            contentScale = ContentScale.Crop)
        // Because padding follows verticalScroll in the modifier chain, the padding belongs to the
        // scrolled content and moves with it rather than staying as a fixed margin around the
        // viewport.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(0.4f)
                .padding(MaterialTheme.spacing.mediumLarge), verticalArrangement = Arrangement.Top
            , horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OnboardingTitleText(
                text = page.title
            )
            // This second title line does not come from page: the literal text is always shown in
            // redCommon directly below the page title.
            OnboardingTitleText(
                text = "Welranix",
                color = redCommon
            )
            // The spacing.medium gap separates the two title lines from the subtitle.
            Spacer(
                modifier = Modifier
                    .height(MaterialTheme.spacing.medium)
            )
            OnboardingSubtitleText(
                text = page.subtitle
            )

        }
    }
}
