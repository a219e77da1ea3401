/*
 * Hosts the profile area as a nested navigation graph inside an outer NavController. A remembered
 * back callback first tries to pop the inner profile stack and only pops the outer stack when the
 * inner one cannot go back further. That callback is shared by the system back dispatcher and the
 * top bar's back button. Every destination receives the same MainViewModel, and most also get both
 * controllers so they can move within the profile area or leave it.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.container

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.myprofile.MyProfileScreen
import com.velbelix.tv.media.presentation.screen.myprofile.edit.ProfileEditScreen
import com.velbelix.tv.media.presentation.screen.myprofile.forgot.ForgotPasswordScreen
import com.velbelix.tv.media.presentation.screen.myprofile.setting.ProfileSettingScreen
import com.velbelix.tv.media.presentation.screen.myprofile.setting.about.AboutScreen
import com.velbelix.tv.media.presentation.screen.myprofile.setting.quality.SoundQualityScreen
import com.velbelix.tv.media.presentation.screen.myprofile.setting.theme.ThemeSettingsScreen
import com.velbelix.tv.media.presentation.screen.myprofile.sleepmode.SleepModeScreen
import com.velbelix.tv.media.presentation.screen.profile.UserLoginOrRegisterScreen
import com.velbelix.tv.media.presentation.screen.profile.UserLoginOrRegisterScreenType
import com.velbelix.tv.media.presentation.screen.widget.AppBackButton

@Composable
fun ProfileContainerScreen(
    navController: NavController,
    model: ProfileContainerViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel
) {
    val profileContainerNavController = rememberNavController()
    // Back goes through the inner profile stack first, then the outer one
    val rememberOnBackPressedCallback = remember {
        // Created enabled, so while it is registered it takes every system back press instead of
        // the default handling.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // popBackStack returns false when the inner stack cannot pop any further. On the
                // start settings screen with nothing above it, for example, the press falls
                // through to the outer stack and leaves the profile container.
                if (!profileContainerNavController.popBackStack()) {
                    navController.popBackStack()
                }
            }
        }
    }
    // This is null when no dispatcher owner is provided. In that case the callback is never
    // registered, and only the top bar button runs it.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // ### Fetch App Data
    sharedViewModel.fetchAppData()

    // Keyed on the dispatcher, so a different dispatcher removes the callback and registers it
    // again rather than adding it twice.
    DisposableEffect(onBackPressedDispatcher) {
        onBackPressedDispatcher?.addCallback(rememberOnBackPressedCallback)

        onDispose {
            // Unregisters the callback when this screen leaves composition, so back presses return
            // to normal handling elsewhere.
            rememberOnBackPressedCallback.remove()
        }
    }

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        sharedViewModel.sendPageViewEvent(KMGPageView.PROFILE.key)
    }

    // The back button calls the same handler directly, so on-screen back and system back follow
    // the same inner-then-outer order.
    Scaffold(
        topBar = {
            AppBackButton(onBackClick = { rememberOnBackPressedCallback.handleOnBackPressed() })
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
        ) {
            // The inner graph uses its own controller and starts at settings, which forms the
            // bottom of the inner stack.
            NavHost(
                navController = profileContainerNavController,
                startDestination = Screen.ProfileSettingScreen.route
            ) {
                composable(route = Screen.ProfileSettingScreen.route) {
                    // The inner controller is for moves within the profile area, and the outer one
                    // is for leaving it.
                    ProfileSettingScreen(
                        profileContainerNavController,
                        navController,
                        sharedViewModel = sharedViewModel
                    )
                }

                composable(route = Screen.ThemeSettingScreen.route) {
                    ThemeSettingsScreen(
                        profileContainerNavController,
                        navController,
                        sharedViewModel = sharedViewModel
                    )
                }

                composable(route = Screen.MyProfileScreen.route) {
                    MyProfileScreen(
                        profileContainerNavController,
                        navController,
                        sharedViewModel = sharedViewModel
                    )
                }

                // This destination and sleep mode get no controller, only the shared view model
                // and a close callback that does nothing.
                composable(route = Screen.SoundQualityScreen.route) {
                    SoundQualityScreen(
                        sharedViewModel = sharedViewModel,
                        onClickedClose = {}
                    )
                }

                composable(route = Screen.SleepModeScreen.route) {
                    SleepModeScreen(
                        sharedViewModel = sharedViewModel,
                        onClickedClose = {}
                    )
                }

                composable(route = Screen.ProfileEditScreen.route) {
                    ProfileEditScreen(
                        profileContainerNavController,
                        navController,
                        sharedViewModel = sharedViewModel
                    )
                }

                composable(route = Screen.AboutScreen.route) {
                    AboutScreen(
                        profileContainerNavController,
                        navController,
                        sharedViewModel = sharedViewModel
                    )
                }

                // Named arguments make clear that the inner controller is this screen's own and
                // the outer one is its parent.
                composable(route = Screen.ForgotPassword.route) {
                    ForgotPasswordScreen(
                        navController = profileContainerNavController,
                        parentNavController = navController,
                        sharedViewModel = sharedViewModel
                    )
                }

                composable(
                    route = Screen.UserLoginOrRegisterScreen.route,
                ) { navBackStackEntry ->
                    val screenType = navBackStackEntry.arguments?.getString("screenType")
                    // The screenType argument is a string holding an enum ordinal, so "1" selects
                    // entries[1]. A missing argument falls back to LOGIN. Any value given must
                    // parse as an Int within the enum's range.
                    val type = UserLoginOrRegisterScreenType.entries[screenType?.toInt() ?: UserLoginOrRegisterScreenType.LOGIN.ordinal]
                    UserLoginOrRegisterScreen(
                        navController = profileContainerNavController,
                        parentNavController = navController,
                        sharedViewModel = sharedViewModel,
                        screenType = type
                    )
                }
            }
        }
    }
}
