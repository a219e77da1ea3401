/*
 * Reports a successful news fetch with an episode list that is already built.
 */
package com.velbelix.common.media

import com.velbelix.tv.domain.model.resp.podcast.Episode

fun MyLifecycleAwareClass.notifyNewsFetched(episodes: List<Episode>) {
    listener.newsFetchCompleted(true, episodes)
}
