/*
 * Holds fixed Turkish button labels as composable lambdas with a RowScope receiver, so each can be
 * passed as a button's row content. The login, signUp and startExploring labels use white text,
 * and the other two take onSurfaceVariant from the theme.
 */
package com.velbelix.tv.media.presentation.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AuthButtonLabels {
  internal val login: @Composable RowScope.() -> Unit = @Composable {
    Text("Giriş Yap", color = Color.White)
  }

  /**
   * The colour is read at composition, so it follows the enclosing MaterialTheme.
   */
  internal val forgotPassword: @Composable RowScope.() -> Unit = @Composable {
    Text("Şifremi Unuttum", color = MaterialTheme.colorScheme.onSurfaceVariant)
  }

  internal val continueWithoutLogin: @Composable RowScope.() -> Unit = @Composable {
    Text("Giriş yapmadan devam et", color = MaterialTheme.colorScheme.onSurfaceVariant)
  }

  internal val signUp: @Composable RowScope.() -> Unit = @Composable {
    Text("Kaydol", color = Color.White)
  }

  internal val startExploring: @Composable RowScope.() -> Unit = @Composable {
    Text("Keşfetmeye Başla", color = Color.White)
  }
}
