package com.velbelix.tv.media.presentation.screen.widget

/**
 * Text callback that ignores every string it receives, for a required handler with nothing to do.
 */
internal object MyDatePickerComponentEmptyTextLambda : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
