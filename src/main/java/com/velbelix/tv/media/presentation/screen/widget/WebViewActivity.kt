/*
 * Hosts WebViewScreen as the activity's whole Compose content, passing it the URL from the
 * launching intent's "URL_KEY" extra.
 */
package com.velbelix.tv.media.presentation.screen.widget

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class WebViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val url = intent.getStringExtra("URL_KEY") ?: ""
            WebViewScreen(url)
        }
    }
}
