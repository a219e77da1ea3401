/*
 * Defines the label text styles for bottom bar items in their unselected and selected states.
 */
package com.velbelix.tv.media.presentation.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.velbelix.media.R

val bottomBarUnSelected = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily.Default,
    letterSpacing = 0.5.sp,
    lineHeight = 16.sp
)
/**
 * Uses the bundled sf_font_family resource instead of the default family, and leaves letter
 * spacing unspecified.
 */
val bottomBarSelected = TextStyle(
    fontSize = 9.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(R.font.sf_font_family)),
    lineHeight = 12.sp
)
