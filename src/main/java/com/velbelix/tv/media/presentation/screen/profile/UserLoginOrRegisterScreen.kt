/*
 * Renders a sign-in and sign-up screen that keeps form fields in Compose state and sends
 * submissions to UserLoginOrRegisterViewModel, while the outer screen reacts to the view model's
 * flows. The top-level composable collects the theme, loading, error and profile flows. A profile
 * with an id is handed to MainViewModel, and each error message is shown once in a snackbar and
 * then cleared. A pair of tabs swaps between LoginForm and SignupForm, and each form validates its
 * fields on every keystroke to enable its buttons. Signup has two steps: it keeps the email and
 * password from the first step and sends them with the names from the second, and a String
 * extension URL-encodes text as UTF-8.
 */
package com.velbelix.tv.media.presentation.screen.profile

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.common.model.analytics.ObsalioUserEventEvent
import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.RedirectPage
import com.velbelix.tv.media.presentation.screen.widget.MyTextFieldComponent
import com.velbelix.tv.media.presentation.screen.widget.PasswordTextFieldComponent
import com.velbelix.tv.media.presentation.screen.widget.ShimmerEffect
import com.velbelix.tv.media.presentation.screen.widget.WebViewActivity
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.presentation.theme.redButtonDark
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.profileSwitchBackgroundDark
import com.velbelix.tv.media.presentation.theme.profileSwitchBackgroundLight
import com.velbelix.tv.media.presentation.theme.typography
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Hosts the tab switch and the reactions to view-model output. The two forms only issue requests,
 * and success or failure comes back here through profileData and errorMessage. screenType only
 * seeds the first selected tab.
 */
