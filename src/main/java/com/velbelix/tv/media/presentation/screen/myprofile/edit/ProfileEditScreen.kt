/*
 * Builds the profile edit form, whose fields are seeded once from the view model's profile data
 * and then kept as local Compose state. Each edit turns on the save button; pressing it hands
 * every current value to the view model's updateUserInformation. The view model answers through
 * flows: a successful loginResp is copied into the shared MainViewModel and the pending redirect
 * is cleared, and an errorMessage is shown as a snackbar and then cleared. A contact button opens
 * an email app, and a shimmer covers the whole form while loading is true.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.edit

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.RedirectPage
import com.velbelix.tv.media.presentation.screen.widget.MyDatePickerComponent
import com.velbelix.tv.media.presentation.screen.widget.MyRadioButtonComponent
import com.velbelix.tv.media.presentation.screen.widget.MyTextFieldComponent
import com.velbelix.tv.media.presentation.screen.widget.PageTitle
import com.velbelix.tv.media.presentation.screen.widget.ShimmerEffect
import com.velbelix.tv.media.presentation.theme.redButtonDark
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

@Composable
fun ProfileEditScreen(
    navController: NavController,
    parentNavController: NavController,
    model: ProfileEditViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel
) {
    val snackBarHostState = remember { SnackbarHostState() }
    var context = LocalContext.current
    val appDetailResp by sharedViewModel.appDetailResp.collectAsStateWithLifecycle()

    val preference = model.themePreference.collectAsState().value
    // SYSTEM defers to the device setting; DARK and LIGHT override it. The result is only read
    // when choosing the save button's colour.
    val isDarkTheme = when (preference) {
        ThemePreference.DARK -> true
        ThemePreference.LIGHT -> false
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    val profileData = model.profileData.collectAsState().value
    val loginResp = model.loginResp.collectAsState().value
    // remember has no key, so each field captures profileData only on the first composition. If
    // profileData is null at that point, the fields start empty and do not refill when the data
    // arrives later.
    var email by remember { mutableStateOf(profileData?.email) }
    var firstName by remember { mutableStateOf(profileData?.firstName) }
    var lastName by remember { mutableStateOf(profileData?.lastName) }
    var phoneNumber by remember { mutableStateOf(profileData?.phoneNumber) }
    var cityId by remember { mutableStateOf(profileData?.city) }
    var occupationId by remember { mutableStateOf(profileData?.occupation) }
    var gender by remember { mutableStateOf(profileData?.gender) }
    // An unset dob ("0000-00-00") becomes null, so the date picker opens on its own default and a
    // save sends no date until one is picked; any other value is passed through unchanged.
    var birthDay by remember { mutableStateOf(if (profileData?.dob == "0000-00-00") null else profileData?.dob) }
    // The save button starts disabled and turns on after the first change to any field. Nothing
    // turns it off again, even if the user restores the original values.
    var isEnabled by remember { mutableStateOf(false) }
    val profileDetailData = model.profileDetailData.collectAsState().value
    val isLoading = model.loading.collectAsState().value
    val errorMessage = model.errorMessage.collectAsState().value
    // Keyed on loginResp, so this runs again whenever a new response object arrives. It acts only
    // when result is true and data carries a non-null id. The user details are pushed into the
    // shared model before the redirect is reset to None.
    LaunchedEffect(loginResp) {
        if (loginResp?.result == true) {
            loginResp.data?.id?.let {
                sharedViewModel.updateUserInformation(loginResp.data!!)
                sharedViewModel.redirectPage(RedirectPage.None)
            }
        }
    }
    // This call sits in the composable body rather than in an effect, so it runs on every
    // recomposition of ProfileEditScreen.
    model.fetchProfileData()
    // The Unit key makes the page-view event fire once, when this screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(KMGPageView.ACCOUNT_INFOS_EDIT.key)
    }

    // showSnackbar suspends until the snackbar is dismissed or times out, and only then is the
    // error cleared. Clearing sets the key back to null, which makes the same message able to show
    // again if it comes back later. The restarted effect sees null and does nothing.
    LaunchedEffect(errorMessage) {
        errorMessage?.let {
            snackBarHostState.showSnackbar(
                message = it,
                actionLabel = "Tamam",
                duration = SnackbarDuration.Short
            )
            // Hata sıfırlama
            model.clearError()
        }
    }
    // Placing the SnackbarHost in a full-size Box with TopCenter alignment moves snackbars to the
    // top of the screen instead of the Scaffold's default bottom position.
    Scaffold(
        snackbarHost = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 16.dp)  // Üst boşluk
            ) {
                SnackbarHost(
                    hostState = snackBarHostState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)  // Üst ortada göstermek için
                        .padding(horizontal = 16.dp, vertical = 0.dp)  // Yatayda boşluk ekliyoruz
                )
            }
        }
    ) { padding ->
        Box(
            modifier = Modifier
        ) {
            // Ana içerik burada olacak
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(16.dp)
                    .imePadding()
            ) {
                PageTitle(
                    title = "Profil Bilgilerimi Güncelle"
                )
                Spacer(modifier = Modifier.height(17.dp))
                // Each text field writes into its own state and enables saving on any keystroke,
                // including one that leaves the text unchanged in value.
                MyTextFieldComponent(
                    labelValue = "E-posta",
                    textFieldValue = email,
                    icon = Icons.Default.Person,
                    onTextChange = {
                        email = it
                        isEnabled = true
                    })
                Spacer(modifier = Modifier.height(10.dp))
                MyTextFieldComponent(
                    labelValue = "Ad",
                    textFieldValue = firstName,
                    icon = Icons.Default.Person,
                    onTextChange = {
                        firstName = it
                        isEnabled = true
                    })
                Spacer(modifier = Modifier.height(10.dp))
                MyTextFieldComponent(
                    labelValue = "Soyad",
                    textFieldValue = lastName,
                    icon = Icons.Default.Person,
                    onTextChange = {
                        lastName = it
                        isEnabled = true
                    })
                MyTextFieldComponent(
                    labelValue = "Telefon",
                    textFieldValue = phoneNumber,
                    icon = Icons.Default.Phone,
                    onTextChange = {
                        phoneNumber = it
                        isEnabled = true
                    })
                Spacer(modifier = Modifier.height(16.dp))
                // The picker receives birthDay, which is null for an unset date, and reports the
                // chosen date back through onDateChange.
                MyDatePickerComponent(
                    labelValue = "Doğum Tarihi",
                    icon = Icons.Default.DateRange,
                    defaultDate = birthDay,
                    onDateChange = { date ->
                        birthDay = date
                        isEnabled = true
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The city selector is drawn only when the detail data has at least one city.
                // While profileDetailData is null or its cities map is empty, the section is
                // absent and cityId keeps its seeded value.
                if ((profileDetailData?.cities?.size ?: 0) > 0) {
                    MyRadioButtonComponent(
                        "Şehir",
                        null,
                        Icons.Default.Person,
                        profileDetailData?.cities ?: emptyMap(),
                        cityId,
                        { itKey ->
                            if (cityId != itKey) {
                                isEnabled = true
                            }
                            cityId = itKey
                        }
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Uses the same rule as the city selector: it is hidden when profileDetailData is
                // null or has no occupations.
                if ((profileDetailData?.occupations?.size ?: 0) > 0) {
                    MyRadioButtonComponent(
                        "Meslek",
                        null,
                        Icons.Default.Person,
                        profileDetailData?.occupations ?: emptyMap(),
                        occupationId,
                        { itKey ->
                            if (occupationId != itKey) {
                                isEnabled = true
                            }
                            occupationId = itKey
                        }
                    )
                }

                // Gender always renders, with a fixed two-key map. The stored gender value must be
                // one of these keys for an option to appear selected.
                MyRadioButtonComponent(
                    "Cinsiyet",
                    null,
                    Icons.Default.Person,
                    mapOf(Pair("m", "Erkek"), Pair("f", "Kadın")),
                    gender,
                    { itKey ->
                        if (gender != itKey) {
                            isEnabled = true
                        }
                        gender = itKey
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))


                // Sends the current local values, which may still be null for fields that were
                // never loaded or edited. The order of the arguments must match
                // updateUserInformation's parameter order.
                Button(
                    onClick = {
                        model.updateUserInformation(
                            email,
                            birthDay,
                            cityId,
                            occupationId,
                            gender,
                            phoneNumber,
                            firstName,
                            lastName
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    enabled = isEnabled,
                    colors = ButtonDefaults.buttonColors(
                        containerColor =
                            if (isEnabled) {
                                redCommon
                            } else if (isDarkTheme) {
                                redButtonDark
                            } else {
                                redCommon.copy(alpha = 0.3f)
                            }
                    ),
                ) {
                    Text(
                        text = "Kaydet",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp,
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))

                TextButton(
                    onClick = {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:")
                        val emailAddress = appDetailResp?.contactEmail ?: "iletisim@ornek.example"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Bize Ulaşın - Ornek Android")
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            ""
                        )
                        try {
                            context.startActivity(intent)
                        } catch (_: ActivityNotFoundException) {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Text(text = "Bize Ulaşın")
                    }
                )
            }
            // The shimmer is declared after the Column inside the same Box, so it is drawn on top
            // and covers the whole form while loading.
            if (isLoading) {
                ShimmerEffect(
                    Modifier
                        .fillMaxSize()
                )  // Tam ekran yükleniyor efekti
            }
        }
    }
}
