/*
 * Supplies a factory that builds a text view which finds web addresses in its text and shows them
 * as clickable white links; MaterialTextViewTemplate has the CurrentPlayerLinkText signature, so
 * it can be passed as one.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import android.content.Context
import android.text.util.Linkify
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.android.material.textview.MaterialTextView

typealias CurrentPlayerLinkText = (Context) -> MaterialTextView

fun MaterialTextViewTemplate(context: Context): MaterialTextView {
    return MaterialTextView(context).apply {
        autoLinkMask = Linkify.WEB_URLS
        linksClickable = true
        setLinkTextColor(Color.White.toArgb())
    }
}
