/*
 * Builds the profile settings list and reads its shared state from MainViewModel. User data
 * decides between an account row and login and register buttons, the theme preference picks light
 * or dark icons, and app detail supplies the contact address and the Instagram link. Most rows
 * only navigate through navController, while the contact row starts a mail intent and logs a page
 * view. The three composables at the bottom share one image-button layout, and each brand button
 * gives its own drawables and a click that passes a URL and package name to socialMediaUrlIntent.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.velbelix.common.common.IntentPackageName
import com.velbelix.common.common.socialMediaUrlIntent
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.profile.UserLoginOrRegisterScreenType
import com.velbelix.tv.media.presentation.screen.widget.AppDivider
import com.velbelix.tv.media.presentation.screen.widget.PageTitle
import com.velbelix.tv.media.presentation.screen.widget.SettingTextRow
import com.velbelix.tv.media.presentation.theme.settingTextStyle
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

/**
 * These values are fixed at file level and read only by the YouTube button, unlike the Instagram
 * link, which comes from appDetailResp.
 */
private val urlShareYoutube: String by lazy { "https://www.youtube.com/user/ExampleChannel" }
private val youtubeChannelId: String by lazy { "ExampleChannel" }

/**
 * Profil ve uygulama ayarlarının listelendiği ekran.
 */
@Composable
fun ProfileSettingScreen(
    navController: NavController,
    parentNavController: NavController,
    viewModel: ProfileSettingScreenViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel
) {
    sharedViewModel.cuePoint.collectAsStateWithLifecycle()
    // This stays null until the shared view model has app detail, so each use below either falls
    // back to a default or passes the null on.
    val appDetail by sharedViewModel.appDetailResp.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val userData = sharedViewModel.userData
    // SYSTEM defers to the device setting through isSystemInDarkTheme, so a DARK or LIGHT choice
    // overrides the device. For example, LIGHT on a phone in dark mode yields false.
    val preference = sharedViewModel.themePreference.collectAsState().value
    val isDarkTheme = when (preference) {
        ThemePreference.DARK -> true
        ThemePreference.LIGHT -> false
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }
    // This call sits directly in composition, not inside an effect, so it runs again on every
    // recomposition of this screen and not just once on entry.
    sharedViewModel.updateVisibleMiniPlayer(false)

    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp
            )
    ) {
        PageTitle("Profil", Modifier)
        Spacer(modifier = Modifier.height(20.dp))

        // Giriş yapmış kullanıcıya hesap bilgileri, diğerlerine giriş / kayıt seçenekleri
        when (userData?.id != null) {
            true -> {
                SettingTextRow("Hesap Bilgilerim") {
                    navController.navigate(
                        Screen.MyProfileScreen.route
                    )
                }
            }
            false -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically) {
                    TextButton(
                        onClick = {
                            navController.navigate(
                                route = Screen.UserLoginOrRegisterScreen.passScreenType(
                                    UserLoginOrRegisterScreenType.LOGIN.ordinal
                                )
                            )

                        }
                    ) {
                        Text(text = "Giriş Yap", style = MaterialTheme.typography.headlineMedium.copy(color = MaterialTheme.colorScheme.onBackground))
                    }

                    Text(text = "|", modifier = Modifier.padding(horizontal = 2.dp), style = typography.headlineMedium.copy(MaterialTheme.colorScheme.onBackground))

                    TextButton(
                        onClick = {
                            navController.navigate(route = Screen.UserLoginOrRegisterScreen.passScreenType(
                                UserLoginOrRegisterScreenType.REGISTER.ordinal))
                        }
                    ) {
                        Text(text = "Kayıt Ol", style = MaterialTheme.typography.headlineMedium.copy(color = MaterialTheme.colorScheme.onBackground))
                    }

                }
            }
        }

        SettingTextRow("Uygulama Teması") {
            navController.navigate(
                Screen.ThemeSettingScreen.route
            )
        }

        SettingTextRow("Ses Kalitesi") {
            navController.navigate(
                Screen.SoundQualityScreen.route
            )
        }

        SettingTextRow("Uyku modu") {
            navController.navigate(
                Screen.SleepModeScreen.route
            )
        }


        AppDivider()

        SettingTextRow("Hakkımızda", 0) {
            navController.navigate(
                route = Screen.AboutScreen.route
            )
        }

        SettingTextRow("Bize Yazın") {
            // SENDTO with a bare mailto: URI limits matches to mail apps. The recipient goes in
            // EXTRA_EMAIL, which takes an array even for one address.
            val intent = Intent(android.content.Intent.ACTION_SENDTO).apply {
                // A built-in address is used when app detail or its contactEmail is null.
                val CONTACT_EMAIL = appDetail?.contactEmail ?: "iletisim@examplefm.example"
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(CONTACT_EMAIL))
                putExtra(Intent.EXTRA_SUBJECT, "Bize Ulaşın - Examplefm Android")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            // The event is logged before launching, so the CONTACT page view is counted even when
            // no mail app is found and only the toast shows.
            sharedViewModel.sendPageViewEvent(
                KMGPageView.CONTACT.key
            )
            // Without a mail app nothing can take the intent; a toast says so, as MainActivity does.
            try {
                context.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }

        AppDivider()

        // Social Media
        Text(
            text = "Examplefm'i Takip Et",
            style = settingTextStyle.copy(
                color = MaterialTheme.colorScheme.onBackground
            )
        )
        Spacer(modifier = Modifier.height(15.dp))

        Row(
            verticalAlignment = Alignment.Top
        ) {
            // The URL is nullable and stays null until app detail arrives. It is passed unchanged
            // to socialMediaUrlIntent.
            InstagramButton(context, isDarkTheme = isDarkTheme, appDetail?.urlShareInstagram)
            Spacer(modifier = Modifier.width(10.dp))
            YouTubeButton(context, isDarkTheme = isDarkTheme, urlShareYoutube, youtubeChannelId)
        }

        // This uses the same login test as the account row above, so the logout entry appears
        // exactly when the account row does.
        if(userData?.id != null) {
            AppDivider()
            PageTitle("ÇIKIŞ") {
                // Logout runs first, then the pop acts on parentNavController, the outer
                // navigation, rather than on the navController used by the rows above.
                sharedViewModel.logout()
                parentNavController.popBackStack()
            }
        }
    }
}


