/*
 * Composables that draw the archive screen's list and grid cells: podcast tiles and
 * favorite-station rows, each in a portrait and a landscape size. Every function is stateless. It
 * takes plain values or a nullable Station plus callbacks, and Compose remembers only the image
 * painters. Podcast tiles read taps and long presses through pointerInput gestures. Station rows
 * send both the row click and the button click to one onClicked. The landscape variants keep the
 * same structure and behaviour and change only sizes, spacing and text styles.
 */
package com.velbelix.tv.media.presentation.screen.archive

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.velbelix.media.R
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.media.extension.toColorOrDefault
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.tintColor
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.rememberCoilPainter

/**
 * Portrait podcast tile. isRow chooses between a vertical card (a square image as wide as the
 * cell, above two one-line texts) and a horizontal row (a 60dp thumbnail beside the texts). Both
 * layouts share the same gesture handling.
 */
@Composable
fun PodcastGridItem(
    title: String?,
    subtitle: String?,
    urlThumbnailPhone: String?,
    isRow: Boolean = false,
    id: String? = null,
    onClick: (id: String?) -> Unit,
    onLongClick: () -> Unit
) {
    // The zero padding adds no space, so this Box only wraps whichever layout the branch below
    // picks.
    Box(
        modifier = Modifier.padding(0.dp)
    ) {
        // isRow defaults to false, so callers get the card layout unless they ask for the row.
        if (!isRow) {
            // pointerInput is keyed on id, onClick and onLongClick. When any of them changes, the
            // gesture coroutine restarts, so a recycled cell never fires a stale id or lambda.
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .pointerInput(id, onClick, onLongClick) {
                        // detectTapGestures tells a long press from a tap. A long press always
                        // calls onLongClick. A tap calls onClick only when id is non-null, so with
                        // the default null id, taps do nothing.
                        detectTapGestures(
                            onLongPress = {
                                onLongClick()
                            },
                            onTap = {
                                id?.run {
                                    // The outer id is passed here. It is the same value as the run
                                    // receiver and is known to be non-null at this point, although
                                    // onClick's parameter type still allows null.
                                    onClick(id)
                                }
                            }
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When urlThumbnailPhone is null, neither the image nor any placeholder is drawn.
                // The tile then starts with the 8dp spacer and ends up shorter than tiles that
                // have artwork.
                urlThumbnailPhone?.run {
                    // aspectRatio(1f) after fillMaxWidth makes the image square at the column's
                    // inner width. For example, a 176dp cell minus 8dp padding on each side gives
                    // a 160x160dp image.
                    Image(
                        painter = rememberCoilPainter(urlThumbnailPhone),
                        contentDescription = "Podcast Image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(6.dp))
                            .aspectRatio(1f)
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                // A null title becomes an empty string, which still reserves one text line.
                // maxLines = 1 keeps long titles to a single line.
                Text(
                    text = title ?: "",
                    maxLines = 1,
                    style = typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold
                    )
                )

                Spacer(modifier = Modifier.height(2.dp))
                // This uses the same titleSmall base as the title but overrides the size to 14sp
                // and uses the variant colour, so the subtitle reads as secondary.
                Text(
                    text = subtitle ?: "",
                    maxLines = 1,
                    style = typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp
                    )
                )
            }
        } else {
            // Row layout with the same gesture keys and tap/long-press rules as the card branch.
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .pointerInput(id, onClick, onLongClick) {
                        detectTapGestures(
                            onLongPress = {
                                onLongClick()
                            },
                            onTap = {
                                id?.run {
                                    onClick(id)
                                }
                            }
                        )
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                urlThumbnailPhone?.run {
                    Image(
                        painter = rememberCoilPainter(urlThumbnailPhone),
                        contentDescription = "Podcast Image",
                        modifier = Modifier
                            .width(60.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .aspectRatio(1f)
                    )
                }
                // This 10dp gap is drawn even when the thumbnail is missing, so the texts are then
                // indented by 10dp from the padding edge.
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title ?: "",
                        maxLines = 1,
                        style = typography.titleSmall.copy(
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )
                    // Here the texts are 6dp apart, not the card's 2dp, and the subtitle uses
                    // displaySmall instead of a resized titleSmall.
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = subtitle ?: "",
                        maxLines = 1,
                        style = typography.displaySmall.copy(
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )
                }
            }
        }
    }
}

/**
 * Landscape podcast tile. The card branch is identical to PodcastGridItem. The row branch enlarges
 * the thumbnail to 90dp and uses the medium title and display styles. Tap, long-press and null
 * handling are unchanged.
 */
@Composable
fun PodcastGridItemLandScape(
    title: String?,
    subtitle: String?,
    urlThumbnailPhone: String?,
    isRow: Boolean = false,
    id: String? = null,
    onClick: (id: String?) -> Unit,
    onLongClick: () -> Unit
) {
    Box(
        modifier = Modifier.padding(0.dp)
    ) {
        if (!isRow) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .pointerInput(id, onClick, onLongClick) {
                        detectTapGestures(
                            onLongPress = {
                                onLongClick()
                            },
                            onTap = {
                                id?.run {
                                    onClick(id)
                                }
                            }
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                urlThumbnailPhone?.run {
                    Image(
                        painter = rememberCoilPainter(urlThumbnailPhone),
                        contentDescription = "Podcast Image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(6.dp))
                            .aspectRatio(1f)
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = title ?: "",
                    maxLines = 1,
                    style = typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold
                    )
                )

                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle ?: "",
                    maxLines = 1,
                    style = typography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp
                    )
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .pointerInput(id, onClick, onLongClick) {
                        detectTapGestures(
                            onLongPress = {
                                onLongClick()
                            },
                            onTap = {
                                id?.run {
                                    onClick(id)
                                }
                            }
                        )
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The thumbnail is 90dp square here, versus 60dp in the portrait row.
                urlThumbnailPhone?.run {
                    Image(
                        painter = rememberCoilPainter(urlThumbnailPhone),
                        contentDescription = "Podcast Image",
                        modifier = Modifier
                            .width(90.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .aspectRatio(1f)
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // titleMedium and displayMedium replace the portrait row's titleSmall and
                    // displaySmall, so the text scales with the larger thumbnail.
                    Text(
                        text = title ?: "",
                        maxLines = 1,
                        style = typography.titleMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = subtitle ?: "",
                        maxLines = 1,
                        style = typography.displayMedium.copy(
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )
                }
            }
        }
    }
}

/**
 * Favorite-station row: overlapping station logo and album art, then the name and slogan, then a
 * play/stop button. A null station is drawn with empty texts, empty image sources, a light-gray
 * logo backdrop and the play icon.
 */
@Composable
fun FavoriteStationItem(station: Station?, onClicked: () -> Unit) {
    // clickable comes before both paddings, so the clickable area includes the padding around the
    // row. The IconButton handles its own click, so pressing it does not also trigger this row
    // click.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClicked() }
            .padding(bottom = 10.dp)
            .padding(start = 8.dp, end = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 78x70dp box stacks two layers. The album cover is 62dp, aligned to the end, spanning
        // x 16–78. The logo square is 70dp, aligned to the start, spanning x 0–70. The logo is
        // declared later, so it is drawn on top, leaving an 8dp strip of the cover visible on the
        // right.
        Box(
            modifier = Modifier
                .width(78.dp)
                .height(70.dp)
        ) {
            // If the station or its song info is null, an empty string is passed to
            // rememberCoilPainter instead of skipping the image.
            Image(
                painter = rememberCoilPainter(station?.songInfo?.albumCoverArt ?: ""),
                contentDescription = null,
                modifier = Modifier
                    .width(62.dp)
                    .height(62.dp)
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(4.dp))
            )
            // The backdrop colour comes from colorHex via toColorOrDefault. LightGray is used only
            // when the station or colorHex is null. clip comes before background, so the fill gets
            // the 3dp rounded corners.
            Box(
                modifier = Modifier
                    .width(70.dp)
                    .height(70.dp)
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        color = station?.colorHex?.toColorOrDefault() ?: Color.LightGray
                    ),
                contentAlignment = Alignment.CenterStart

            ) {
                // The logo covers the same 70dp square as its backdrop, so any transparent areas
                // of the logo show the station colour behind it.
                Image(
                    painter = rememberCoilPainter(station?.androidDefaultLogo ?: ""),
                    contentDescription = null,
                    modifier = Modifier
                        .width(70.dp)
                        .height(70.dp)
                        .align(Alignment.CenterStart)
                        .clip(RoundedCornerShape(3.dp))
                )
            }
        }
        Spacer(modifier = Modifier.width(5.dp))
        // weight(1f) makes the text column take whatever width is left after the fixed artwork,
        // the 5dp spacer and the icon button. This pushes the button to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = station?.name ?: "",
                maxLines = 1,
                style = typography.displayLarge.copy(
                    color = MaterialTheme.colorScheme.onSurface
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = station?.slogan ?: "",
                maxLines = 1,
                style = typography.displaySmall.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        }
        // The icon resource follows isPlaying. Comparing with true treats a null station or a null
        // flag as not playing, which shows the play icon.
        val painter: AsyncImagePainter =
            rememberAsyncImagePainter(if (station?.isPlaying == true) {
                R.drawable.ic_stop_player
            } else {
                R.drawable.ic_play_list
            })

        // The button calls the same onClicked as the whole row, so both lead to the same action.
        IconButton(onClick = { onClicked() }) {
            // The tint follows the same isPlaying test as the painter: redCommon with the stop
            // icon, tintColor with the play icon.
            Icon(
                painter = painter, contentDescription = null,
                modifier = Modifier
                    .width(60.dp)
                    .height(60.dp),
                tint = if (station?.isPlaying == true) {
                    redCommon
                } else {
                    tintColor
                }
            )
        }
    }
}

/**
 * Landscape station row. The box is 98x90dp, the cover 82dp and the logo square 90dp, which again
 * leaves an 8dp strip of cover visible (98 − 90). It uses titleMedium and displayMedium text, a
 * 5dp gap between them and a 100dp icon. Null and click behaviour match FavoriteStationItem.
 */
@Composable
fun FavoriteStationItemLandscape(station: Station?, onClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClicked() }
            .padding(bottom = 10.dp)
            .padding(start = 8.dp, end = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .width(98.dp)
                .height(90.dp)
        ) {
            Image(
                painter = rememberCoilPainter(station?.songInfo?.albumCoverArt ?: ""),
                contentDescription = null,
                modifier = Modifier
                    .width(82.dp)
                    .height(82.dp)
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(4.dp))
            )
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(90.dp)
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        color = station?.colorHex?.toColorOrDefault() ?: Color.LightGray
                    ),
                contentAlignment = Alignment.CenterStart

            ) {
                Image(
                    painter = rememberCoilPainter(station?.androidDefaultLogo ?: ""),
                    contentDescription = null,
                    modifier = Modifier
                        .width(90.dp)
                        .height(90.dp)
                        .align(Alignment.CenterStart)
                        .clip(RoundedCornerShape(3.dp))
                )
            }
        }
        Spacer(modifier = Modifier.width(5.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = station?.name ?: "",
                maxLines = 1,
                style = typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface
                )
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = station?.slogan ?: "",
                maxLines = 1,
                style = typography.displayMedium.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        }
        // The same isPlaying test selects the stop or play drawable as in the portrait row.
        val painter: AsyncImagePainter =
            rememberAsyncImagePainter(if (station?.isPlaying == true) {
                R.drawable.ic_stop_player
            } else {
                R.drawable.ic_play_list
            })

        IconButton(onClick = { onClicked() }) {
            // The 100dp icon is larger than the portrait row's 60dp, and the tint follows the same
            // isPlaying test as the painter.
            Icon(
                painter = painter, contentDescription = null,
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp),
                tint = if (station?.isPlaying == true) {
                    redCommon
                } else {
                    tintColor
                }
            )
        }
    }
}
