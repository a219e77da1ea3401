/*
 * Maps a numeric show id to an entry carrying a drawable resource and a logo URL, falling back to
 * DEFAULT when the id is null or unknown.
 */
package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.media.R

/**
 * Keep each id unique, because fromId returns the first entry in declaration order that matches.
 */
enum class ShowType(
    val id: Int,
    val drawableRes: Int,
    val logoUrl: String
) {
    SPOR(
        id = 3467,
        drawableRes = R.drawable.spor_1,
        logoUrl = "https://media.example/gundem-image/Sprint%201-1.jpg"
    ),
    HAVA(
        id = 3826,
        drawableRes = R.drawable.hava_1,
        logoUrl = "https://media.example/gundem-image/Sprint%201.jpg"
    ),
    FINANS(
        id = 3825,
        drawableRes = R.drawable.finans_1,
        logoUrl = "https://media.example/gundem-image/Jira%20Finans.png"
    ),
    HABERLER(
        id = 3505,
        drawableRes = R.drawable.haberler_1,
        logoUrl = "https://media.example/gundem-image/Jira%20Sprints%201.jpg"
    ), DEFAULT(
        id = -1,
        drawableRes = R.drawable.ic_podcast,
        logoUrl = ""
    );

    companion object {
        /**
         * A null id matches no entry, so it yields DEFAULT; for example, fromId(3825) gives FINANS
         * and fromId(42) gives DEFAULT.
         */
        fun fromId(id: Int?): ShowType =
            entries.firstOrNull { it.id == id } ?: DEFAULT
    }
}
