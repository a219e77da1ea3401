/*
 * Builds the scrolling rows of the discover home screen. Each section composable draws a heading
 * and a LazyRow, pads the row with a 16 dp leading spacer and a trailing spacer set by the caller,
 * and hands each ShowItem or Episode to a card composable. Cards shrink their width by fixed
 * amounts in landscape and pass taps up through callbacks that carry either the whole item or only
 * its id. Play and stop icons are chosen from the isPlaying values the cards receive, so the rows
 * show a new playback state only when callers recompose them with updated items.
 */
package com.velbelix.tv.media.presentation.screen.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter

import com.velbelix.media.R
import com.velbelix.tv.domain.model.resp.discover.ShowItem
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.theme.parseColor
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.presentation.theme.grayScaleGray2Dark
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.tintColor
import com.velbelix.tv.media.presentation.theme.font.FontFamilyProvider

/**
 * Emits its heading and LazyRow without a wrapping container, so the caller's layout scope decides
 * how the two are stacked.
 */
@Composable
fun LiveShowsSection(
  liveShows: List<ShowItem>,
  showWidth: Dp,
  rightPadding: Dp,
  sharedViewModel: MainViewModel,
  isLandscape: Boolean,
  tintColor: Color = MaterialTheme.colorScheme.primary
) {
  Text(
    text = "Canlı Yayında",
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 16.dp, bottom = 10.dp),
    style = typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)
  )
  LazyRow {
    // There is no spacedBy here; each LiveShowItem adds its own 8 dp start padding, so the first
    // card's image begins 24 dp from the edge.
    item { Spacer(modifier = Modifier.width(16.dp)) }
    // A tap builds a copy of the show whose isPlaying is inverted, with null counted as false, and
    // passes that copy to the handler returned by LiveShowClickHandler(sharedViewModel); for
    // example, null becomes true. The liveShows list itself is not modified here.
    items(liveShows) { LiveShowItem(it, showWidth, { selectedShow ->
      val isCurrentlyPlayng = selectedShow.isPlaying ?: false
      LiveShowClickHandler(sharedViewModel)(selectedShow.copy(isPlaying = !isCurrentlyPlayng))
    }, tintColor, isLandscape) }
    item {
      Spacer(modifier = Modifier.width(rightPadding))
    }
  }
}

/**
 * Places a topPadding gap both above the heading and below the row, so the section is framed
 * evenly.
 */
@Composable
fun LikedPodcastsSection(
  likedPodcasts: List<ShowItem>,
  imageWidth: Dp,
  topPadding: Dp,
  rightPadding: Dp,
  isLandscape: Boolean,
  onPodcastClick: (String) -> Unit
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Spacer(modifier = Modifier.height(topPadding))
    Text(
      text = "En Sevilen Podcastler",
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, bottom = 10.dp),
      style = typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)
    )
    LazyRow(
      horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      item { Spacer(modifier = Modifier.width(16.dp)) }
      // Taps report only the podcast id string; LikedPodcastItem ignores taps on items whose id is
      // null.
      items(likedPodcasts) { LikedPodcastItem(it, imageWidth, onPodcastClick, isLandscape) }
      item {
        Spacer(modifier = Modifier.width(rightPadding))
      }
    }
    Spacer(modifier = Modifier.height(topPadding))
  }
}

/**
 * Unlike the other sections, the heading has its own 10 dp top padding, and no spacer follows the
 * row.
 */
@Composable
fun MoodStationSection(
  moodStations: List<ShowItem>,
  showWidth: Dp,
  rightPadding: Dp,
  isLandscape: Boolean,
  onPlayStation: (String) -> Unit
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = "Her Moduna Eşlik Edecek",
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 10.dp, bottom = 10.dp),
      style = typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)
    )
    LazyRow(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      item { Spacer(modifier = Modifier.width(16.dp)) }
      items(moodStations) {
        MoodStationItem(it, showWidth, onPlayStation, isLandscape)
      }
      item {
        Spacer(modifier = Modifier.width(rightPadding))
      }
    }
  }
}

/**
 * The title defaults to the news heading, and both view models are passed unchanged to every
 * NewsItem card.
 */
