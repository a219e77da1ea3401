package com.velbelix.tv.media.presentation.screen.player.full

/**
 * Click handler for a bottom sheet item; takes no arguments and returns nothing.
 */
typealias BottomSheetItemAction = () -> Unit

// Default click action for a bottom sheet item: does nothing
val EmptyBottomSheetItemAction: BottomSheetItemAction = {}
