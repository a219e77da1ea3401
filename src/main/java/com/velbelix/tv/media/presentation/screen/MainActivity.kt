package com.velbelix.tv.media.presentation.screen

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.velbelix.common.common.MobileAd
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.manager.AppDataClass
import com.velbelix.common.media.MusicService
import com.velbelix.common.model.analytics.ObsalioUserEventEvent
import com.velbelix.common.util.SleepModeTimer
import com.velbelix.media.R
import com.velbelix.tv.media.config.Config
import com.velbelix.tv.media.extension.getAppVersion
import com.velbelix.tv.media.extension.isConnectedToInternet
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.onboarding.OnboardingPreferences
import com.velbelix.tv.media.presentation.screen.player.full.FullPlayer
import com.velbelix.tv.media.presentation.screen.player.mini.MiniPlayer
import com.velbelix.tv.media.presentation.theme.WelranixTVTheme
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.NetworkMonitor
import com.velbelix.tv.media.util.specialDayCondition
import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.net.Uri
import android.provider.Settings

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Activity-scoped view model whose flows drive MyApp and onBackPressed; the screen composables
     * receive this activity and use the same instance.
     */
    val sharedViewModel: MainViewModel by viewModels()
    /**
     * Controller used to queue browsed items and to call prepare; every use is null-guarded, so
     * nothing is queued or prepared while it is null.
     */
    private var mMediaController: MediaControllerCompat? = null
    /**
     * Created at most once by initMediaBrowser and disconnected in onDestroy.
     */
    var mMediaBrowserCompat: MediaBrowserCompat? = null
    lateinit var navController: NavHostController
    /**
     * Assigned at the start of each setContent composition from the current window; it is
     * lateinit, so reading it before the first composition throws.
     */
    lateinit var windowSize: WindowSizeClass
    /**
     * Receives the root's children after the subscribe in onConnected. Each child's description is
     * appended to the controller queue in list order, then prepare is called once. With an empty
     * list only prepare runs; with no controller it returns before queueing.
     */
    var subscriptionCallback: MediaBrowserCompat.SubscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            Log.e("#tagdes mi","s")
            if (mMediaController == null) {
                return
            }
            for (mediaItem in children) {
                mMediaController!!.addQueueItem(mediaItem.description)
            }
            mMediaController!!.transportControls.prepare()
        }
    }
    /**
     * Built in onCreate from the application context; onResume loads an interstitial, onRestart
     * clears its showing flag and onDestroy releases it, all through ?. so nothing runs before it
     * exists.
     */
    private var mobileAd : MobileAd? = null

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // install the splash screen on Android 12+ devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        }

        Log.e("#tagdes","create app")
        // Connection is asynchronous, so queueing happens later in the connection and subscription
        // callbacks, not during onCreate.
        initMediaBrowser()
        // The result is discarded, so only what its constructor does takes effect.
        ObsalioUserEventEvent()
        mobileAd = MobileAd(applicationContext)
        // Marks the activity as live; MyApp composes the location handler only while this is true,
        // and onDestroy sets it back to false.
        sharedViewModel.updateActivityState(true)
        setContent {
            windowSize = calculateWindowSizeClass(this)
            val selectedTheme by sharedViewModel.themeManager.themePreferenceFlow.collectAsState(
                initial = ThemePreference.SYSTEM
            )
            val localContext = LocalContext.current
            // remember keeps one preferences object and one completion flag across recompositions;
            // the flag is read from preferences only at first composition.
            val onboardingPreferences = remember { OnboardingPreferences(localContext) }
            val isOnboardingCompleted =
                remember { mutableStateOf(onboardingPreferences.isOnboardingCompleted()) }
            WelranixTVTheme(themePreference = selectedTheme) {
                // The activity itself is passed so the content can call MyApp and the other member
                // composables.
                MainActivityContent(this@MainActivity, isOnboardingCompleted, onboardingPreferences)
            }
        }
        try {
            // The manager must exist before the observers attach, because callAppRater
            // dereferences it with !!; if creation throws, the exception is only printed and the
            // observers are still registered.
            mManager = ReviewManagerFactory.create(this@MainActivity)
            // callAppRater clears isNeedToShow first, so one set of the flag leads to one review
            // attempt from here.
            if(AppDataClass.isNeedToShow){
                callAppRater()
            }
        }catch (th : Exception){
            th.printStackTrace()
        }


        // Both observers follow this activity's lifecycle; onDestroy also removes them explicitly.
        AppDataClass.currentRedirect.observe(this, redirectObserver)
        AppDataClass.ratedLowerThan3.observe(this , raterObserver)
    }
    override fun onRestart() {
        super.onRestart()
        // Clears the ad's showing flag whenever the activity returns from the stopped state.
        mobileAd?.isAdShowing = false

    }
    override fun onResume() {
        super.onResume()
        mobileAd?.loadInterstitialAd()
           // Handles a pending notification open stored in Config. A non-empty station id wins
           // over a podcast id. Config.reset runs only after one of them is dispatched, so a set
           // flag with both ids empty stays pending for the next resume.
           if(Config.needToOpenStationPlayerNotification){
            if(Config.stationId?.isNotEmpty() == true){
                sharedViewModel.playStationFromStationId(Config.stationId)
                Config.reset()
            }else if(Config.podcastId?.isNotEmpty() == true){
            sharedViewModel.fetchPodcastAndPlayFromId(Config.podcastId,Config.episodeId)
                Config.reset()
            }
        }
    }
    /**
     * Null until onCreate creates it; callAppRater assumes it is non-null.
     */
    var mManager : ReviewManager? = null
    /**
     * Holds the ReviewInfo from the last successful request; launchReviewFlow is attempted only
     * when it is non-null.
     */
    private var mReviewInfo : ReviewInfo? = null
    /**
     * A value from currentRedirect starts the review flow only while isNeedToShow is set, so a
     * value replayed to a new activity starts nothing.
     */
    private val redirectObserver = Observer<String> {
        if (AppDataClass.isNeedToShow) callAppRater()
    }
    /**
     * Runs the Play in-app review in two asynchronous steps: requestReviewFlow yields a
     * ReviewInfo, then launchReviewFlow shows the sheet. The thank-you toast is tied to flow
     * completion, which the review API reports whether or not the user actually left a review. A
     * failed request shows its own toast and never reaches the launch step.
     */
    private fun callAppRater(){
        AppDataClass.isNeedToShow = false
        // The request and all listener setup run on the UI thread, so the toasts are created there
        // whichever thread the observer or onCreate called from.
        this@MainActivity.runOnUiThread {
            val request = mManager!!.requestReviewFlow()
            request.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    // We got the ReviewInfo object
                    mReviewInfo = request.result
                    if(mReviewInfo != null){
                        val flow = mManager!!.launchReviewFlow(this@MainActivity, request.result)
                        flow.addOnFailureListener {
                            // Preferably, there should be an error reporting here.
                            Toast.makeText(this@MainActivity,
                                "Rating Failed", Toast.LENGTH_SHORT).show()
                        }
                            .addOnCompleteListener {
                                // The flow has finished.
                                Toast.makeText(this@MainActivity,
                                    "Değerlendirmeniz için teşekkür ederiz.", Toast.LENGTH_SHORT).show()
                            }
                    }

                }
            }
                .addOnFailureListener {
                    // Preferably, there should be an error reporting here.
                    Toast.makeText(this@MainActivity,
                        "In-App Request Failed", Toast.LENGTH_SHORT).show()
                }
        }
    }
    /**
     * Emissions of ratedLowerThan3 open the support email chooser instead of the store review,
     * only while isNeedToShow is set (cleared here), as for redirectObserver.
     */
    private val raterObserver = Observer<String> {
        if (AppDataClass.isNeedToShow) {
            AppDataClass.isNeedToShow = false
            sendEmail()
        }
    }
    /**
     * Builds an ACTION_SEND intent with the message/rfc822 type so the chooser lists mail apps;
     * the subject ends with the version from getAppVersion and the body is empty. If no activity
     * accepts it, a toast is shown in place of the ActivityNotFoundException.
     */
    private fun sendEmail(){
        val emailIntent = Intent(Intent.ACTION_SEND)

        /* Fill it with Data */
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "İstek/Şikayet/Öneri Uygulama versiyonu:" + getAppVersion())
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")

        /* Send it off to the Activity-Chooser */
        try {
            startActivity(Intent.createChooser(emailIntent, "Mail Gonder..."))
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(
                this@MainActivity,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroy() {
        Log.e("#tagdes","destroy app")
        // Observers are removed first so no review or email can start while the rest of teardown
        // runs.
        AppDataClass.currentRedirect.removeObserver(redirectObserver)
        AppDataClass.ratedLowerThan3.removeObserver(raterObserver)
        mobileAd?.onDestroy()
        SleepModeTimer.cancelSleepTimer()
        mMediaBrowserCompat?.disconnect()
        // Setting false stops MyApp from composing the location permission handler.
        sharedViewModel.updateActivityState(false)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            NetworkMonitor.unregisterNetworkCallback()
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            specialDayCondition(this)
        }
        // postValue queues Destroy for the main thread, so observers receive it after this method
        // returns rather than before stopService is called.
        MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(PlaybackCommand.Destroy)
        stopServices()
        super.onDestroy()
    }
    /**
     * Called after the browser has disconnected, so that binding no longer keeps MusicService
     * alive once it is stopped by explicit component.
     */
    fun stopServices(){
        val stationServiceIntent = Intent(this, MusicService::class.java)
        stopService(stationServiceIntent)
    }
    /**
     * Root composable: collects the view model state, converts redirect requests into navigation,
     * and draws the dialogs and player over the NavHost. Everything sits in one Box so the mini
     * player can align to its bottom and the full player can overlay the screens.
     */
    @Composable
    fun MyApp() {

        val playerMode by sharedViewModel.playerMode.collectAsStateWithLifecycle()
        val profileOpened by sharedViewModel.profileOpened.collectAsStateWithLifecycle()
        val activityState by sharedViewModel.activityState.collectAsStateWithLifecycle()
        val miniPlayerVisible by sharedViewModel.miniPlayerVisible.collectAsStateWithLifecycle()
        val isInternetAvailable by sharedViewModel.isInternetAvailable.collectAsStateWithLifecycle()
        // Remembered here, so the redirect effect and the screens it is passed to all share this
        // one controller.
        val navController = rememberNavController()
        this.navController = navController

        val redirectPage by sharedViewModel.redirectPage.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val selectedTheme by sharedViewModel.themeManager.themePreferenceFlow.collectAsState(
            initial = ThemePreference.SYSTEM
        )

        // SYSTEM follows the device setting at composition time; for example LIGHT gives false
        // even when the system is dark.
        val isDarkMode = when (selectedTheme) {
            ThemePreference.DARK -> true
            ThemePreference.LIGHT -> false
            ThemePreference.SYSTEM -> isSystemInDarkTheme()
        }
        sharedViewModel.userData
        val cuePoint by sharedViewModel.cuePoint.collectAsStateWithLifecycle()
        // LiveData observed with PlaybackState.None until its first value arrives.
        val playbackState by sharedViewModel.playbackState.observeAsState(PlaybackState.None)

        // Restarts whenever redirectPage changes. Each branch consumes the request by setting it
        // back to null. That changes the key again, and the effect then runs with null, which
        // matches no branch and does nothing.
        LaunchedEffect(key1 = redirectPage, block = {
            when (redirectPage) {
                is RedirectPage.PodcastId -> {
                    (redirectPage as RedirectPage.PodcastId).podcastId?.let {
                        // Non-numeric ids are dropped silently: "12" navigates to podcast 12,
                        // "abc" navigates nowhere, and the request is cleared in both cases.
                        it.toIntOrNull()?.let { podcastId ->
                            navController.navigate(
                                Screen.TabPodcastDetailScreen.passPodcastId(podcastId)
                            )
                        }
                    }
                    sharedViewModel.redirectPage(null)
                }

                is RedirectPage.Profile -> {
                    // With no user, or a user without an id, the profile screen opens; a user with
                    // an id is rerouted through the ProfileContainer request.
                    when (sharedViewModel.userData) {
                        null -> {
                            navController.navigate(Screen.ProfileScreen.route)
                            sharedViewModel.redirectPage(null)
                        }
                        else -> {
                            when(sharedViewModel.userData?.id == null){
                                true -> {
                                    navController.navigate(Screen.ProfileScreen.route)
                                    sharedViewModel.redirectPage(null)
                                }
                                else -> {
                                    // Whether or not the intermediate null is observed, the effect
                                    // ends in the ProfileContainer branch, which navigates and
                                    // then clears.
                                    sharedViewModel.redirectPage(null)
                                    sharedViewModel.redirectPage(RedirectPage.ProfileContainer)
                                }
                            }
                        }
                    }
                }

                is RedirectPage.Station -> {}

                is RedirectPage.ProfileContainer -> {
                    navController.navigate(Screen.ProfileContainer.route)
                    sharedViewModel.redirectPage(null)
                }

                is RedirectPage.SoundQuality -> {
                    navController.navigate(Screen.SoundQuality.route)
                    sharedViewModel.redirectPage(null)
                }

                is RedirectPage.None -> {
                    // None is a back request: one entry is popped from this NavHost's stack.
                    navController.popBackStack()
                    sharedViewModel.redirectPage(null)
                }

                null -> {}
            }
        })

        Box {


            // BottomNavigationScreen is the start destination; the other routes are reached
            // through redirects or from screens that receive navController.
            NavHost(
                navController = navController,
                startDestination = Screen.BottomNavigationScreen.route
            ) {
                composable(Screen.BottomNavigationScreen.route) {
                    BottomNavigationContent(activity = this@MainActivity)
                }
                composable(Screen.TabPodcastDetailScreen.route) {
                    TabPodcastDetailContent(navController = navController, activity = this@MainActivity)
                }
                composable(Screen.ProfileScreen.route) {
                    ProfileContent(navController, activity = this@MainActivity)
                }
                composable(Screen.ProfileContainer.route) {
                    ProfileContainerContent(navController = navController, activity = this@MainActivity)
                }
                composable(Screen.SoundQualityScreen.route) {
                    SoundQualityContent(this@MainActivity)
                }
            }
            // While online, the current version is handed to checkForceUpdate during composition,
            // and the dialog appears once forceUpdateNeedUrl holds a non-empty value.
            if(isConnectedToInternet()){
                val newUrl by sharedViewModel.forceUpdateNeedUrl.collectAsStateWithLifecycle()
                sharedViewModel.checkForceUpdate(context.getAppVersion())

                if(newUrl.isNullOrEmpty().not()){
                    // onDismissRequest is empty, so outside taps and back do not dismiss it; only
                    // the composed buttons can act.
                    AlertDialog(
                        onDismissRequest = { },
                        confirmButton = {
                            ForceUpdateContent(context, newUrl)
                        },
                        dismissButton = {
                            ForceUpdateDismissButton()
                        },
                        title = {
                            ForceUpdateTitle()
                        },
                        text = {
                            ForceUpdateText()
                        }
                    )
                }
            }

            // Comparing with true means both null and false leave the handler out of composition.
            if(activityState == true){
                CheckLocationPermissionHandler()
            }

            // The player shows only when it is visible, the network is up and the cue point
            // converts to player data. Losing the network sends a Pause command instead.
            if (miniPlayerVisible == true) {

                if(isInternetAvailable.not()) {
                    sharedViewModel.onPlayBackEventCalled(PlaybackCommand.Pause)
                }else{


                        if (cuePoint?.toPlayerData() != null) {

                            // playerMode picks one layout; any other mode draws no player even
                            // when all the conditions above hold.
                            if (playerMode == PlayerMode.Minimized) {
                                Log.e("#playermode","playermode")
                                // Aligned to the Box bottom, full width, with 60dp padding above
                                // and below.
                                Box(

                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(horizontal = 0.dp, vertical = 60.dp)
                                        .fillMaxWidth()
                                ) {

                                    // While the state is Loading, each recomposition asks the
                                    // controller to prepare again if a controller exists.
                                    if (playbackState == PlaybackState.Loading) {
                                        mMediaController?.transportControls?.prepare()
                                    }
                                    // Every mini player action first forces Minimized, then
                                    // forwards the command to the view model.
                                    MiniPlayer(
                                        onPlaybackEvent = {
                                            sharedViewModel.setPlayerMode(PlayerMode.Minimized)
                                            sharedViewModel.onPlayBackEventCalled(it)
                                        },
                                        state = playbackState,
                                        data = cuePoint?.toPlayerData(),
                                        sharedViewModel = sharedViewModel,
                                        windowSizeClass = windowSize,
                                        onBarClick = { sharedViewModel.setPlayerMode(PlayerMode.Full) },
                                    )
                                }
                            } else if (playerMode == PlayerMode.Full) {

                                // Drawn later in the same Box, so it covers the NavHost;
                                // minimizing only switches playerMode back.
                                FullPlayer(
                                    onPlaybackEvent = {
                                        sharedViewModel.onPlayBackEventCalled(it)
                                    },
                                    state = playbackState,
                                    data = cuePoint?.toPlayerData(),
                                    windowSizeClass = windowSize,
                                    sharedViewModel = sharedViewModel,
                                    onBarClick = { },
                                    onDismiss = { sharedViewModel.setPlayerMode(PlayerMode.Minimized) }
                                )
                            }

                        }

                }

            }

        }
    }

    /**
     * Back is consumed in priority order: close an open profile, else shrink a full player, else
     * run the default back handling.
     */
    override fun onBackPressed() {

        if( sharedViewModel.profileOpened.value == true ){
            sharedViewModel.closeProfile()
        }else{
            if (sharedViewModel.playerMode.value == PlayerMode.Full){
                sharedViewModel.setPlayerMode(PlayerMode.Minimized)
            }else{
                super.onBackPressed()
            }
        }
    }

    /**
     * The null check makes repeated calls no-ops. connect is asynchronous: onConnected builds a
     * controller from the session token and registers it with the activity. It then subscribes to
     * the root so subscriptionCallback receives the children.
     */
    private fun initMediaBrowser() {
        if (mMediaBrowserCompat == null) {
            mMediaBrowserCompat = MediaBrowserCompat(
                this,
                ComponentName(this, MusicService::class.java),
                object : MediaBrowserCompat.ConnectionCallback() {
                    override fun onConnected() {
                        super.onConnected()
                        try {
                            val mediaController = MediaControllerCompat(this@MainActivity, mMediaBrowserCompat!!.sessionToken)
                            MediaControllerCompat.setMediaController(this@MainActivity, mediaController)
                        } catch (e: Exception) {
                            Log.e("#tagdes","exception")
                            e.printStackTrace()
                        }
                        // Runs even when controller creation threw; the subscription callback then
                        // returns early on a null controller.
                        mMediaBrowserCompat?.subscribe(mMediaBrowserCompat!!.root, subscriptionCallback)
                    }
                },
                null
            )
            mMediaBrowserCompat?.connect()
            Log.e("#tagdes","connected")
        }
    }

    /**
     * Follow-up explanation after the location prompt is declined. The flag starts true and lives
     * in this composable, so once closed the dialog stays closed until it leaves and re-enters
     * composition.
     */
    @Composable
    fun ShowAfterDenyDialog() {
        val showAfterDeny = remember { mutableStateOf(true) }
        if (showAfterDeny.value) {
            AlertDialog(
                onDismissRequest = {
                    showAfterDeny.value = false // Kullanıcı dışarı tıklarsa kapat
                },
                confirmButton = {
                    Button(onClick = {
                        showAfterDeny.value =
                            false // Kullanıcı "ANLADIM" tuşuna basarsa diyalog kapanır
                    }) {
                        Text(
                            getString(R.string.i_understandad),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                },
                dismissButton = {
                    AfterDenyDismissButton(showAfterDeny, this@MainActivity)
                },
                title = {
                    AfterDenyDialogTitle()
                },
                text = {
                    Text(
                        getString(R.string.location_permission_info_after),
                        style = typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
                    )
                },
                containerColor = MaterialTheme.colorScheme.background
            )
        }

    }
    
    /**
     * Prompts only while Config.isShowedLocationDialog is false and neither fine nor coarse
     * location is granted; holding either permission suppresses it. The dismiss button receives
     * both flags so it can switch to the after-deny dialog.
     */
    @Composable
    fun DisplayBackgroundLocationPermission() {
        val context = LocalContext.current
        val showDialog = remember { mutableStateOf(false) }
        val showAfterDeny = remember { mutableStateOf(false) }


        if (!Config.isShowedLocationDialog) {
            val hasFineLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Only ever sets the flag to true; it goes back to false only through the dialog
            // buttons.
            if (!hasFineLocationPermission && !hasCoarseLocationPermission) {
                showDialog.value = true
            }

            if (showDialog.value) {

                // Outside taps do nothing because onDismissRequest is empty; the confirm button
                // closes the dialog for good, as the dismiss button does.
                AlertDialog(
                    onDismissRequest = { },
                    confirmButton = {
                        Button(onClick = {
                            Config.isShowedLocationDialog = true
                            showDialog.value =
                                false // Kullanıcı "Tüm izinler her zaman" butonuna basarsa diyalog kapanır
                        }) {

                            Text(
                                text = getString(R.string.all_will_allow_all_time),
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )

                        }
                    },
                    dismissButton = {
                        LocationPermissionDismissButton(showDialog, showAfterDeny, this@MainActivity)
                    },
                    title = {
                        LocationPermissionDialogTitle()
                    },
                    text = {
                        Text(
                            getString(R.string.location_permission_info),
                            style = typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
                        )
                    },
                    containerColor = MaterialTheme.colorScheme.background
                )
            }
        }

        // Kept outside the isShowedLocationDialog check, so the follow-up dialog can still render
        // after that flag changes.
        if (showAfterDeny.value) {
            ShowAfterDenyDialog()

        }

    }

    /**
     * Skips one composition per low count: starting from 0, the first call increments it to 1 and
     * shows nothing. Every later call with a count of 1 or more shows the prompt. Config holds the
     * count, so the skip happens once per reset of that value, not once per activity.
     */
    @Composable
    private fun CheckLocationPermissionHandler(){
        if( Config.displayCount < 1){
            Config.displayCount++
        }else{
            DisplayBackgroundLocationPermission()
        }
    }
}

/**
 * Opens the system details screen for this app, using a package: URI built from its own package
 * name.
 */
fun Activity.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }
}
