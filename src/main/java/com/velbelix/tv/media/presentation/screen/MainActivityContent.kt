/*
 * Picks what MainActivity shows at the top level: onboarding until the stored flag is set, then
 * the app, with the view model's queued permission dialogs drawn over either one. The other
 * composables pass the activity's nav controller, shared view model and window size class into
 * screens, or build the labels and buttons of the force-update and location-permission dialogs.
 * Onboarding ends through one lambda that writes the stored flag and the MutableState together,
 * and reading that state makes the next recomposition swap onboarding for MyApp. A
 * notification-permission result goes to the view model before onboarding ends.
 */
package com.velbelix.tv.media.presentation.screen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.velbelix.tv.media.config.Config
import com.velbelix.tv.media.presentation.bottomnavigation.BottomNavigationScreen
import com.velbelix.tv.media.presentation.screen.myprofile.container.ProfileContainerScreen
import com.velbelix.tv.media.presentation.screen.myprofile.setting.quality.SoundQualityScreen
import com.velbelix.tv.media.presentation.screen.onboarding.OnboardingPreferences
import com.velbelix.tv.media.presentation.screen.onboarding.OnboardingScreen
import com.velbelix.tv.media.presentation.screen.podcast.detail.PodcastDetailScreen
import com.velbelix.tv.media.util.PermissionDialog
import com.velbelix.tv.media.util.PostNotificationPermissionTextProvider

/**
 * Onboarding until it is finished (the flag is stored), then the app. The last onboarding page
 * asks for the notification permission; a refusal queues the explanation dialog.
 */
@Composable
fun MainActivityContent(
    activity: MainActivity,
    isOnboardingCompleted: MutableState<Boolean>,
    onboardingPreferences: OnboardingPreferences
) {
    // The activity's shared view model is used, so permission results and dialog dismissals reach
    // the same instance the rest of the app reads.
    val viewModel = activity.sharedViewModel
    // The stored flag is written first, so a restart also skips onboarding. Flipping the
    // MutableState then recomposes this function into the MyApp branch. Both the permission
    // callback and the path for older versions end here.
    val complete = {
        onboardingPreferences.setOnboardingCompleted(true)
        isOnboardingCompleted.value = true
    }
    // Registered before the branch, so the launcher exists when the onboarding button fires. The
    // callback runs once the system permission prompt returns, whether it was granted or not.
    val notificationPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        viewModel.onPermissionResult(Manifest.permission.POST_NOTIFICATIONS, isGranted)
        // Onboarding completes on grant and on refusal alike, so the permission answer never keeps
        // the user out of the app.
        complete()
    }
    // Reading the MutableState here means this branch recomposes as soon as complete() sets it.
    if (isOnboardingCompleted.value) {
        activity.MyApp()
    } else {
        OnboardingScreen(
            onComplete = complete,
            onCheckNotificationClick = {
                if (Config.isTiramisuOrAbove) {
                    // On Android 13 (Tiramisu) and above, complete() is left to the launcher
                    // callback. Older versions have no runtime notification permission, so they
                    // complete at once.
                    notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else complete()
            }
        )
    }
    // Drawn after either branch so the dialogs lie over onboarding or the app. Reversing the queue
    // draws its first entry last, so that entry ends up on top; for example, a queue of [a, b] is
    // drawn b then a. isPermanentlyDeclined is the negation of
    // shouldShowRequestPermissionRationale. Each of the three buttons calls dismissDialog.
    viewModel.visiblePermissionDialogQueue.reversed().forEach { permission ->
        PermissionDialog(
            permissionTextProvider = PostNotificationPermissionTextProvider(),
            isPermanentlyDeclined = !activity.shouldShowRequestPermissionRationale(permission),
            onDismiss = viewModel::dismissDialog,
            onOkClick = { viewModel.dismissDialog() },
            onGoToAppSettingsClick = {
                viewModel.dismissDialog()
                activity.openAppSettings()
            }
        )
    }
}

@Composable
fun BottomNavigationContent(activity: MainActivity) {
    BottomNavigationScreen(
        navController = activity.navController,
        sharedViewModel = activity.sharedViewModel,
        windowSizeClass = activity.windowSize
    )
}

@Composable
fun TabPodcastDetailContent(navController: NavHostController, activity: MainActivity) {
    // podcastId comes from the current back stack entry's "podcastId" argument. It is null when
    // there is no entry or no such argument.
    PodcastDetailScreen(
        navController = navController,
        bottomNavController = navController,
        podcastId = navController.currentBackStackEntry?.arguments?.getString("podcastId"),
        windowSizeClass = activity.windowSize,
        sharedViewModel = activity.sharedViewModel,
        onPlaybackEvent = { activity.sharedViewModel.onPlayBackEventCalled(it) }
    )
}

/**
 * Without an account the profile area opens on its settings page, which offers log-in and
 * sign-up next to the settings a guest can change.
 */
@Composable
fun ProfileContent(navController: NavHostController, activity: MainActivity) {
    ProfileContainerContent(navController = navController, activity = activity)
}

@Composable
fun ProfileContainerContent(navController: NavHostController, activity: MainActivity) {
    ProfileContainerScreen(navController = navController, sharedViewModel = activity.sharedViewModel)
}

@Composable
fun SoundQualityContent(activity: MainActivity) {
    // Closing pops the activity's own nav controller, not one passed in by the caller.
    SoundQualityScreen(
        sharedViewModel = activity.sharedViewModel,
        onClickedClose = { activity.navController.popBackStack() }
    )
}

/** Opens the store page of the new version. */
@Composable
fun ForceUpdateContent(context: Context, url: String?) {
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
    TextButton(onClick = {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }) {
        Text("GÜNCELLE")
    }
}

/** The update cannot be skipped: the other way out closes the app. */
@Composable
fun ForceUpdateDismissButton() {
    val context = LocalContext.current
    // finishAffinity closes this activity and those below it in the same task. If the context is
    // not an Activity, the as? cast gives null and the click does nothing.
    TextButton(onClick = { (context as? Activity)?.finishAffinity() }) {
        Text("ÇIKIŞ")
    }
}

@Composable
fun ForceUpdateTitle() {
    Text("Yeni sürüm")
}

@Composable
fun ForceUpdateText() {
    Text("Uygulamanın yeni bir sürümü var. Devam etmek için lütfen güncelleyin.")
}

@Composable
fun LocationPermissionDialogTitle() {
    Text("Konum İzni")
}

/** Declining closes the prompt for good (Config.isShowedLocationDialog) and explains what is next. */
@Composable
fun LocationPermissionDismissButton(
    showDialog: MutableState<Boolean>,
    showAfterDeny: MutableState<Boolean>,
    activity: MainActivity
) {
    // One click sets the Config flag, hides this prompt and shows the after-deny dialog, so the
    // second dialog takes the first one's place.
    TextButton(onClick = {
        Config.isShowedLocationDialog = true
        showDialog.value = false
        showAfterDeny.value = true
    }) {
        Text("Şimdi Değil")
    }
}

@Composable
fun AfterDenyDialogTitle() {
    Text("Konum İzni Verilmedi")
}

@Composable
fun AfterDenyDismissButton(showAfterDeny: MutableState<Boolean>, activity: MainActivity) {
    // The after-deny dialog is hidden before the app settings open, so it is gone when the user
    // comes back.
    TextButton(onClick = {
        showAfterDeny.value = false
        activity.openAppSettings()
    }) {
        Text("AYARLAR")
    }
}
