/*
 * Draws one tappable settings row: the label on the left, a dimmed right arrow at the far end, and
 * a tap on the row or the arrow calls onClickSetting.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velbelix.tv.media.presentation.theme.settingTextStyle

/**
 * top is the gap above the row in dp, with a default of 15. The padding comes before clickable, so
 * taps on that gap do nothing.
 */
@Composable
fun SettingTextRow(
    text:String?,
    top:Int = 15,
    onClickSetting: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = top.dp)
            .clickable {
                onClickSetting()
            }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null text shows as an empty label, so the row still shows its arrow.
        Text(
            text = text ?: "",
            style = settingTextStyle.copy()
                .copy(color = MaterialTheme.colorScheme.onBackground)
        )
        // Weight 1f takes all leftover width and pushes the arrow to the right edge. This only
        // works because the row fills the full width.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = "Back",
            modifier = Modifier.clickable {
                onClickSetting()
            },
            tint = MaterialTheme.colorScheme.onSurface.copy(0.3f)
        )
    }
}
