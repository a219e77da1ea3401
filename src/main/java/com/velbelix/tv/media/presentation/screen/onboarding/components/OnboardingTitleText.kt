package com.velbelix.tv.media.presentation.screen.onboarding.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velbelix.media.R

@Composable
fun OnboardingTitleText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onBackground,
    alignment: Alignment.Horizontal = Alignment.Start,
    textAlign: TextAlign = TextAlign.Start
) {


    // The single font file is registered at Bold weight, so it matches the Bold weight requested
    // in the style below.
    val alfaLabOne = FontFamily(Font(com.velbelix.media.R.font.alfa_slab_one, FontWeight.Bold))
    val textStyle = TextStyle(
        color = color,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = alfaLabOne,
        textAlign = textAlign,
    )

    // fillMaxWidth makes the slot as wide as the parent, then wrapContentWidth measures the text
    // at its own width and places it at start, centre or end by alignment; textAlign only
    // positions lines inside that box.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().wrapContentWidth(alignment),
        style = textStyle,
    )
}

/**
 * Renders the preview twice, once in light and once in dark UI mode.
 */
@PreviewLightDark
@Composable
fun OnboardingTitleTextPreview() {
    // Supplies the colour scheme that the default onBackground colour reads from.
    MaterialTheme {
        OnboardingTitleText(
            modifier = Modifier.padding(16.dp),
            text = stringResource(id = R.string.onboarding_title),
        )
    }
}

@Composable
fun OnboardingSubtitleText(
    text: String,
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Alignment.Start,
    textAlign: TextAlign = TextAlign.Start
) {
    // copy keeps titleLarge's font family and spacing but sets 24sp Light; unlike the title, the
    // colour is fixed to onBackground and is not a parameter.
    val textStyle = MaterialTheme.typography.titleLarge.copy(
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 24.sp,
        fontWeight = FontWeight.Light
    )
    // The explicit textAlign argument takes precedence over any alignment in the style.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().wrapContentWidth(alignment),
        style = textStyle,
        textAlign = textAlign,
    )
}
