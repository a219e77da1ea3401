/*
 * Renders a forgot-password form that sends the typed e-mail address to ForgotPasswordViewModel
 * and reacts to the result. The email text and button state stay local to the composable, while
 * theme, loading, success and error states are collected from the view model. A tap wraps the
 * email in a SendRecoverEmailReq and calls sendRecoveryEmail. Errors appear as a snackbar and are
 * then cleared. Success opens a dialog whose confirm button clears the success state and pops the
 * back stack. While loading, a shimmer overlay covers the form.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.forgot

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.velbelix.tv.domain.model.req.auth.SendRecoverEmailReq
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.MyTextFieldComponent
import com.velbelix.tv.media.presentation.screen.widget.ShimmerEffect
import com.velbelix.tv.media.presentation.theme.redButtonDark
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

/**
 * Forgot Password Screen
 *
 * @param navController Navigation controller used after the password reset request succeeds
 * @param model ViewModel to handle forgot password logic
 * @param sharedViewModel Shared MainViewModel (not used by this screen)
 */


@Composable
fun ForgotPasswordScreen(
    navController: NavController,
    parentNavController: NavController,
    model: ForgotPasswordViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel,
) {
    // The resolved preference is read only through isDarkTheme below, which picks the button
    // colour when the button is disabled.
    val preference by model.themePreference.collectAsState()
    val isLoading by model.loading.collectAsState()
    // The address lives in remember state, so it survives recomposition but is not saved across
    // activity recreation the way rememberSaveable state would be.
    var email by remember { mutableStateOf("") }
    val successMessage by model.successMessage.collectAsState()
    // Kept apart from successMessage so that an outside tap can hide the dialog without clearing
    // the view model's message.
    var showDialog by remember { mutableStateOf(false) }
    // Starts false, so the button stays disabled until the field first reports a change.
    var enableButton by remember { mutableStateOf(false) }

    val snackBarHostState = remember { SnackbarHostState() }

    // The button is enabled only for a non-empty address containing "@" and "."
    fun checkEmailValid() {
        enableButton = email.isNotEmpty() && email.contains("@") && email.contains(".")
    }

    // Keyed on the message value, so the effect reruns only when successMessage changes. If the
    // same text arrives again without changing in between, the dialog does not reopen.
    LaunchedEffect(successMessage) {
        if (successMessage != null) {
            showDialog = true
        }
    }

    // SYSTEM defers to the device setting, read each time this recomposes.
    val isDarkTheme =
        when (preference) {
            ThemePreference.DARK -> true
            ThemePreference.LIGHT -> false
            ThemePreference.SYSTEM -> isSystemInDarkTheme()
        }

    val errorMessage by model.errorMessage.collectAsState()
    // showSnackbar suspends until the snackbar times out or is dismissed, and only then is
    // clearError called. Resetting the value lets a later identical error change the key again and
    // show once more. If a different error arrives first, this effect is cancelled and the new run
    // clears it instead.
    LaunchedEffect(errorMessage) {
        errorMessage?.let { message ->
            snackBarHostState.showSnackbar(
                message = message,
                actionLabel = "Tamam",
                duration = SnackbarDuration.Short,
            )
            model.clearError()
        }
    }

    // The snackbar host sits inside a full-size Box aligned to the top centre, so messages appear
    // at the top of the screen rather than the Scaffold's default bottom slot.
    Scaffold(
        snackbarHost = {
            Box(modifier = Modifier.fillMaxSize().padding(top = 16.dp)) {
                SnackbarHost(
                    hostState = snackBarHostState,
                    modifier = Modifier.align(Alignment.TopCenter).padding(horizontal = 24.dp),
                )
            }
        },
    ) { paddingValues ->

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(paddingValues)
                    .imePadding(),
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                        .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "Şifrenizi \nYenileyin",
                    style = typography.headlineSmall.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 22.sp,
                    ),
                    textAlign = TextAlign.Center,

                    )

                Spacer(modifier = Modifier.height(18.dp))
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                ) {
                    // Each keystroke updates email and recomputes enableButton in the same
                    // callback, so the button state never lags the text.
                    MyTextFieldComponent(
                        labelValue = "E-posta",
                        icon = Icons.Default.Email,
                        onTextChange = {
                            email = it
                            checkEmailValid()
                        },
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = "E-posta adresinize şifre yenileme linki gönderilecektir.",
                        style =
                            typography.bodySmall.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                            ),
                        textAlign = TextAlign.Center,
                    )
                    // With enableButton false, the Button ignores taps, so sendRecoveryEmail can
                    // only be reached after checkEmailValid has passed for the current text.
                    Spacer(modifier = Modifier.height(12.dp))
                    // Taps are not blocked while loading apart from the shimmer overlay; every tap
                    // sends the current email to sendRecoveryEmail.
                    Button(
                        onClick = { model.sendRecoveryEmail(SendRecoverEmailReq(email)) },
                        modifier = Modifier.fillMaxWidth().height(60.dp),
                        enabled = enableButton,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (enableButton) {
                                redCommon
                            } else {
                                if (isDarkTheme) redButtonDark else redCommon.copy(alpha = 0.3f)
                            },
                        ),
                    ) {
                        Text(
                            text = "GÖNDER",
                            style = typography.titleMedium.copy(color = Color.White, fontSize = 16.sp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        // Drawn after the form Box in the same content lambda, so it is layered on top of the form
        // while loading is true.
        if (isLoading) {
            ShimmerEffect(modifier = Modifier.fillMaxSize())
        }
        // Both flags are required: showDialog hides the dialog after dismissal, and the null check
        // keeps it closed once clearSuccess has reset the message.
        if (showDialog && successMessage != null) {
            // An outside tap or back press only hides the dialog. The message stays set and the
            // screen is not left.
            AlertDialog(
                onDismissRequest = { showDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDialog = false
                            model.clearSuccess()
                            navController.popBackStack()
                        },
                    ) {
                        // Confirming clears the success state before popBackStack, so the message
                        // does not reopen the dialog if this view model is shown again.
                        Text(text = "Tamam")
                    }
                },
                title = {},
                text = {
                    Text(text = successMessage.orEmpty())
                },
            )
        }
    }
}
