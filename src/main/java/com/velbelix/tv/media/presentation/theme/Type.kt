/*
 * Defines the app's fixed layout sizes in dp and its text styles in sp, so text follows the user's
 * font scale while the dp sizes do not. The typography value fills eleven Material slots, all in
 * the sfFontFamily from FontFamilyProvider, and WelranixTVTheme passes it to MaterialTheme. Slots
 * it leaves out, such as headlineLarge and the label styles, keep Material's default style and
 * font. Here the display slots hold small text (12.5 to 18sp), below the 20sp titles, and
 * titleMedium and titleLarge differ only in weight (SemiBold versus Black). The three standalone
 * styles at the end cannot be reached through MaterialTheme.typography.
 */
package com.velbelix.tv.media.presentation.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velbelix.tv.media.presentation.theme.font.FontFamilyProvider

/**
 * These dp values are used as plain constants and are not part of the theme, so changing them does
 * not affect anything read through MaterialTheme.
 */
val APP_TOP_PADDING = 25.dp
val CIRCULAR_ICON = 62.dp
val CIRCULAR_ICON_END = 16.dp
/**
 * Is 20dp larger than CIRCULAR_ICON (82 versus 62).
 */
val CIRCULAR_ICON_BUTTON_LANDSCAPE = 82.dp
/**
 * Room kept under the last list item so the mini player does not cover it.
 */
val MINI_PLAYER_HEIGHT_UNIT = 160.dp

// Set of Material typography styles
val typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    ),
    titleMedium = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        lineHeight = 23.87.sp,
    ),
    bodySmall = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 14.sp,
    ),

    titleLarge = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 20.sp,
        lineHeight = 23.87.sp,
    ),
    headlineMedium = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 26.sp,
        lineHeight = 31.sp
    ),
    titleSmall = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 20.sp
    ),
    headlineSmall = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 22.sp
    ),
    displayMedium = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 17.sp
    ),
    displaySmall = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.5.sp,
        lineHeight = 14.sp
    ),
    displayLarge = TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 18.sp,
        lineHeight = 20.sp
    )
)
/**
 * Light weight, 21sp with a 23sp line height, which is larger than every Typography slot except
 * headlineMedium at 26sp.
 */
val settingTextStyle =
    TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Light,
        fontSize = 21.sp,
        lineHeight = 23.sp,
    )
/**
 * Light weight at 13sp with 16sp line height; like settingTextStyle it is used directly, not
 * through MaterialTheme.typography.
 */
val profileTextStyle =
    TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Light,
        fontSize = 13.sp,
        lineHeight = 16.sp,
    )

/**
 * Bold 24sp, the largest body text, used directly like settingTextStyle.
 */
val bodyXLTextStyle =
    TextStyle(
        fontFamily = FontFamilyProvider.sfFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 28.sp,
    )