@Composable
fun NewsSection(
  title: String = "Gündem",
  newsEpisodes: List<Episode>,
  imageWidthPodcast: Dp,
  rightPadding: Dp,
  topPadding: Dp,
  isLandscape: Boolean,
  isSmallText: Boolean = false,
  viewModel: DiscoverViewModel,
  sharedViewModel: MainViewModel
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = title,
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = topPadding, bottom = 10.dp),
      style = typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)
    )
    LazyRow(
      horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
      item { Spacer(modifier = Modifier.width(16.dp)) }
      items(newsEpisodes) {
        NewsItem(it, viewModel, imageWidthPodcast, isSmallText, isLandscape, sharedViewModel)
      }
      item {
        Spacer(modifier = Modifier.width(rightPadding))
      }
    }
    Spacer(modifier = Modifier.height(rightPadding))
  }
}

@Composable
fun LiveShowItem(
  show: ShowItem,
  showWidth: Dp,
  onItemClick: (ShowItem) -> Unit,
  tintColor: Color = MaterialTheme.colorScheme.primary,
  isLandscape: Boolean = false
) {
  // In landscape the card loses 100 dp, for example 300 dp becomes 200 dp. The 8 dp start padding
  // sits inside that width, so the square image is 192 dp on each side.
  val adjustedShowWidth = if (isLandscape) showWidth - 100.dp else showWidth
  val textSize = if (isLandscape) 18.sp else 20.sp
  val lineHeight = if (isLandscape) 20.sp else 21.sp

  // Shadow comes before clip so the shadow follows the rounded shape. Clickable comes after clip
  // so the touch ripple stays inside the rounded corners.
  Box(
    modifier = Modifier
      .width(adjustedShowWidth)
      .padding(start = 8.dp)
      .shadow(1.dp, shape = RoundedCornerShape(3.dp))
      .clip(shape = RoundedCornerShape(3.dp))
      .clickable { onItemClick(show) },
    contentAlignment = Alignment.TopStart
  ) {
    // A null logo becomes an empty-string model for Coil instead of null.
    Image(
      painter = rememberAsyncImagePainter(show.logo ?: ""),
      contentDescription = "Media Image",
      contentScale = ContentScale.FillBounds,
      modifier = Modifier
        .fillMaxWidth()
        .clip(shape = RoundedCornerShape(3.dp))
        .aspectRatio(1f)
    )
    // Drawn over the lower edge of the square image, because the Box stacks its children and this
    // Row is aligned to BottomStart.
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.SpaceBetween,
      modifier = Modifier
        .align(Alignment.BottomStart)
        .fillMaxWidth()
        .padding(16.dp)
    ) {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = show.slogan ?: "",
          style = TextStyle(
            color = Color.White,
            fontSize = textSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamilyProvider.sfFontFamily,
            lineHeight = lineHeight
          )
        )
        Text(
          text = show.name ?: "",
          style = typography.bodyLarge.copy(color = Color.White)
        )
      }
      // The weighted spacer takes all free width and pushes the play button to the right edge.
      Spacer(modifier = Modifier.weight(1f))
      // The button and the card both call onItemClick with the same show, so either one toggles
      // playback.
      IconButton(onClick = { onItemClick(show) }) {
        // A null isPlaying counts as not playing. The stop icon is drawn in white, and the play
        // icon uses the tintColor parameter, which shadows the theme value imported under the same
        // name.
        Icon(
          painter = rememberAsyncImagePainter(if (show.isPlaying == true) R.drawable.ic_stop_discover else R.drawable.ic_play_discover),
          contentDescription = null,
          modifier = Modifier.size(24.dp),
          tint = if (show.isPlaying == true) {
            Color.White
          } else tintColor
        )
      }
    }
  }
}

@Composable
fun LikedPodcastItem(
  podcast: ShowItem,
  imageWidth: Dp,
  onPodcastClick: (String) -> Unit,
  isLandscape: Boolean = false
) {
  // In landscape the card loses 120 dp, for example 260 dp becomes 140 dp, and the image stays
  // square at that width.
  val adjustedWidth = if (isLandscape) imageWidth - 120.dp else imageWidth
  // The tap does nothing when the podcast has no id.
  Column(
    modifier = Modifier
      .width(adjustedWidth)
      .clickable { podcast.id?.let { onPodcastClick(it) } },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Image(
      painter = rememberAsyncImagePainter(podcast.logo),
      contentDescription = "Media Image",
      contentScale = ContentScale.Crop,
      modifier = Modifier
        .width(adjustedWidth)
        .aspectRatio(1f)
        .shadow(1.dp, shape = RoundedCornerShape(3.dp))
        .clip(shape = RoundedCornerShape(3.dp))
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
      text = podcast.title ?: "",
      style = typography.displayMedium.copy(
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.SemiBold
      )
    )
    // Only the subtitle is limited to two lines with an ellipsis; the title above it can wrap
    // without limit.
    Text(
      text = podcast.subTitle ?: "",
      style = typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
      overflow = TextOverflow.Ellipsis,
      maxLines = 2
    )
  }
}

