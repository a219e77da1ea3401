/*
 * Renders one category entry as a SelectionItem that is marked selected when its id equals
 * selectedCategoryId and reports that id when chosen; a null name shows as an empty title.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import com.velbelix.tv.media.presentation.components.SelectionItem

/**
 * Item content for the category list
 */
@Composable
fun categoryItem(
    pair: Pair<Int, String?>,
    selectedCategoryId: Int?,
    windowSizeClass: WindowSizeClass,
    onCategorySelected: (Int) -> Unit
) {
    val categoryId = pair.first
    val categoryName = pair.second
    // A null selectedCategoryId never equals an Int id, so no entry is then selected.
    SelectionItem(
        title = categoryName ?: "",
        windowSizeClass = windowSizeClass,
        isSelected = categoryId == selectedCategoryId,
        onCategorySelected = {
            onCategorySelected(categoryId)
        }
    )
}
