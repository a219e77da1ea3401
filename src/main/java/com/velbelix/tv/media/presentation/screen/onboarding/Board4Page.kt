/*
 * Builds the fourth onboarding page as a Compose screen: a top half holding the page image and a
 * scrollable bottom half holding the title, the subtitle and action buttons. Board4Page reads the
 * image, title and subtitle from an OnboardingPage.Board4 and passes both click callbacks down to
 * the button composables. CheckNotificationButton and StartButton both call CustomTonalButton, and
 * the Config.isTiramisuOrAbove flag decides whether the notification button appears and how
 * StartButton is labelled and coloured.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.velbelix.media.R
import com.velbelix.tv.media.config.Config
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingSubtitleText
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingTitleText
import com.velbelix.tv.media.presentation.theme.WelranixTVTheme
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.spacing
import com.velbelix.tv.media.util.supportWideScreen

/**
 * Lays the page out in two equal-height halves; onCheckNotificationClick is reached only when
 * Config.isTiramisuOrAbove is true, while onLaterClick is always wired to StartButton.
 */
@Composable
fun Board4Page(
    page: OnboardingPage.Board4,
    onCheckNotificationClick: () -> Unit,
    onLaterClick: () -> Unit
) {
    // Remembered so the lower half keeps its scroll offset across recompositions.
    val state = rememberScrollState()
    
    Column(
        modifier = Modifier
            .supportWideScreen()
            .fillMaxHeight()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = MaterialTheme.spacing.medium, vertical = 0.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both halves have weight 0.5f, and no child is unweighted, so they split the column
        // height evenly: with 800dp available, each half gets 400dp.
        Box(Modifier.weight(0.5f),
            contentAlignment = Alignment.TopStart) {
            // ContentScale.Fit scales the whole image to fit inside the half without cropping; it
            // is treated as decorative because contentDescription is null.
            Image(
                painter = painterResource(id = page.imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
        }

        // Scrolling lets the text and buttons stay reachable when they need more than their half
        // of the height, for example on short screens or with large font sizes.
        Column(verticalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .weight(0.5f)
                .verticalScroll(state),
            horizontalAlignment = Alignment.CenterHorizontally,) {
            Column (verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                OnboardingTitleText(
                    text = page.title,
                    alignment = Alignment.CenterHorizontally,
                    textAlign = TextAlign.Center
                )
                // The Spacer has no size of its own, so padding small on every side gives it a
                // height of twice spacing.small.
                Spacer(Modifier.padding(all = MaterialTheme.spacing.small))
                OnboardingSubtitleText(
                    text = page.subtitle,
                    alignment = Alignment.CenterHorizontally,
                    textAlign = TextAlign.Center
                )
            }

            Column (verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                // Without the flag, only StartButton is shown and it acts as the single way
                // forward.
                if (Config.isTiramisuOrAbove) {
                    CheckNotificationButton(
                        onCheckNotificationClick
                    )
                }
                StartButton(onLaterClick)
            }
           
           
        }
    }
}

/**
 * Renders the page in both light and dark theme inside WelranixTVTheme, with empty callbacks.
 */
@PreviewLightDark
@Composable
fun PreviewBoard4Page() {
    // Sample Turkish texts and the page drawable stand in for real page data in the preview.
    val board =
        OnboardingPage.Board4(
            R.drawable.b4_image,
            "Favorileri Kaçırma",
            "Haberler, programlar,\nkampanyalarla ilgili bilgi alabilmek\niçin bildirimlere izin ver.",
        )

    WelranixTVTheme {
        Board4Page(board, {}, {})
    }
}


/**
 * Shared pill-shaped, full-width button; its bottom padding of mediumLarge separates stacked
 * buttons. It copies the default button colours and overrides only the container and content
 * colours.
 */
@Composable
fun CustomTonalButton(buttonText : String,backgroundColor: Color, textColor: Color,onClick: () -> Unit) {
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .padding(bottom = MaterialTheme.spacing.mediumLarge)
            .fillMaxWidth(),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors().copy(containerColor = backgroundColor,contentColor = textColor)
    ) {
        Text(
            text = buttonText,
            modifier = Modifier.padding(all = MaterialTheme.spacing.small)
        )
    }
}

@Composable
fun CheckNotificationButton(onClick: () -> Unit) {
    // Red background with white text marks this as the primary action.
    CustomTonalButton("Bildirim İzni Ver", backgroundColor = redCommon, textColor = Color.White) { onClick() }
}

@Composable
fun StartButton(onClick: () -> Unit) {
    // The label and colours switch on the same flag as the notification button: when it is true,
    // this becomes the secondary choice with a fixed light background and black text; otherwise it
    // is the only button, red with white text.
    CustomTonalButton(
        if (Config.isTiramisuOrAbove) "Daha Sonra" else "Başla",
        backgroundColor =
            if (Config.isTiramisuOrAbove)
                Color(
                    0xFFFEFEFF,
                )
            else redCommon,
        textColor =  if (Config.isTiramisuOrAbove)
            Color.Black else Color.White
    ) {
        // The same callback runs whichever label is shown.
        onClick()
    }
}