@Composable
fun MoodStationItem(
  station: ShowItem,
  width: Dp,
  onPlayStation: (String) -> Unit,
  isLandscape: Boolean = false
) {
  // The card is always narrower than the width it is given: 20 dp less in portrait and 40 dp less
  // in landscape, so 200 dp becomes 180 or 160. The image height is set to this same value, so it
  // stays square.
  val adjustedWidth = if (isLandscape) width - 40.dp else width - 20.dp
  Column(
    modifier = Modifier
      .width(adjustedWidth)
      .clip(shape = RoundedCornerShape(3.dp))
      .clickable { station.id?.let { onPlayStation(it) } },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth(),
      contentAlignment = Alignment.TopStart
    ) {
      Image(
        painter = rememberAsyncImagePainter(station.logo),
        contentDescription = "Media Image",
        contentScale = ContentScale.FillBounds,
        modifier = Modifier
          .fillMaxWidth()
          .height(adjustedWidth)
          .shadow(1.dp, shape = RoundedCornerShape(3.dp))
          .clip(shape = RoundedCornerShape(3.dp))
      )
      // An 80 dp strip at the bottom of the image fades from transparent to the station colour by
      // its midpoint, blending the picture into the coloured text panel below.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .size(80.dp)
          .align(Alignment.BottomCenter)
          .background(
            brush = Brush.verticalGradient(
              0f to Color.Transparent,
              0.5f to parseColor(station.backgroundColor ?: "FFFFFF"),
              1f to parseColor(station.backgroundColor ?: "FFFFFF"),
              tileMode = TileMode.Clamp
            )
          )
      )
    }
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.BottomCenter
    ) {
      Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
          .fillMaxWidth()
          .align(Alignment.BottomStart)
          .background(parseColor(station.backgroundColor ?: "FFFFFF"))
      ) {
        Text(
          text = station.name?.uppercase() ?: "",
          style = typography.headlineSmall.copy(color = Color.White),
          modifier = Modifier.padding(start = 30.dp, end = 30.dp)
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Remembered across recompositions and set by onTextLayout. It starts at 0, so the filler
        // line below is absent until the first text layout reports a count.
        var lineCount by remember { mutableStateOf(0) }
        Text(
          text = station.slogan ?: "",
          style = typography.bodyLarge.copy(color = Color.White),
          modifier = Modifier.padding(start = 30.dp, end = 30.dp),
          textAlign = TextAlign.Center,
          maxLines = 2,
          overflow = TextOverflow.Ellipsis,
          onTextLayout = { result: TextLayoutResult ->
            lineCount = result.lineCount
          }
        )
        // Keeps the card height equal when the slogan fits on a single line
        if (lineCount == 1) {
          // Because lineCount changes only after the first layout, a card with a one-line slogan
          // gains this empty line on the recomposition that follows its first layout.
          Text(
            text = "",
            style = typography.bodyLarge.copy(color = Color.White),
            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
          )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The pill is aligned to the end of the centred column. RoundedCornerShape(50) rounds the
        // ends of its 32 dp height into semicircles.
        Row(
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.End,
          modifier = Modifier
            .align(Alignment.End)
            .padding(12.dp)
            .height(32.dp)
            .background(
              color = grayScaleGray2Dark.copy(alpha = 0.3f),
              shape = RoundedCornerShape(50)
            )
        ) {
          Text(
            text = "Hemen Dinle",
            style = typography.bodySmall.copy(color = Color.White),
            modifier = Modifier.padding(start = 12.dp)
          )
          // This button sends the same id as the card's own click handler, and a null id is
          // ignored in both places.
          IconButton(onClick = { station.id?.let { onPlayStation(it) } }) {
            Icon(
              painter = rememberAsyncImagePainter(
                if (station.isPlaying == true) R.drawable.ic_stop_discover else R.drawable.ic_play_discover
              ),
              contentDescription = null,
              tint = if (station.isPlaying == true) {
                redCommon
              } else tintColor
            )
          }
        }
        Spacer(modifier = Modifier.height(8.dp))
      }
    }
  }
}

