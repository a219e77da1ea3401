/*
 * Base class for the Robolectric tests that run the real application. Before each test it starts
 * and resets the local server on port 8765, clears the process-wide manager caches and reports a
 * network with internet access. Subclasses then either bind MusicService alone or call startApp,
 * which binds the service and launches MainActivity. A Compose rule without an activity of its own
 * finds that activity's UI, and waitForText polls it.
 */
package com.velbelix.tv.media

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.media.MediaBrowserServiceCompat
import com.velbelix.common.media.MusicService
import com.velbelix.tv.data.repository.auth.data.AuthDataManager
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.media.presentation.screen.MainActivity
import com.velbelix.tv.media.presentation.screen.onboarding.OnboardingPreferences
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StandInServer

/** Starts the app as the host does (application from the manifest, launcher activity) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * createEmptyComposeRule launches nothing itself; it works with whatever activity startApp
     * launches through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Read fresh on each access because Robolectric makes a new application for each test.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * lateinit and only set by startApp; tests that only bind the service never set it, which is
     * why closeApp checks it.
     */
    lateinit var scenario: ActivityScenario<MainActivity>
    lateinit var service: MusicService

    @Before
    fun startServer() {
        // reset() clears the server's state on each test, so accounts created or edited by one
        // test do not leak into the next.
        StandInServer.start(8765).reset()
        // Process-wide caches outlive the application Robolectric makes for each test.
        PodcastManager.podcastResp = null
        PodcastManager.newsPodcast = null
        StationManager.lastStationResp = null
        AuthDataManager.appData = null
        AuthDataManager.profileDetail = null
        // androidx's media router is process-wide; the framework one it rests on is made per test.
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE)
        // Done before any app code runs, so the app sees a network with internet on its first
        // check.
        connectToNetwork()
    }

    /** The host's network: Wi-Fi (or [transport]) with internet, announced to whoever listens for it. */
    fun connectToNetwork(transport: Int = NetworkCapabilities.TRANSPORT_WIFI) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's ConnectivityManager supplies a default active network; the !! fails fast
        // if there is none.
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // Callbacks registered earlier are told the network is available. Calling this again from
        // a test, for example with another transport, announces the change to listeners already
        // registered.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
    }

    @After
    fun closeApp() {
        // Tests that never call startApp have no scenario to close.
        if (::scenario.isInitialized) scenario.close()
    }

    fun startApp(onboarded: Boolean = true) {
        // Marking onboarding done before launch makes MainActivity skip it; with false, whatever
        // flag is already stored is left unchanged.
        if (onboarded) OnboardingPreferences(app).setOnboardingCompleted(true)
        // The service must be registered before the activity launches, so the activity's binding
        // reaches this instance, the same one tests read through service.
        service = bindMusicService(app)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    companion object {
        /** The host's part: the playback service runs, and binding to it (media browser) reaches it. */
        fun bindMusicService(app: Application): MusicService {
            // create() runs the service's onCreate, so its injected use cases are ready before
            // anything binds.
            val service = Robolectric.buildService(MusicService::class.java).create().get()
            // Any bindService to MusicService's component is answered with the binder this
            // instance returns for a media browser intent, so the app and the test share one
            // service.
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, MusicService::class.java),
                service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
            )
            return service
        }
    }

    /**
     * Polls the semantics tree until some node shows the text; on timeout waitUntil throws,
     * failing the test. With substring, a node containing the text also counts.
     */
    fun waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
        compose.waitUntil(timeoutMs) {
            compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
        }
}
