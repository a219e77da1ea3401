/*
 * Checks that favourites survive and show up in the archive on the BrowseTest harness. Each test
 * saves a logged-in profile under user_info before startApp, plays an item and presses Favorite in
 * the full player. It then waits until the stored favourites map holds that item's numeric id. The
 * station test restarts the app and replays the station from the archive tab. The podcast test
 * backs out to the tabs and opens the podcast's detail from the archive list. Both rely on
 * playingId tracking what plays and on favourites being written as soon as the button is pressed.
 */
package com.velbelix.tv.media.browse

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations
import androidx.compose.ui.test.onLast
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import org.junit.Test

class FavouritesTest : BrowseTest() {

    @Test
    fun aFavouriteStationSurvivesARestartAndPlaysFromTheArchive() {
        // The profile has to be stored before startApp so the Favorite press is accepted.
        // PlayerTest shows that a guest instead gets a login prompt and nothing is saved.
        SharedPrefManager.saveObject("user_info", ProfileData(id = 1001, email = "ayse.yilmaz@example.com"))
        startApp()
        compose.onNodeWithText("RADYO").performClick()
        waitForText("Dalga FM")
        compose.onAllNodesWithText("Dalga FM")[0].performClick()
        waitFor { playingId == "1" }
        // The mini player opens the full player, whose heart marks the playing station (pressed
        // through its accessibility action: this host lays the player's action row out of view).
        compose.onAllNodesWithText("Dalga FM", substring = true)[1].performClick()
        compose.onNodeWithContentDescription("Favorite").performSemanticsAction(SemanticsActions.OnClick)
        waitFor {
            // Station favourites are keyed by the station's numeric id, so station "1" is looked
            // up as key 1. The wait only ends once the entry carries the station's name.
            SharedPrefManager.getObject("favorite_stations", FavoriteStations::class.java)
                ?.favoriteStations?.get(1)?.name == "Dalga FM"
        }

        // After the restart, the only source for the archive's favourites section is what was
        // written to shared preferences above.
        restartApp()
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Favori İstasyonlar")
        waitForText("Dalga FM")
        compose.onNodeWithText("Dalga FM").performClick()
        waitFor { playingId == "1" }
    }

    @Test
    fun aFavouritePodcastIsListedInTheArchiveAndOpensItsDetail() {
        SharedPrefManager.saveObject("user_info", ProfileData(id = 1001, email = "ayse.yilmaz@example.com"))
        startApp()
        waitForText("En Sevilen Podcastler")
        tapText("Bilim Saati")
        tapText("Deprem Bilimi")
        waitFor { playingId == "2044" }
        compose.onAllNodesWithText("Deprem Bilimi", substring = true).onLast().performClick()
        compose.onNodeWithContentDescription("Favorite").performSemanticsAction(SemanticsActions.OnClick)
        waitFor {
            // Podcast favourites are keyed by podcast id, so the podcast behind episode 2044 is
            // checked under 204 and carries the podcast's title, not the episode's.
            SharedPrefManager.getObject("favorite_podcasts", FavoritePodcasts::class.java)
                ?.favoritePodcasts?.get(204)?.title == "Bilim Saati"
        }
        // Back shrinks the full player, then the detail's back arrow returns to the tabs.
        scenario.onActivity { it.onBackPressed() }
        compose.onNodeWithContentDescription("Back").performClick()

        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Favori Podcastler")
        compose.onAllNodesWithText("Bilim Saati")[0].performClick()
        waitForText("HAKKINDA")
        waitForText("Kara Delikler")
    }
}