@Composable
fun RadioItem(
  logo: String?,
  isNews: Boolean = false,
  @DrawableRes staticNewsLogoResource: Int? = null,
  title: String?,
  subtitle: String?,
  width: Dp,
  isPlaying: Boolean = false,
  isSmallText: Boolean = false,
  isLandscape: Boolean = false,
  onClick: () -> Unit
) {
  // RadioItem applies its own 120 dp landscape reduction on top of any reduction made by its
  // caller.
  val adjustedWidth = if (isLandscape) width - 120.dp else width
  Column(
    modifier = Modifier
      .width(adjustedWidth)
      .clickable { onClick() },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Box(
      modifier = Modifier
        .width(adjustedWidth)
        .aspectRatio(1f),
      contentAlignment = Alignment.TopStart
    ) {
      // When isNews is true, the static drawable resource is loaded and logo is ignored. Otherwise
      // the remote logo URL is loaded.
      Image(
        painter = if (isNews) {
          rememberAsyncImagePainter(model = staticNewsLogoResource)
        } else {
          rememberAsyncImagePainter(model = logo)
        },
        contentDescription = "Media Image",
        contentScale = ContentScale.Crop,
        modifier = Modifier
          .fillMaxSize()
          .shadow(1.dp, shape = RoundedCornerShape(3.dp))
          .clip(shape = RoundedCornerShape(3.dp))
      )
      // The icon is always tinted with the theme tintColor, whether or not the item is playing. Of
      // its 40 dp box, 8 dp padding on each side leaves 24 dp for the icon itself.
      Icon(
        painter = rememberAsyncImagePainter(if (isPlaying) R.drawable.ic_stop_discover else R.drawable.ic_play_discover),
        contentDescription = "Play Icon",
        tint = tintColor,
        modifier = Modifier
          .align(Alignment.BottomEnd)
          .size(40.dp)
          .padding(8.dp)
      )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // The second copy sets the same colour again and adds SemiBold weight.
    Text(
      text = title ?: "",
      style = typography.displayMedium.copy(color = MaterialTheme.colorScheme.onBackground).copy(
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.SemiBold
      )
    )
    // When isSmallText is true, the subtitle is fixed at 10 sp; otherwise it keeps the bodySmall
    // size. Both branches are limited to two lines.
    if(isSmallText) Text(
      text = subtitle ?: "",
      modifier = Modifier,
      style = typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp),
      maxLines = 2
    ) else Text(
      text = subtitle ?: "",
      modifier = Modifier,
      style = typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
      maxLines = 2
    )
  }
}

/**
 * Used for generic titled rows: every item becomes a RadioItem, and a tap passes the whole
 * ShowItem to onNavigate.
 */
@Composable
fun GenerateLazyRow(
  title: String?,
  data: List<ShowItem>,
  itemWidth: Dp,
  onNavigate: (ShowItem) -> Unit,
  bottomSpacing: Dp = 20.dp,
  isLastItem: Boolean = false,
  endSpacing: Dp = 10.dp,
  isLandscapeMode: Boolean = false
) {
  // A null title still draws an empty heading with its padding, so rows keep the same vertical
  // rhythm.
  val safeTitle = title?:""
  Text(
    text = safeTitle,
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 16.dp, bottom = 10.dp),
    style = typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)
  )
  LazyRow(
    horizontalArrangement = Arrangement.spacedBy(2.dp)
  ) {
    item { Spacer(modifier = Modifier.width(16.dp)) }
    items(data) {
      // Landscape shrinks the width twice, by 60 dp here and by 120 dp inside RadioItem. For
      // example, 300 dp becomes 240 dp and then 120 dp.
      val adjustedWidth = if (isLandscapeMode) itemWidth - 60.dp else itemWidth
      // The arguments are positional: isNews is false and no static logo is passed, the slogan
      // becomes the subtitle, a null isPlaying becomes false, and isSmallText is false.
      RadioItem(it.logo, false, null,it.name, it.slogan, adjustedWidth, it.isPlaying?:false,false, isLandscapeMode, { onNavigate(it) })
    }
    item {
      Spacer(modifier = Modifier.width(endSpacing))
    }
  }
  // The heading and the edge spacers are still drawn for an empty list, but the bottom gap is
  // added only when the list has items.
  if(data.isNotEmpty()) Spacer(modifier = Modifier.height(bottomSpacing))
  // The last row on the screen gets extra bottom space, 120 dp in landscape and 80 dp in portrait,
  // so the final cards can scroll clear of the screen's bottom edge.
  if (isLastItem) Spacer(modifier = Modifier.height(if (isLandscapeMode) 120.dp else 80.dp))
}
