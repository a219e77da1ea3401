package com.velbelix.tv.media.presentation.screen.player.full

import android.graphics.Typeface
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.google.android.material.textview.MaterialTextView
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData
import com.velbelix.tv.domain.model.resp.song.SongInfo
import com.velbelix.tv.media.presentation.theme.font.FontFamilyProvider

@Suppress("FrequentlyChangingValue", "CyclomaticComplexMethod", "LongMethod")
@Composable
fun CurrentPlayer(data: PlayerData?, info: SongInfo?, padding: Dp = 16.dp) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(MaterialTheme.colorScheme.background)
    ) {

        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
        ) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Null player data falls back to empty strings, so the header still lays out
                // without a current item.
                CurrentPlayHeader(
                    data?.trackCoverUrl ?: "",
                    data?.title ?: "",
                    data?.subTitle ?: "",
                    MaterialTheme.colorScheme.background,
                )

                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Starts false and is rewritten after every layout pass from the measured
                    // sizes.
                    var isScrollable by remember { mutableStateOf(false) }
                    val playerType = data?.playerType
                    // Podcasts show their biography, everything else the song lyrics
                    val lyricsString =
                        if (playerType == PlayerType.PODCAST) data?.biographyHtmlString ?: ""
                        else info?.lyricsHtml ?: ""
                    // An empty string parses to empty text, so a null biography or lyrics leaves
                    // the view blank rather than failing.
                    val spanned = HtmlCompat.fromHtml(lyricsString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    val scrollState = rememberScrollState()

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(scrollState)
                            .onGloballyPositioned { coordinates ->
                                val contentHeight = coordinates.size.height
                                // maxValue is the largest scroll offset in pixels, zero when the
                                // content fits, so it is not the visible height; it is compared
                                // against the full content height measured here.
                                val viewportHeight = scrollState.maxValue
                                val shouldScroll = contentHeight > viewportHeight
                                isScrollable = shouldScroll
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Add space at the top
                        Spacer(modifier = Modifier.height(30.dp))

                        // update runs again on every recomposition, so text, color, font and size
                        // are reapplied to the same view each time spanned changes.
                        AndroidView(
                            factory = {
                                MaterialTextView(it).apply {
                                    // Alignment follows the view's gravity, which is left at its
                                    // default here.
                                    textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                                }
                            }, modifier = Modifier.fillMaxWidth(), update = {
                                it.text = spanned
                                it.setTextColor(Color.White.toArgb())
                                it.typeface = FontFamilyProvider.sfFontRegularTypeface
                                it.textSize = 20f
                                it.setTypeface(FontFamilyProvider.sfFontRegularTypeface, Typeface.NORMAL)
                                it.setLineSpacing(3f, 1.5f)
                            })

                        // Add space at the bottom
                        Spacer(modifier = Modifier.height(30.dp))
                    }

                    // The ramp runs over 100 pixels from the top of each fade box. The boxes are
                    // only 30dp tall, so how much of the 0.3 to 0.9 alpha ramp shows depends on
                    // screen density.
                    val fadeDistance = 100f
                    val gradient = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.background.copy(alpha = 0.3f),
                            MaterialTheme.colorScheme.background.copy(alpha = 0.9f)
                        ), startY = 0f, endY = fadeDistance
                    )

                    // Declared after the scrolling Column so it draws on top, fading text as it
                    // passes under the top edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .background(gradient)
                            .align(Alignment.TopCenter)
                    )

                    // Uses the same top-to-bottom gradient as the top box, so it also gets more
                    // opaque toward its lower edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .background(gradient)
                            .align(Alignment.BottomCenter)
                    )
                }
                // Small gap below the lyrics area before the end of the column.
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}
