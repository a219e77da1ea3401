/*
 * Screens that can be reported in a page view, each with the screen name string that is recorded
 * in its place, so changing a key changes what analytics records for that screen.
 */
package com.velbelix.common.model.analytics

enum class KMGPageView(val key: String) {
    HOME_PAGE("DiscoverView"),
    PODCAST("PodcastsView"),
    RADIO("RadiosView"),
    ARCHIVE("ArchiveView"),
    PROFILE("ProfileView"),
    LOGIN("LoginView"),
    REGISTER("RegisterView"),
    THEME("ThemeView"),
    SOUND_QUALITY("SoundQualityView"),
    SLEEP_MODE("SleepModeView"),
    ABOUT("AboutView"),
    CONTACT("ContactView"),
    ACCOUNT_INFOS("AccountInfosView"),
    ACCOUNT_INFOS_EDIT("AccountInfosEditView"),
    PODCAST_SHOW_VIEW("PodcastShowView"),
    RADIO_DETAIL_VIEW("RadioDetailView"),
    PODCAST_DETAIL_VIEW("PodcastDetailView"),
}