/**
 * The Image shows one drawable chosen by isDarkTheme; for example, true selects imageResIdDark.
 * The whole Box is clickable with onClick, and contentDescription labels the Image for
 * accessibility.
 */
@Composable
fun SocialMediaButton(
    context: Context,
    isDarkTheme: Boolean,
    imageResIdLight: Int,
    imageResIdDark: Int,
    onClick: () -> Unit,
    contentDescription: String
) {
    Box(
        modifier = Modifier.clickable(onClick = onClick)
    ) {
        Image(
            painter = painterResource(id = if (isDarkTheme) imageResIdDark else imageResIdLight),
            contentDescription = contentDescription
        )
    }
}

/**
 * This wraps SocialMediaButton with the Instagram icons and a click that passes the possibly null
 * URL, the Instagram package name and the caller's context to socialMediaUrlIntent.
 */
@Composable
fun InstagramButton(context: Context, isDarkTheme: Boolean, instagramUrl: String?) {
    SocialMediaButton(
        context, isDarkTheme,
        imageResIdLight = R.drawable.ic_welranix_instagram,
        imageResIdDark = R.drawable.ic_instagram_dark,
        onClick = {
            socialMediaUrlIntent(instagramUrl, IntentPackageName.INSTAGRAM.packageName, context)
        },
        contentDescription = "Instagram Adresi"
    )
}

/**
 * The wiring matches InstagramButton but uses the YouTube icons and package name. Here the URL is
 * non-null because the caller passes the file-level value.
 */
@Composable
fun YouTubeButton(context: Context, isDarkTheme: Boolean, youtubeUrl: String, youtubeChannelId: String) {
    SocialMediaButton(
        context, isDarkTheme,
        imageResIdLight = R.drawable.ic_welranix_youtube,
        imageResIdDark = R.drawable.ic_welranix_youtube_dark,
        onClick = {
            socialMediaUrlIntent(youtubeUrl, IntentPackageName.YOUTUBE.packageName, context)
        },
        contentDescription = "YouTube Kanalı"
    )
}
