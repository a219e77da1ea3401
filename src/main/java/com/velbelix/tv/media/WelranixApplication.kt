/*
 * Sets up the app process at launch by starting analytics, ads, preference stores, a music-service
 * connection, the Obsalio push SDK and Adjust, in that order. Obsalio is given this object's
 * callback fields. When a push is opened, its deep link goes to parseAndRedirectPushObject, which
 * stores a station id or a podcast and episode pair in Config and sets a flag asking for the
 * player to open. Web-widget links instead set flags and values in AppDataClass for the rating and
 * support-mail flows. Adjust is told about each activity resume and pause through a lifecycle
 * listener.
 */
package com.velbelix.tv.media

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.obsalio.Obsalio
import com.obsalio.ObsalioCarouselObject
import com.obsalio.ObsalioConfiguration
import com.obsalio.ObsalioPushObject
import com.obsalio.callbacks.NMPushActionCallbacks
import com.obsalio.callbacks.NMWebWidgetCallbacks
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.manager.AppDataClass
import com.velbelix.common.media.MusicService
import com.velbelix.tv.data.SharedPrefForMigration
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.media.config.Config
import com.velbelix.tv.media.util.AutoUtils
import com.velbelix.tv.media.util.NetworkMonitor
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale

@HiltAndroidApp(Application::class)
class WelranixApplication : Hilt_WelranixApplication() {
    /**
     * super.onCreate must run first because Hilt performs application injection there. The SDKs
     * and stores that follow are started before any activity is created.
     */
    override fun onCreate() {
        super.onCreate()
        AutoUtils.init(this)
        // NetworkMonitor is started only on Android 7.0 (API 24) and later. On older devices it is
        // never initialized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkMonitor.initialize(this)
        }
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)
        SharedPrefManager.init(this)
        SharedPrefForMigration.init(this)

        MobileAds.initialize(this)

        // The callback fields passed here are already set because Kotlin runs property
        // initializers when the object is constructed, before onCreate. The builder gets two
        // web-widget callback objects: nmWidgetCallbacks first and nmWebWidgetCallbacks later.
        val obsalioConfig = ObsalioConfiguration.Builder()
            .apiKey(SERVER_API_KEY)
            .firebaseSenderId(GCM_SENDER_ID)
            .huaweiSenderId(HMS_SENDER_ID)
            .logging(true)
            .disableSerializeRule(false)
            .logging(true)
            .nmWebWidgetCallbacks(nmWidgetCallbacks)
            .nmPushActionCallbacks(nmPushCallback)
            .nmWebWidgetCallbacks(nmWebWidgetCallbacks)
            .logging(true)
            .build(this)
        // The Obsalio setup above registers nmPushCallback, so push opens are routed to
        // parseAndRedirectPushObject.
        Obsalio.init(obsalioConfig)
        // The manager is given a ComponentName for MusicService, which tells it which service it
        // should connect to.
        MusicServiceConnectionManager.instance.init(
            this,
            ComponentName(this, MusicService::class.java)
        )
        // Popup presentation is turned on only after Obsalio.init has run with the configuration.
        Obsalio.enablePopupPresentation()

        initAdjust()
    }

    /**
     * Adjust runs in the production environment with verbose logging. The lifecycle listener is
     * registered after initSdk, so it only forwards events once the SDK has been started.
     */
    private fun initAdjust() {
        Log.e("Adjust","init started");
        val config =
            AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.logLevel = LogLevel.VERBOSE
        Adjust.initSdk(config)
        Log.e("Adjust","init");
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Only resume and pause are forwarded to Adjust, and this happens for every activity in the
     * app. All other lifecycle events are ignored.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Log.e("Adjust","onActivityResumed")
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Log.e("Adjust","onActivityPaused")
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }


    /**
     * Receive and register events are only logged. Opening a push is the only event that leads to
     * navigation.
     */
    private val nmPushCallback: NMPushActionCallbacks = object : NMPushActionCallbacks {

        override fun onPushReceive(
            context: Context,
            parameters: Bundle,
            pushObject: ObsalioPushObject
        ) {
            Log.e("#push", "2")

        }

        // Any exception while reading the push or parsing its link is caught and printed, so a
        // malformed push does not escape the callback.
        override fun onPushOpen(context: Context, parameters: Bundle, pushObject: ObsalioPushObject) {
            Log.e("#push", "3")

            try {
                Log.e("#push_open", pushObject.pushId)
                val deeplink = pushObject.deepLink
                parseAndRedirectPushObject(deeplink.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPushButtonClicked(context: Context, parameters: Bundle, pushObject: ObsalioPushObject) {

        }

        override fun onPushDismiss(context: Context, parameters: Bundle, pushObject: ObsalioPushObject) {

        }

        override fun onCarouselObjectSelected(
            context: Context,
            bundle: Bundle,
            obsalioPushObject: ObsalioPushObject,
            i: Int,
            obsalioCarouselObject: ObsalioCarouselObject
        ) {

        }

        override fun onPushRegister(context: Context, token: String, sender: String) {

            Log.e("#push", "1")
        }
    }
    /**
     * Each handler here is empty, so events delivered to this object have no effect.
     */
    private val nmWidgetCallbacks: NMWebWidgetCallbacks = object : NMWebWidgetCallbacks {
        override fun onDeeplinkTriggered(deeplink: String?) {

        }

        override fun onOpenUrlTriggered(url: String?) {

        }

        override fun onWebWidgetShown(inAppWebView: String?) {

        }

        override fun onWebWidgetDismiss(inAppWebView: String?) {

        }
    }

    private val nmWebWidgetCallbacks: NMWebWidgetCallbacks = object : NMWebWidgetCallbacks {
        // Only the first matching keyword acts. A link containing both keywords takes the rating
        // branch.
        override fun onDeeplinkTriggered(url: String?) {
            if (url != null){
                if (url.contains("openNativeRatingScreen")){
                    AppDataClass.isNeedToShow = true
                    // Adding the current time in milliseconds makes the value differ from one
                    // trigger to the next. For example, two triggers give "app_rater1700000000000"
                    // and a later, different string.
                    AppDataClass.setCurrentRedirect("app_rater" + System.currentTimeMillis())
                }else if (url.contains("navigateToSupportMail")){
                    AppDataClass.isNeedToShow = true
                    AppDataClass.ratedLowerThan3.postValue("lower_than" + System.currentTimeMillis())
                }
            }
        }
        // This handler does the same as onDeeplinkTriggered, but it matches "app_rater" and
        // "lower_than" in the URL. "app_rater" is checked first.
        override fun onOpenUrlTriggered(url: String?) {
            if (url != null){
                if (url.contains("app_rater")){
                    AppDataClass.isNeedToShow = true
                    AppDataClass.setCurrentRedirect("app_rater" + System.currentTimeMillis())
                }else if (url.contains("lower_than")){
                    AppDataClass.isNeedToShow = true
                    AppDataClass.ratedLowerThan3.postValue("lower_than" + System.currentTimeMillis())
                }
            }
        }

        override fun onWebWidgetShown(inAppWebView: String?) {

        }

        override fun onWebWidgetDismiss(inAppWebView: String?) {

        }
    }



    /**
     * The deep link is classified by the text before its first "?". The outcome is written only
     * into Config, and every exception is swallowed, so a bad link leaves state unchanged or
     * partly set.
     */
    fun parseAndRedirectPushObject(deeplink: String?) {
        try {
            Log.e("osNotification", "FSNotificationOpenedHandler")

            // A null or empty link returns at once, and nothing in Config is touched.
            if (deeplink == null || deeplink.isEmpty()) return

            val seperated = deeplink?.split("\\?".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            val partCount = seperated?.size
            if (partCount != null) {
                if (partCount > 0) {
                    // The match is case-insensitive and can appear anywhere in the first piece.
                    // Radio is checked before podcast.
                    if (seperated[0].lowercase(Locale.getDefault()).contains("playradio")) {
                        // For "id=42" params becomes ["id", "42"], so params[1] is the station id.
                        // The parameter name itself is not checked.
                        val params =
                            seperated[1].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (partCount > 1) {
                            try {
                                // Both trims are applied, so a value like " 42 " is stored without
                                // surrounding spaces. The player is asked to open only once an id
                                // was read.
                                Config.setPushStationId(
                                    Config.ltrim(Config.rtrim(params[1])))
                                Config.needToOpenStationPlayerNotification = true
                            } catch (e: java.lang.Exception) {

                            }
                        }
                        // partCount is above 2 only when the link has a second "?". The id is then
                        // read again from params[2], and that value replaces the one set just
                        // above.
                        if (partCount > 2) {
                            Config.setPushStationId(
                                Config.ltrim(Config.rtrim(params[2])))
                        }

                    } else if (seperated[0].lowercase(Locale.getDefault())
                            .contains("podcast")
                    ) {
                        // Here the flag is set before the ids are read. If a parameter is missing,
                        // Uri.getQueryParameter returns null, and null is what gets stored.
                        if (partCount > 1) {
                            Config.needToOpenStationPlayerNotification = true
                            val uri = Uri.parse(deeplink);

                            val podcastId: String? = uri.getQueryParameter("podcastId")
                            val episodeId = uri.getQueryParameter("episodeId")
                            Config.setPodcastAndEpisodeId(podcastId, episodeId)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * These are the keys passed to Obsalio when it is configured in onCreate. SERVER_API_KEY_TEST
     * is not passed there.
     */
    companion object ObsalioApiKey {
        const val SERVER_API_KEY_TEST = "YOUR_OBSALIO_TEST_API_KEY"
        const val SERVER_API_KEY = "YOUR_OBSALIO_API_KEY"
        const val GCM_SENDER_ID = "YOUR_FIREBASE_SENDER_ID"
        const val HMS_SENDER_ID = "YOUR_HUAWEI_SENDER_ID"
    }

}
