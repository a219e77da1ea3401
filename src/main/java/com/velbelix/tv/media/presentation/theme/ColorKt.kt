package com.velbelix.tv.media.presentation.theme

import androidx.compose.ui.graphics.Color

/**
 * The input is hex without the leading '#', for example "FF0000" or "80FF0000"; a malformed string
 * makes parseColor throw IllegalArgumentException.
 */
fun parseColor(colorString: String): Color =
    Color(android.graphics.Color.parseColor("#$colorString"))

val BackgroundLight = Color(0xFFFFFFFF) //White
val BackgroundDark = Color(0xFF1B1C1E)
val RedCommon = Color(0xFFEB2027)
/**
 * This is RedCommon with alpha 0.5, so about 0x80 out of 0xFF.
 */
val RedCommonWithAlpha = RedCommon.copy(alpha = 0.5f)
val RedButtonDark = Color(0xFFFFDDDD)
val TransparentColor = Color.Transparent //transparent
val TintColor = Color.White //White
val TintColorIcon = Color(0xB3747474)
val TintColorPlaying = Color.Transparent//transparent

val OnSecondaryBackgroundDark = Color(0xFF1E1E1E)
val OnSecondaryBackgroundLight = Color(0xFFFFFFFF)
val OnTernaryBackgroundDark = Color(0xFF414347)
val OnTernaryBackgroundLight = Color(0xFFFAFAFA)
/**
 * This is an alias, so changing OnTernaryBackgroundDark also changes the dark surface container.
 */
val SurfaceContainerDark = OnTernaryBackgroundDark
val SurfaceContainerLight = Color(0xFFF4F4F4)
val ProfileSwitchBackgroundDark = Color(0xFF232426)
val ProfileSwitchBackgroundLight = Color(0xFFFFFFFF)
val GrayScaleGray2Light = Color(0xFF747474)
val TextColorLight = Color(0xFF262626)
val RedCommonLight = RedCommon
val GrayScaleGray2Dark = Color(0xFFC7C7C7)
val RedCommonDark = RedCommonLight
val TextBlackColorLight = TextColorLight
val TextBlackColorDark = BackgroundLight

val OnSurfaceColorTitleLight = Color(0xFF262626)
val OnSurfaceColorTitleDark = SurfaceContainerLight
val Gray0Light = Color(0xFF0A0A0A)
val Gray0Dark = Color(0xFFFFFFFF)
/**
 * This is a raw Long ARGB value, not a Color, so it must be wrapped in Color(...) before use.
 */
val MINI_PLAYER_BAKGROUND = 0xFF11111A

/**
 * These alias chains all resolve to RedCommon and the GrayScaleGray2 shades, so editing a base
 * color changes every bottom bar role.
 */
val BottomBarSelectedLight = RedCommonDark
val BottomBarUnSelectedLight = GrayScaleGray2Light
val BottomBarSelectedIconLight = BottomBarSelectedLight
val BottomBarUnSelectedIconLight = BottomBarUnSelectedLight
val BottomBarSelectedDark = BottomBarSelectedIconLight
val BottomBarUnSelectedDark = GrayScaleGray2Dark
val BottomBarSelectedIconDark = BottomBarSelectedDark
val BottomBarUnSelectedIconDark = BottomBarUnSelectedDark
