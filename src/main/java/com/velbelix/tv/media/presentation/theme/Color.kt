package com.velbelix.tv.media.presentation.theme

import androidx.compose.ui.graphics.Color

/**
 * The input is hex without the leading '#', for example "FF0000" or "80FF0000"; a malformed string
 * makes parseColor throw IllegalArgumentException.
 */
fun parseColor(colorString: String): Color =
    Color(android.graphics.Color.parseColor("#$colorString"))

val backgroundLight = Color(0xFFFFFFFF) //White
val backgroundDark = Color(0xFF1B1C1E)
val redCommon = Color(0xFFEB2027)
/**
 * This is redCommon with alpha 0.5, so about 0x80 out of 0xFF.
 */
val redCommonWithAlpha = redCommon.copy(alpha = 0.5f)
val redButtonDark = Color(0xFFFFDDDD)
val transparentColor = Color.Transparent //transparent
val tintColor = Color.White //White
val tintColorIcon = Color(0xB3747474)
val tintColorPlaying = Color.Transparent//transparent

val onSecondaryBackgroundDark = Color(0xFF1E1E1E)
val onSecondaryBackgroundLight = Color(0xFFFFFFFF)
val onTernaryBackgroundDark = Color(0xFF414347)
val onTernaryBackgroundLight = Color(0xFFFAFAFA)
/**
 * This is an alias, so changing onTernaryBackgroundDark also changes the dark surface container.
 */
val surfaceContainerDark = onTernaryBackgroundDark
val surfaceContainerLight = Color(0xFFF4F4F4)
val profileSwitchBackgroundDark = Color(0xFF232426)
val profileSwitchBackgroundLight = Color(0xFFFFFFFF)
val grayScaleGray2Light = Color(0xFF747474)
val textColorLight = Color(0xFF262626)
val redCommonLight = redCommon
val grayScaleGray2Dark = Color(0xFFC7C7C7)
val redCommonDark = redCommonLight
val textBlackColorLight = textColorLight
val textBlackColorDark = backgroundLight

val onSurfaceColorTitleLight = Color(0xFF262626)
val onSurfaceColorTitleDark = surfaceContainerLight
val gray0Light = Color(0xFF0A0A0A)
val gray0Dark = Color(0xFFFFFFFF)
/**
 * This is a raw Long ARGB value, not a Color, so it must be wrapped in Color(...) before use.
 */
val MINI_PLAYER_BAKGROUND = 0xFF11111A

/**
 * These alias chains all resolve to redCommon and the GrayScaleGray2 shades, so editing a base
 * color changes every bottom bar role.
 */
val bottomBarSelectedLight = redCommonDark
val bottomBarUnSelectedLight = grayScaleGray2Light
val bottomBarSelectedIconLight = bottomBarSelectedLight
val bottomBarUnSelectedIconLight = bottomBarUnSelectedLight
val bottomBarSelectedDark = bottomBarSelectedIconLight
val bottomBarUnSelectedDark = grayScaleGray2Dark
val bottomBarSelectedIconDark = bottomBarSelectedDark
val bottomBarUnSelectedIconDark = bottomBarUnSelectedDark
