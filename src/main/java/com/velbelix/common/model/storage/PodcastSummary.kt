/*
 * Holds nullable podcast display fields, all read-only, with isFavorite false unless given.
 */
package com.velbelix.common.model.storage

data class PodcastSummary (val id: String?, val title: String?, val subtitle: String?, val urlThumbnailPhone: String?, val isFavorite: Boolean = false)
