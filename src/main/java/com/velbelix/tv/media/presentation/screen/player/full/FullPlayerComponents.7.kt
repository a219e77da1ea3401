package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velbelix.common.model.PlayerData
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.rememberCoilPainter

@Composable
fun CurrentPlayHeader(
    imageUrl: String, title: String, subtitle: String, background: Color,
) {

    // 120.dp height minus 16.dp padding on each side leaves 88.dp of content height, which fits
    // the 80.dp cover.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .height(120.dp)
            .padding(16.dp), verticalAlignment = Alignment.Bottom
    ) {
        // 专辑封面
        Image(
            painter = rememberCoilPainter(imageUrl),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .width(80.dp)
                .aspectRatio(1f)
        )

        Spacer(modifier = Modifier.width(16.dp))
        // 歌曲信息
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = subtitle,
                style = typography.displaySmall.copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
            )
        }
        // This Spacer sets a height inside a Row, where only width advances layout, so it adds no
        // gap after the text column.
        Spacer(modifier = Modifier.height(16.dp))

    }
}

@Composable
fun FullPlayerBackground(data: PlayerData?, modifier: Modifier = Modifier) {
    // The colour scheme is read once here so the background lambda uses the theme active at
    // composition.
    val colorScheme = MaterialTheme.colorScheme
    Box(
        modifier = modifier.background(colorScheme.onBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // A null data or null trackCoverUrl gives Coil a null model, so the painter loads nothing
        // and the Box background colour shows through.
        val painter = rememberAsyncImagePainter(model = data?.trackCoverUrl)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .fillMaxSize()
                .blur(32.dp),
            contentScale = ContentScale.Crop
        )
    }
}
