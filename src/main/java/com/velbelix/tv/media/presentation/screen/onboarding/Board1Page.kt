/*
 * Draws the first onboarding page: a top area with four stacked full-width images from the page
 * object, and a scrollable lower area with the theme-aware logo and the page title. Board1Page
 * reads the theme preference from the injected view model as Compose state and passes its current
 * value to LogoImage. LogoImage resolves that value to light or dark and picks the matching logo
 * drawable. The image height depends on the current screen width in dp, so the layout adapts
 * between narrow and wide screens.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingSubtitleText
import com.velbelix.tv.media.presentation.screen.player.mini.MiniPlayerViewModel
import com.velbelix.tv.media.presentation.theme.spacing
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.util.supportWideScreen

/**
 * Height of each stacked image on screens narrower than 600dp.
 */
private val IN_COLUMN_IMAGE_HEIGHT = 96.dp

@Composable
fun Board1Page(
    page: OnboardingPage.Board1,
    viewModel: MiniPlayerViewModel = hiltViewModel(),
) {
    // Collected as state, so a change in the stored preference recomposes the page and swaps the
    // logo.
    val preference = viewModel.themePreference.collectAsState()
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Breakpoint at 600dp: a 600dp-wide screen gives 110dp images and a 599dp one gives 96dp. All
    // four images share this height.
    val height = if (screenWidth >= 600) 110.dp else IN_COLUMN_IMAGE_HEIGHT
    val scrollState = rememberScrollState()

    Column(
        modifier =
            Modifier
                .supportWideScreen()
                .background(MaterialTheme.colorScheme.background),
    ) {
        // Takes 60% of the outer column's height. Bottom arrangement pushes the images down
        // against the text area when they don't fill their share.
        Column(
            modifier = Modifier.weight(0.6f),
            verticalArrangement = Arrangement.Bottom,
        ) {
            Spacer(Modifier.height(MaterialTheme.spacing.small))
            // FillWidth scales each image to the full width, so an image whose scaled height is
            // larger than the fixed height is cropped rather than shrunk.
            Image(
                painter = painterResource(id = page.imageRes1),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(height),
                contentScale = ContentScale.FillWidth,
            )
            Spacer(Modifier.height(MaterialTheme.spacing.small))
            Image(
                painter = painterResource(id = page.imageRes2),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(height),
                contentScale = ContentScale.FillWidth,
            )
            Spacer(Modifier.height(MaterialTheme.spacing.small))
            Image(
                painter = painterResource(id = page.imageRes3),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(height),
                contentScale = ContentScale.FillWidth,
            )
            Spacer(Modifier.height(MaterialTheme.spacing.small))
            Image(
                painter = painterResource(id = page.imageRes4),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(height),
                contentScale = ContentScale.FillWidth,
            )
        }

        // Takes the remaining 40% of the height. Scrolling keeps the logo and title reachable when
        // they don't fit, for example on short screens.
        Column(
            modifier =
                Modifier
                    .verticalScroll(scrollState)
                    .weight(0.4f)
                    .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Aligned to the start edge, while the title below stays centered by the column's
            // horizontal alignment.
            LogoImage(
                themePreference = preference.value,
                logoTextResourceDark = R.drawable.logo_text_dark,
                logoTextResourceLight = R.drawable.logo_text_light,
                modifier = Modifier.align(Alignment.Start),
            )
            Spacer(Modifier.height(MaterialTheme.spacing.medium))
            OnboardingSubtitleText(page.title)
        }
    }
}

/**
 * Shows one of two logo drawables chosen from a theme preference. The caller supplies both
 * resource ids, so other screens can reuse it with different logos.
 */
@Composable
fun LogoImage(
    themePreference: ThemePreference,
    @DrawableRes logoTextResourceDark: Int,
    @DrawableRes logoTextResourceLight: Int,
    modifier: Modifier = Modifier,
) {
    val useDarkTheme =
        when (themePreference) {
            ThemePreference.DARK -> true
            ThemePreference.LIGHT -> false
            // SYSTEM defers to the device's dark mode setting as read during composition.
            ThemePreference.SYSTEM -> isSystemInDarkTheme()
        }

    // A dark theme shows the light logo text, a light theme the dark one.
    Image(
        painter =
            painterResource(
                if (useDarkTheme) logoTextResourceLight else logoTextResourceDark,
            ),
        contentDescription = "App Logo",
        modifier = modifier,
    )
}