@Composable
fun UserLoginOrRegisterScreen(
    navController: NavController,
    parentNavController: NavController,
    viewModel: UserLoginOrRegisterViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel,
    screenType: UserLoginOrRegisterScreenType = UserLoginOrRegisterScreenType.LOGIN
) {
    // This is remembered, so the chosen tab survives recomposition. Only one form is composed at a
    // time, so switching tabs drops the other form's remembered fields, and that form starts empty
    // when shown again.
    var isLoginSelected by remember { mutableStateOf(screenType == UserLoginOrRegisterScreenType.LOGIN) }

    val scrollState = rememberScrollState()
    // Each flow is collected as Compose state, so a new emission recomposes the screen. loading
    // drives the shimmer overlay, errorMessage drives the snackbar and profileData drives the
    // success path.
    val preference by viewModel.themePreference.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val snackBarHostState = remember { SnackbarHostState() }

    val userData by viewModel.profileData.collectAsState()

    // ThemePreference picks the colors used below for the logo, title and tab backgrounds. For
    // example, SYSTEM on a device in dark mode gives true, and the logo is then tinted white
    // instead of redCommon.
    val isDarkTheme = when (preference) {
        ThemePreference.DARK -> true
        ThemePreference.LIGHT -> false
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    // Keyed on Unit, this runs once when the screen enters composition, so the page view reflects
    // the starting tab. Later tab switches send no further page view.
    LaunchedEffect(Unit) {
        val pageView =
            if (isLoginSelected) KMGPageView.LOGIN.key else KMGPageView.REGISTER.key
        sharedViewModel.sendPageViewEvent(pageView)
    }

    // Re-runs whenever profileData emits a different value. A null value, or a profile whose id is
    // null, is ignored. Only a profile with an id is saved in the shared view model, and then the
    // pending redirect is reset to None.
    LaunchedEffect(userData) {
        userData?.let {
            if (it.id != null) {
                sharedViewModel.saveUserData(it)
                sharedViewModel.redirectPage(RedirectPage.None)
                ObsalioUserEventEvent()
            }
        }
    }

    // showSnackbar suspends until the snackbar is dismissed or its short duration ends, and only
    // then is the error cleared. Clearing sets the key back to null, so the same message arriving
    // again counts as a new key value and relaunches this effect. If a different message arrives
    // while one is showing, the running effect is cancelled, which dismisses the snackbar, and the
    // new one starts.
    LaunchedEffect(errorMessage) {
        if (errorMessage != null) {
            snackBarHostState.showSnackbar(
                errorMessage!!, "Tamam", false,
                SnackbarDuration.Short
            )
            viewModel.clearError()
        }
    }


    // The snackbar host fills the screen but aligns its content to the top center, so messages
    // appear at the top rather than in the default bottom slot.
    Scaffold(
        snackbarHost = {
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(top = 16.dp)) {
                SnackbarHost(
                    hostState = snackBarHostState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(horizontal = 16.dp)
                )
            }
        }
    ) { padding ->
        Box {
            // verticalScroll comes before imePadding, so the keyboard inset is added inside the
            // scrolled content. This lets the fields and buttons be scrolled above the on-screen
            // keyboard.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .verticalScroll(state = scrollState)
                    .padding(16.dp)
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Icon(
                    painter = painterResource(com.velbelix.media.R.drawable.welranix_logo_light),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = if (isDarkTheme) Color.White else redCommon,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "Sonora\nCanlı Kal",
                    textAlign = TextAlign.Center,
                    style = typography.titleLarge.copy(
                        color = if (isDarkTheme) Color.White else redCommon,
                        fontSize = 26.sp
                    )
                )
                Spacer(modifier = Modifier.height(30.dp))
                // Two pill-shaped text buttons act as a segmented switch. The selected one is
                // drawn in redCommon and the other in the onBackground color at 70% alpha.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.background(
                            color = if (isDarkTheme)
                                profileSwitchBackgroundDark else profileSwitchBackgroundLight,
                            shape = RoundedCornerShape(25.dp)
                        )
                    ) {
                        // Tapping the already selected tab does nothing, so the state is written
                        // only on a real change.
                        TextButton(
                            onClick = {
                                if (!isLoginSelected) {
                                    isLoginSelected = true
                                }
                            },
                            colors = ButtonDefaults.textButtonColors()
                        ) {
                            Text(
                                text = "Giriş Yap",
                                color = if (isLoginSelected)
                                    redCommon else MaterialTheme.colorScheme.onBackground.copy(
                                    alpha = 0.7f
                                )
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Box(
                        modifier = Modifier.background(
                            color = if (isDarkTheme)
                                profileSwitchBackgroundDark else profileSwitchBackgroundLight,
                            shape = RoundedCornerShape(25.dp)
                        )
                    ) {
                        TextButton(
                            onClick = { if (isLoginSelected) { isLoginSelected = false } },
                            colors = ButtonDefaults.textButtonColors(),
                            content = {
                                Text(
                                    text = "Üye Ol",
                                    color = if (!isLoginSelected)
                                        redCommon else MaterialTheme.colorScheme.onBackground.copy(
                                        alpha = 0.7f
                                    )
                                )
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                    // Both controllers are passed down so the forms can navigate inside this graph
                    // (forgot password) and leave it through the parent (guest access).
                    if (isLoginSelected)
                        LoginForm(isDarkTheme, viewModel,navController,parentNavController)
                    else
                        SignupForm(isDarkTheme, viewModel,navController,parentNavController)
            }

            // This is declared after the Column inside the same Box, so the shimmer is drawn over
            // the whole form while loading is true. The form underneath stays composed.
            if (isLoading){
                ShimmerEffect(Modifier.fillMaxSize())
            }
        }
    }

}

/**
 * Holds email, password and button enablement locally, and sends a LoginReq whose first value is
 * the fixed "login" when the button is pressed. The result is observed by
 * UserLoginOrRegisterScreen, not here.
 */
@Composable
fun LoginForm(
    isDarkMode: Boolean = false,
    viewModel: UserLoginOrRegisterViewModel, navController: NavController,
    parentNavController: NavController
) {

    var email: String by remember { mutableStateOf("") }
    var password: String by remember { mutableStateOf("") }
    // Starts false, so the login button stays disabled until both fields have passed validation at
    // least once.
    var enableLoginButton by remember { mutableStateOf(false) }


    fun checkLoginFieldsValid(): Unit {
        enableLoginButton = email.length > 4 && email.contains("@") && email.contains(".") &&
                password.length > 3
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(modifier = Modifier.padding(8.dp)) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each change is written into email before validation runs, so the check sees the
                // new value.
                MyTextFieldComponent(
                    labelValue = "E-posta",
                    icon = Icons.Default.Email,
                    onTextChange = {
                        Log.e("#form 2", it)
                        email = it
                        checkLoginFieldsValid()
                    }
                )
                Spacer(modifier = Modifier.height(10.dp))
                PasswordTextFieldComponent(
                    labelValue = "Parola",
                    icon = Icons.Outlined.Lock,
                    onTextChange = {
                        password = it
                        checkLoginFieldsValid()
                    }
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The button is enabled only when validation has passed. Its container color is
                // redCommon when enabled. When disabled it is redButtonDark in dark mode and
                // otherwise redCommon at 0.3 alpha, because Color.copy takes alpha as its first
                // argument.
                Button(
                    onClick = {
                        // Handle login action
                        viewModel.login(LoginReq("login", email, password))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    enabled = enableLoginButton,
                    colors = ButtonDefaults.buttonColors(containerColor = if (enableLoginButton) redCommon else {
                        if (isDarkMode) redButtonDark else {
                            redCommon.copy(
                                0.3f
                            )
                        }
                    })
                ) {
                    Text(
                        text = "Giriş Yap",
                        style = typography.titleMedium.copy(color = Color.White, fontSize = 16.sp),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // This navigates with the nested controller, so the forgot-password route has to
                // be registered in that controller's graph, or navigate throws.
                TextButton(
                    onClick = { navController.navigate(Screen.ForgotPassword.route) },
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(
                        text = "Parolamı Unuttum",
                        style = typography.bodyMedium.copy(fontSize = 16.sp),
                        textAlign = TextAlign.End
                    )
                }
                Spacer(modifier = Modifier.height(36.dp))
                FacebookLoginOrRegisterBottomContainer(viewModel,navController, parentNavController)
            }
        }
    }
}

/**
 * Shared footer for the login form and the first signup step. It shows a separator label and the
 * Facebook button, which receives the same view model as the forms, followed by the guest-access
 * button.
 */
@Composable
fun FacebookLoginOrRegisterBottomContainer(viewModel: UserLoginOrRegisterViewModel, navController: NavController, parentNavController: NavController) {
    Text(
        text = "ya da",
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        FacebookLoginButton(viewModel)
    }
    Spacer(modifier = Modifier.height(24.dp))
    // Guest access pops the parent controller, so it leaves this nested auth graph for the main
    // bottom-navigation screen below it.
    TextButton(
        onClick = {
            parentNavController.popBackStack()
        },
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(
            text = "Misafir Olarak Devam Et",
            style = typography.bodyMedium.copy(fontSize = 16.sp),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The checkbox keeps its own checked state, which starts unchecked, and reports every change to
 * onCheckedChange. The caller can observe the value but cannot set it. Tapping the text next to it
 * opens WebViewActivity with the annotated address.
 */
@Composable
fun CheckBoxWithDescription(
    modifier: Modifier = Modifier,
    url: String?,
    onCheckedChange: (Boolean) -> Unit
) {
    val context: Context = LocalContext.current
    var isChecked by remember { mutableStateOf(false) }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                onCheckedChange(it)
            },
            colors = CheckboxDefaults.colors(checkmarkColor = redCommon)
        )
        Spacer(modifier = Modifier.width(16.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // Built from three styled spans appended in order. Only the middle span is underlined
            // and set at 13sp, so it reads as a link.
            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.onBackground
                    )
                ) {
                    append("Kampanya ve yeniliklerden haberdar olmak için ")
                }

                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 13.sp,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    // Only this middle span carries the URL annotation. The click handler below
                    // reads it, though it reacts to a tap anywhere in the text.
                    pushStringAnnotation(
                        tag = "URL",
                        annotation = url ?: "https://sonora.example/mobile/privacy.php?v=5.0.0&language=tr"
                    )
                    append("Açıklanan Kurallari")
                    pop()
                }

                withStyle(
                    style = SpanStyle(color = MaterialTheme.colorScheme.onBackground)
                ) {
                    append(" çerçevesinde elektronik ileti almak istiyorum..")
                }
            }

            val textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 13.sp
            )

            // The whole Text is clickable, and a tap opens WebViewActivity through an explicit
            // intent that carries the address under the "URL_KEY" extra.
            Text(
                text = annotatedString,
                modifier = Modifier.clickable {
                    // The annotation is passed, so with url = null the fallback address reaches
                    // the WebView activity.
                    val intent = Intent(context, WebViewActivity::class.java)
                    // The search range from 0 to the full length covers the whole string. Exactly
                    // one URL annotation is pushed unconditionally above, so first() always finds
                    // it.
                    intent.putExtra("URL_KEY", annotatedString.getStringAnnotations("URL", 0, annotatedString.length).first().item)
                    context.startActivity(intent)
                },
                style = textStyle
            )
        }
    }
}


/**
 * Signup runs in two steps: step 1 collects email and password, step 2 collects first and last
 * name, and only step 2 calls signup. All four values are remembered at this level, so email and
 * password survive the move to step 2 even though their fields leave composition.
 */
@Composable
fun SignupForm(
    isDarkMode: Boolean = false,
    viewModel: UserLoginOrRegisterViewModel,
    navController: NavController,
    parentNavController: NavController
) {
    var name: String by remember { mutableStateOf("") }
    var lastname: String by remember { mutableStateOf("") }
    var email: String by remember { mutableStateOf("") }
    var password: String by remember { mutableStateOf("") }

    // There is one flag per step. enableLoginButton gates the step-1 button with the same rule as
    // LoginForm, and enableSignupButton gates the final submit.
    var enableLoginButton by remember { mutableStateOf(false) }
    var enableSignupButton by remember { mutableStateOf(false) }

    fun checkLoginFieldsValid(): Unit {
        enableLoginButton = email.length > 4 && email.contains("@") && email.contains(".") &&
                password.length > 3
    }

    // Each name must be at least three characters long. For example, "Ali" and "Can" pass, while
    // "Al" fails. The checkbox state is not part of this check.
    fun checkSignupFieldsValid(): Unit {
        enableSignupButton = name.length > 2 && lastname.length > 2
    }

    // step is set only to 1 here and to 2 by the step-1 button. Moving to 2 swaps the content
    // below and lights the second progress bar.
    var step by remember { mutableIntStateOf(1) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Progress indicator: the first bar is always redCommon, and the second turns redCommon
        // only on step 2, otherwise using onBackground.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .width(20.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(redCommon))
            Spacer(modifier = Modifier.width(6.dp))

            Box(
                modifier = Modifier
                    .width(20.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (step==2) redCommon else MaterialTheme.colorScheme.onBackground))
        }
        Box(modifier = Modifier.padding(8.dp)) {
            // step < 2 selects the credentials step, and any other value shows the name step.
            if (step < 2) {
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    MyTextFieldComponent(
                        labelValue = "E-posta",
                        icon = Icons.Default.Email,
                        onTextChange = {
                            Log.e("#form 2", it)
                            email = it
                            checkLoginFieldsValid()
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    PasswordTextFieldComponent(
                        labelValue = "Parola",
                        icon = Icons.Outlined.Lock,
                        onTextChange = {
                            password = it
                            checkLoginFieldsValid()
                        }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Submits nothing. It only advances to step 2 and leaves email and password in
                    // state for the later request.
                    Button(
                        onClick = {
                            step = 2
                        }, modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp), enabled = enableLoginButton,
                        colors = ButtonDefaults.buttonColors(containerColor = if (enableLoginButton) redCommon else {
                            if (isDarkMode) redButtonDark else {
                                redCommon.copy(
                                    0.3f
                                )
                            }
                        })
                    ) {
                        Text(
                            text = "Üye Ol",
                            style = typography.titleMedium.copy(color = Color.White, fontSize = 16.sp),
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(modifier = Modifier.height(40.dp))
                    FacebookLoginOrRegisterBottomContainer(viewModel,navController, parentNavController)
                }
            } else {
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    MyTextFieldComponent(
                        labelValue = "İsim",
                        icon = Icons.Default.Person,
                        onTextChange = {
                            name = it
                            checkSignupFieldsValid()
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    MyTextFieldComponent(
                        labelValue = "Soyisim",
                        icon = Icons.Default.Person,
                        onTextChange = {
                            lastname = it
                            checkSignupFieldsValid()
                        }
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // url is null, so the annotation uses the built-in fallback address. The
                    // checked value is not stored here or sent with the request.
                    CheckBoxWithDescription(url=null, onCheckedChange = { })
                    Spacer(modifier = Modifier.height(8.dp))
                    // Builds the SignupReq from both steps, using the email as the username. The
                    // outcome arrives through the screen's profileData and errorMessage
                    // collectors.
                    Button(
                        onClick = {
                            //handle signup action
                            viewModel.signup(SignupReq(
                                username = email,
                                password = password,
                                firstName = name ,
                                lastName = lastname))
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        enabled = enableSignupButton,
                        colors = ButtonDefaults.buttonColors(containerColor = if (enableSignupButton) redCommon else {
                            if (isDarkMode) redButtonDark else {
                                redCommon.copy(
                                    0.3f
                                )
                            }
                        })
                    ) {
                        Text(
                            text = "Üye Ol",
                            style = typography.titleMedium.copy(color = Color.White, fontSize = 16.sp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}


/**
 * URL-encodes text as UTF-8 in application/x-www-form-urlencoded form. For example, a space
 * becomes "+" and "ç" becomes "%C3%A7". A null receiver yields an empty string, not null.
 */
fun String?.convertToUTF8(): String? {
    var encodedText: String? = null
    try {
        encodedText = if (this != null) {
            URLEncoder.encode(this, "UTF-8")
        } else {
            ""
        }
    } catch (ignored: UnsupportedEncodingException) {
    }
    // If encode throws UnsupportedEncodingException, the variable keeps its initial null, so
    // callers receive a nullable result and must handle null.
    return encodedText
}
