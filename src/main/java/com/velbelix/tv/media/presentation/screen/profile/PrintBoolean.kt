/*
 * Function object that prints a Boolean to standard output, so true prints "true".
 */
package com.velbelix.tv.media.presentation.screen.profile

private object PrintBoolean : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = println(value)
}
