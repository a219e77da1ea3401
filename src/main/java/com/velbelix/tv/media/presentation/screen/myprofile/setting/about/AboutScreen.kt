/*
 * Shows the app's about page in a full-size WebView, with a shimmer placeholder covering it until
 * the page finishes loading. The screen collects the view model's app detail flow and builds the
 * WebView only once that detail carries an about URL. It triggers the fetch from its own
 * composition body. A page view event goes to the shared view model when the screen first
 * composes.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.about

import android.graphics.Color
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.ShimmerEffect

@Composable
fun AboutScreen(
    navController: NavController,
    parentNavController: NavController,
    model: AboutViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel
) {
    val state by model.appDetailResp.collectAsState()
    // Remembered across recompositions and starts true, so the shimmer covers the WebView from the
    // start; only the page-finished callback clears it.
    var isLoading by remember { mutableStateOf(true) }

    // Keyed on Unit, so the page view is sent once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(KMGPageView.ABOUT.key)
    }

    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        state?.urlAboutView?.let {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).apply {
                            setBackgroundColor(Color.TRANSPARENT)
                            // Hide the shimmer placeholder once the page has loaded
                            webViewClient = object : WebViewClient() {
                                override fun onPageFinished(view: WebView?, url: String?) {
                                    super.onPageFinished(view, url)
                                    isLoading = false
                                }
                            }
                            // Runs only inside the factory, which builds the WebView once, so a
                            // later change of URL in state does not reload the page.
                            loadUrl(state?.urlAboutView ?: "")
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )
                // Drawn after the WebView in the same Box, so it sits on top of it.
                if (isLoading) {
                    ShimmerEffect(
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }

    model.getAppDetail()
}
