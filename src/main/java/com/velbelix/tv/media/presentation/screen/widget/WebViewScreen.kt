/*
 * Embeds an Android WebView in Compose that fills the available space and loads the given URL when
 * the view is created.
 */
package com.velbelix.tv.media.presentation.screen.widget

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewScreen(url: String) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webViewClient = WebViewClient()
                // Runs only inside the factory, so a later url value is not loaded without an
                // update block.
                loadUrl(url)
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}
