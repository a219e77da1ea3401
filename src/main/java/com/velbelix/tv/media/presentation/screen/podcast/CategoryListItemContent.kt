package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composer
import com.velbelix.tv.media.presentation.components.SelectionItem

/**
 * Item content builder for category list
 */
public class CategoryListItemContent(
    private val items: List<Pair<Int, String?>>,
    private val selectedCategoryId: Int?,
    private val windowSizeClass: WindowSizeClass,
    private val onCategorySelected: (Int) -> Unit,
    private val dirty: Int
): Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Throws if index is outside items, so items must be the same list the lazy list was sized
        // from.
        val category = items.get(index)
        val categoryId = category.first
        // A null name is shown as an empty string instead of being skipped.
        val categoryName = category.second
        // Only the row whose id equals selectedCategoryId is drawn selected; a null selection
        // selects none.
        SelectionItem(
            name = categoryName ?: "",
            windowSizeClass = windowSizeClass,
            selected = categoryId == selectedCategoryId,
            onClick = {
                onCategorySelected(categoryId)
            },
            composer = composer,
            changed = (dirty shr 3) and 0x70
        )
    }
}
