/*
 * Tells the listener the news fetch failed and passes no episodes.
 */
package com.velbelix.common.media

fun MyLifecycleAwareClass.notifyNewsFetchFailed() {
    listener.newsFetchCompleted(false, null)
}
