/*
 * Open Jetpack ViewModel base that the screens' view models can extend and share.
 */
package com.velbelix.tv.media.presentation.screen.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    fun notifyPodcastMapChange() {
    }
}
