package com.velbelix.tv.media.util

object StringUtil {

    fun formatSubtitle(subTitle: String?): String {
        var formattedSubTitle = subTitle

        // Null input skips formatting and comes back as an empty string. Any text matching none of
        // the tag checks is returned unchanged.
        formattedSubTitle?.let {
            // •    Format #1: “<p data-ogsc="607w x 160h">Some description</p> “
            // •    Format #2: “<p>Bundle includes 18106:TV LINEUP ACCESS and 10003:Sports & News</p>”
            // •    Format #3: <ul> <li>one</li> <li>two</li> </ul>

            formattedSubTitle = when {
                // Keeps what stands between the first ">" and the closing </p>.
                it.startsWith( "<p data-ogsc") -> { it.substringAfter(">").substringBefore("</p>").trim() }
                // Text before the first <li> is dropped, items are joined with ". " and the last
                // </li> and </ul> go.
                it.startsWith( "<ul> <li>") -> { it.substringAfter("<li>").trim().replace("</li> <li>", ". ").replace("</li>", "").replace("</ul>", "").trim() }
                it.contains("<p>") || it.contains("</p>") || it.contains("/</p>") ||
                        it.contains("<ul>") || it.contains("<li>") || it.contains("</li>") -> {
                    it.replace("<p>", "")
                        .replace("</p>", "")
                        .replace("/</p>", "")
                        .replace("<ul>", "")
                        .replace("<li>", "")
                        .replace("</li>", "")
                        .trim()
                }
                else -> it
            }
        }

        return formattedSubTitle.orEmpty()
    }
}
