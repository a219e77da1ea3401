/*
 * Two composables draw one radio station as a clickable row: an image box, a text column and a
 * play or stop button. The image box stacks the station logo on a coloured tile over the album
 * art, the column shows the station name and a one-line artist and title, and the button reflects
 * isPlaying. Each takes a nullable Station and falls back to empty strings, a light gray tile and
 * the play icon when fields are missing. The row and its button both call the same onClicked, so
 * the caller decides what a tap does. The landscape variant keeps the same structure with larger
 * images and icon and a larger song-line text style.
 */
package com.velbelix.tv.media.presentation.radio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velbelix.media.R
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.media.extension.toColorOrDefault
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.tintColor
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.rememberCoilPainter

/**
 * Portrait row. The 100dp-wide image box puts the 70dp logo tile at its start and the 62dp album
 * art at its end, so the art spans 38dp to 100dp and its first 32dp sit under the tile.
 */
@Composable
fun RadioStationItem(
    station: Station?,
    onClicked:() -> Unit,
) {
    // clickable comes before both padding calls, so the tap area covers the padded bounds too; the
    // two padding calls add up to 8dp start, 1dp end and 10dp bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClicked() }
            .padding(bottom = 10.dp)
            .padding(start = 8.dp, end = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(70.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Falls back to an empty string when station, songInfo or the cover URL is null.
            val albumCoverArt = station?.songInfo?.albumCoverArt ?: ""
            Image(
                painter = rememberCoilPainter(albumCoverArt),
                contentDescription = null,
                modifier = Modifier
                    .width(62.dp)
                    .height(62.dp)
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(4.dp))
            )
            // The tile is declared after the album art Image, so it draws on top of it. Its colour
            // comes from colorHex through toColorOrDefault, and LightGray is used only when
            // station or colorHex is null.
            Box(
                modifier = Modifier
                    .width(70.dp)
                    .height(70.dp)
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(3.dp))
                    .background(station?.colorHex?.toColorOrDefault() ?: Color.LightGray),
                contentAlignment = Alignment.CenterStart
            ) {
                // The logo has the same size and corner radius as its tile, so it fills the tile
                // exactly. Like the cover art, it falls back to an empty string.
                val androidDefaultLogo = station?.androidDefaultLogo ?: ""
                Image(
                    painter = rememberCoilPainter(androidDefaultLogo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(70.dp)
                        .height(70.dp)
                        .align(Alignment.CenterStart)
                        .clip(RoundedCornerShape(3.dp)),
                )
            }
        }
        Spacer(Modifier.width(5.dp))
        // weight(1f) gives the text column whatever width is left after the 100dp box, the 5dp
        // spacer and the icon button, so long text is cut at one line instead of pushing the
        // button off the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = station?.name ?: "",
                maxLines = 1,
                style = typography.displayLarge.copy(color = MaterialTheme.colorScheme.onSurface),
            )
            Spacer(Modifier.height(2.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The artist and the dot separator appear only for a non-empty artist; otherwise
                // the title starts at the left edge. Inside this branch station is smart-cast to
                // non-null, which is why the next line reads station.songInfo without a safe call
                // on station.
                if (station?.songInfo?.artist?.isNotEmpty() == true) {
                    Text(
                        text = station.songInfo?.artist ?: "",
                        maxLines = 1,
                        style = typography.displaySmall.copy(
                            MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )
                    Spacer(Modifier.width(4.dp))
                    // The 4dp circle between two 4dp spacers acts as the separator dot between
                    // artist and title.
                    Box(
                        modifier = Modifier
                            .size(4.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.onBackground)
                    )
                    Spacer(Modifier.width(4.dp))
                }
                Text(
                    text = station?.songInfo?.title ?: "",
                    maxLines = 1,
                    style = typography.displaySmall.copy(MaterialTheme.colorScheme.onSurface),
                )
            }
        }

        // Chooses the stop icon only when isPlaying is exactly true; a null station or a null or
        // false isPlaying gives the play icon. The resource id is passed to Coil as the model.
        val painter = rememberAsyncImagePainter(
            model = if (station?.isPlaying == true) R.drawable.ic_stop_player else R.drawable.ic_play_list
        )

        // The button calls the same onClicked as the whole row, so a tap on the icon and a tap
        // elsewhere in the row lead to the same action. The tint turns redCommon while playing.
        IconButton(onClick = { onClicked() }) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(60.dp)
                    .height(60.dp),
                tint = if (station?.isPlaying == true) redCommon else tintColor
            )
        }
    }
}

/**
 * Landscape row. The image box grows to 120 by 90dp with a 90dp tile and 82dp art, so the art
 * spans 38dp to 120dp and its first 52dp sit under the tile. The icon is 80dp.
 */
@Composable
fun RadioStationItemLandScape(
    station: Station?,
    onClicked:() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClicked() }
            .padding(bottom = 10.dp)
            .padding(start = 8.dp, end = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As in portrait, the album art is declared first and the tile second, so the tile draws
        // on top.
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(90.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val albumCoverArt = station?.songInfo?.albumCoverArt ?: ""
            Image(
                painter = rememberCoilPainter(albumCoverArt),
                contentDescription = null,
                modifier = Modifier
                    .width(82.dp)
                    .height(82.dp)
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(4.dp))
            )
            // Same colour rule as portrait: toColorOrDefault on colorHex, with LightGray only when
            // station or colorHex is null.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(90.dp)
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(3.dp))
                    .background(station?.colorHex?.toColorOrDefault() ?: Color.LightGray),
                contentAlignment = Alignment.CenterStart
            ) {
                val androidDefaultLogo = station?.androidDefaultLogo ?: ""
                Image(
                    painter = rememberCoilPainter(androidDefaultLogo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(90.dp)
                        .height(90.dp)
                        .align(Alignment.CenterStart)
                        .clip(RoundedCornerShape(3.dp)),
                )
            }
        }
        Spacer(Modifier.width(5.dp))
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = station?.name ?: "",
                maxLines = 1,
                style = typography.displayLarge.copy(color = MaterialTheme.colorScheme.onSurface),
            )
            Spacer(Modifier.height(2.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Same artist rule as portrait, but the artist and title use displayMedium instead
                // of displaySmall.
                if (station?.songInfo?.artist?.isNotEmpty() == true) {
                    Text(
                        text = station.songInfo?.artist ?: "",
                        maxLines = 1,
                        style = typography.displayMedium.copy(
                            MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )
                    Spacer(Modifier.width(4.dp))
                    Box(
                        modifier = Modifier
                            .size(4.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.onBackground)
                    )
                    Spacer(Modifier.width(4.dp))
                }
                Text(
                    text = station?.songInfo?.title ?: "",
                    maxLines = 1,
                    style = typography.displayMedium.copy(MaterialTheme.colorScheme.onSurface),
                )
            }
        }

        // Same play or stop choice as portrait: stop only when isPlaying is true.
        val painter = rememberAsyncImagePainter(
            model = if (station?.isPlaying == true) R.drawable.ic_stop_player else R.drawable.ic_play_list
        )

        // Same shared onClicked and tint rule as the portrait button, with the icon enlarged to
        // 80dp.
        IconButton(onClick = { onClicked() }) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(80.dp)
                    .height(80.dp),
                tint = if (station?.isPlaying == true) redCommon else tintColor
            )
        }
    }
}
