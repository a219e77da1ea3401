/*
 * Shows the signed-in user's account details. The profile comes from the shared MainViewModel and
 * is collected as state. The occupation and city lookup tables come from this screen's own view
 * model. Stored codes for date of birth, gender, occupation and city are turned into display text
 * before each row is drawn. The edit button moves to the profile edit route on the inner
 * navController.
 */
package com.velbelix.tv.media.presentation.screen.myprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailData
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.MyProfileInfo
import com.velbelix.tv.media.presentation.screen.widget.PageTitle
import com.velbelix.tv.media.presentation.theme.bodyXLTextStyle
import com.velbelix.tv.media.presentation.theme.settingTextStyle

@Composable
fun MyProfileScreen(navController: NavController, parentNavController: NavController, model: MyProfileScreenViewModel = hiltViewModel(), sharedViewModel: MainViewModel) {
    // Stays null until the shared view model emits a profile, so every read below uses safe calls.
    val profileData: ProfileData? by sharedViewModel.profileData.collectAsState()
    // Holds the occupations and cities maps that turn the profile's stored keys into display
    // labels.
    val profileDetailData: GetProfileDetailData? by model.profileDetailData.collectAsState()

    // Called straight from the composable body rather than inside an effect, so it runs again on
    // each recomposition of this function.
    model.fetchProfileData()

    // Keyed on Unit, so the page-view event fires once when the screen enters composition, not on
    // later recompositions.
    LaunchedEffect(Unit) {
       sharedViewModel.sendPageViewEvent(KMGPageView.ACCOUNT_INFOS.key)
    }

    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        PageTitle(title = "Hesap Bilgilerim")
        Spacer(modifier = Modifier.height(20.dp))
        // The rounded card holds the full name on the left and the edit button on the right.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.onTertiaryContainer,
                RoundedCornerShape(30.dp)
            )) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Before profileData loads, a missing name part shows as blank.
                Text(text = "${profileData?.firstName ?: ""} ${profileData?.lastName ?: ""}", style = settingTextStyle.copy(
                    color = MaterialTheme.colorScheme.onBackground
                ))
                // The weighted spacer takes all leftover width, which pushes the edit button to
                // the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Uses navController, not parentNavController, so the edit screen opens inside
                // this nested graph.
                TextButton(onClick = {
                    navController.navigate(Screen.ProfileEditScreen.route)
                },

                    content = {
                        Text(
                            text = "Düzenle",
                            style = bodyXLTextStyle.copy(
                                color = Color.White,
                                fontWeight = FontWeight.Bold
                            ),
                            modifier = Modifier
                                .padding(0.dp, 2.dp),
                        )
                    }, modifier = Modifier.align(Alignment.CenterVertically))
            }
        }
        MyProfileInfo(title = "E-posta", content = profileData?.email)
        MyProfileInfo(title = "Cep Telefonu", content = profileData?.phoneNumber)

        // The "0000-00-00" placeholder date and a null dob show as blank.
        val dob = if (profileData?.dob == "0000-00-00") "" else profileData?.dob ?: ""
        MyProfileInfo(title = "Doğum Tarihi", content = dob)
        // Only the codes "m" and "f" get a label; any other value, or a null profile, gives an
        // empty string.
        val gender = when (profileData?.gender) {
            "m" -> "Erkek"
            "f" -> "Kadın"
            else -> ""
        }
        MyProfileInfo(title = "Cinsiyet", content = gender)

        // Map.filter keeps entries whose key matches the profile's occupation code, so at most one
        // value remains. For example, code "3" with a map of {"3" to "X"} gives "X". A missing
        // map, a null code or no match gives "".
        val occupation = profileDetailData?.occupations?.filter {
            it.key == profileData?.occupation
        }?.values?.firstOrNull() ?: ""
        MyProfileInfo(title = "Meslek", content = occupation)

        // Same key lookup as occupation, applied to the cities map with the profile's city code.
        val city = profileDetailData?.cities?.filter {
            it.key == profileData?.city
        }?.values?.firstOrNull() ?: ""
        MyProfileInfo(title = "Şehir", content = city)

    }
}
