/*
 * Lists the navigation destinations, each a singleton holding its route string. Plain routes are
 * used as they are. Routes containing a braced placeholder are templates, and the function inside
 * each one builds the concrete route by putting a value after the same prefix. That prefix must
 * therefore stay identical in the template and in its builder.
 */
package com.velbelix.tv.media.presentation.navigation

sealed class Screen(val route: String) {
    object Main : Screen("main_screen")
    object ForgotPassword: Screen("forgot_password_screen")
    object ThemeSettingScreen : Screen("theme_setting_screen")

    object UserLoginOrRegisterScreen : Screen("user_login_or_register_screen/{screenType}") {
        /**
         * A null argument is written into the string as the text null, giving
         * user_login_or_register_screen/null, while 2 gives user_login_or_register_screen/2.
         */
        fun passScreenType(screenType: Int?): String {
            return "user_login_or_register_screen/$screenType"
        }
    }

    object BottomNavigationScreen : Screen("bottom_navigation_screen")
    object TabRadioScreen : Screen("tab_radio_screen")
    object TabPodcastContainerScreen : Screen("tab_podcast_container_screen")
    object TabPodcastScreen : Screen("tab_podcast_screen")
    object ProfileContainer : Screen("_profile_container_screen")

    object TabPodcastDetailScreen : Screen("podcast_detail/{podcastId}") {
        /**
         * Follows the same rule as passScreenType: 7 yields podcast_detail/7, and null yields
         * podcast_detail/null.
         */
        fun passPodcastId(podcastId: Int?): String {
            return "podcast_detail/$podcastId"
        }
    }

    object TabArchiveScreen : Screen("tab_archive_screen")
    object TabDiscoverScreen : Screen("tab_discover_screen")
    object ProfileSettingScreen : Screen("profile_setting_screen")

    object PlayerScreen : Screen("player_screen")

    object ProfileScreen : Screen("profile_screen")
    object MyProfileScreen : Screen("my_profile_screen")

    object ProfileEditScreen : Screen("profile_edit_screen")

    object SleepModeScreen : Screen("sleep_mode_screen")
    object SoundQualityScreen : Screen("sound_quality_screen")
    object SoundQuality : Screen("sound_quality_screen")

    object AboutScreen : Screen("about_screen")

    object MovieDetails : Screen("movie_details_screen/{movieId}") {
        /**
         * Unlike the other builders this takes a non-null String, so null cannot reach the route,
         * and abc yields movie_details_screen/abc.
         */
        fun passMovieId(movieId: String): String {
            return "movie_details_screen/$movieId"
        }
    }

}
