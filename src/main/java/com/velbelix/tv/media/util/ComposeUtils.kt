package com.velbelix.tv.media.util

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

/** Wide layouts (rows of several items) from the medium width class up. */
fun showLandscape(windowSizeClass: WindowSizeClass): Boolean =
    windowSizeClass.widthSizeClass != WindowWidthSizeClass.Compact

@JvmName("showLandscapeOf")
fun WindowSizeClass.showLandscape(): Boolean = showLandscape(this)

/** Centres the content and keeps it to a readable width on wide screens. */
fun Modifier.supportWideScreen(): Modifier = fillMaxWidth().wrapContentWidth().widthIn(max = 840.dp)

@Composable
fun rememberCoilPainter(url: String): Painter = rememberAsyncImagePainter(url)
