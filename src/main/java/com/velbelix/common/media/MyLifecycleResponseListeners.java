/*
 * Callback contract for the outcome of four fetches: station playlist info, podcast groups keyed
 * by integer, news episodes and podcast episodes. Each callback receives a success flag along with
 * the result.
 */
package com.velbelix.common.media;

import com.velbelix.tv.domain.model.resp.GetStationsResp;
import com.velbelix.tv.domain.model.resp.podcast.Episode;
import com.velbelix.tv.domain.model.resp.podcast.PodcastGroup;

import java.util.List;
import java.util.Map;

public interface MyLifecycleResponseListeners {
    void allSongPlaylistInfoCompleted(boolean success, GetStationsResp stationResp);

    void podcastFetchCompleted(boolean success, Map<Integer, PodcastGroup> podcastMap);

    void newsFetchCompleted(boolean success,List<Episode> list);

    void fetchEpisodesCompleted(boolean success, List<Episode> list);

}
