/*
 * Draws one label-and-value row with the title on the left in a muted variant color and the
 * optional content pushed to the right edge, both vertically centered. Several rows stacked
 * together form a profile detail list.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velbelix.tv.media.presentation.theme.profileTextStyle
import com.velbelix.tv.media.presentation.theme.typography

@Composable
fun MyProfileInfo(
    title: String,
    content: String?,
) {
    // The padding has no bottom value, so the gap between stacked rows comes only from the 30dp
    // top of each row.
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 30.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = typography.titleSmall.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 15.sp,
                lineHeight = 16.sp,
            ),
        )
        // The weighted spacer fills all the width the two texts leave free in the Row, which
        // pushes the value to the end edge however short the label is.
        Spacer(Modifier.weight(1f))
        // A null content becomes empty text, so the label still shows with nothing to its right.
        Text(
            text = content.orEmpty(),
            style = profileTextStyle.copy(
                color = MaterialTheme.colorScheme.onSurface,
            ),
        )
    }
}
