package com.velbelix.tv.media.presentation.screen.widget

/**
 * Turns a list index into the key computed for items[index]; an out-of-range index throws.
 */
internal class MyRadioButtonItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key.invoke(
            items[index]
        )
}
