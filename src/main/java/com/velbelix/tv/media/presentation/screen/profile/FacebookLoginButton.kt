/*
 * Renders a small elevated card holding the Facebook text logo. Tapping it starts a Facebook login
 * that asks for the email permission. On success, it hands the returned access token to the view
 * model inside a LoginFacebookReq. The click lambda captures the CallbackManager and LoginManager
 * obtained when the function runs. It uses them to launch the login and to register the result
 * callback on that same manager, so results routed through that manager reach the handler. Cancel
 * and error outcomes are only logged, and the view model receives nothing in those cases.
 */
package com.velbelix.tv.media.presentation.screen.profile

import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.velbelix.media.R
import com.velbelix.tv.domain.model.req.auth.LoginFacebookReq

@Composable
fun FacebookLoginButton(viewModel: UserLoginOrRegisterViewModel) {
    // Each run of this function creates a new CallbackManager, and the click lambda captures the
    // instance from the run that built it.
    val callbackManager = CallbackManager.Factory.create()
    val loginManager = LoginManager.getInstance()
    val context: Context = LocalContext.current

    Card(
        modifier = Modifier.size(64.dp, 50.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colorScheme.background,
        elevation = 8.dp,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // The composition's Context must implement ActivityResultRegistryOwner, as a
                    // ComponentActivity does. Otherwise this cast throws ClassCastException on
                    // tap.
                    loginManager.logIn(context as ActivityResultRegistryOwner, callbackManager, listOf("email"))
                    loginManager.registerCallback(
                        callbackManager,
                        object : FacebookCallback<LoginResult> {
                            override fun onCancel() {
                                Log.e("facebookLogin", "onCancel")
                            }

                            override fun onError(error: FacebookException) {
                                Log.e("facebookLogin", "onError ${error.message}")
                            }

                            // Only the access token string is forwarded to the view model. The
                            // other fields of LoginResult go no further.
                            override fun onSuccess(loginResult: LoginResult) {
                                viewModel.facebookLogin(
                                    LoginFacebookReq(
                                        accessToken = loginResult.accessToken.token,
                                    )
                                )
                            }
                        }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_facebooktext),
                contentDescription = "Facebook Text",
                modifier = Modifier.size(28.dp)
            )
        }
    }
}
