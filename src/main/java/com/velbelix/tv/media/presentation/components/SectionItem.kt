/*
 * Draws one tappable text label in a list of choices. The selected entry gets a surfaceContainer
 * backdrop, 16dp rounded corners, bold text and onBackground colour. Unselected entries stay
 * transparent, square, normal weight and onSurface. The window size class only picks the font
 * size. Taps go straight to the caller's callback, so the caller keeps track of which item is
 * selected and passes it back in as isSelected.
 */
package com.velbelix.tv.media.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velbelix.tv.media.presentation.theme.font.FontFamilyProvider
import com.velbelix.tv.media.util.showLandscape

@Composable
fun SelectionItem(
    title: String,
    windowSizeClass: WindowSizeClass,
    isSelected: Boolean,
    onCategorySelected: () -> Unit
) {
    val backgroundColor = if (isSelected) MaterialTheme.colorScheme.surfaceContainer else Color.Transparent
    // A 0dp radius for unselected items has no visible effect, since their background is
    // transparent anyway.
    val shape = RoundedCornerShape(if (isSelected) 16.dp else 0.dp)
    val font = FontFamilyProvider.sfFontFamily
    val style = if (isSelected) FontWeight.Bold else FontWeight.Normal

    val textColor = if (isSelected) {
        MaterialTheme.colorScheme.onBackground
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    // Gives 14sp when showLandscape returns true and 12sp otherwise, while lineHeight stays fixed
    // at 16sp, so 14sp text gets tighter line spacing than 12sp text.
    val fontSize = if(windowSizeClass.showLandscape()){
        14.sp
    }else{
        12.sp
    }

    // clip must come before background so the fill is cut to the rounded shape; with the order
    // swapped, the selected backdrop would paint as a square.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(backgroundColor)
            .padding(8.dp)
            .clickable { onCategorySelected() },
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            title,
            color = textColor,
            style = TextStyle(
                fontSize = fontSize,
                fontWeight = style,
                fontFamily = font,
                lineHeight = 16.sp
            )
        )
    }
}
