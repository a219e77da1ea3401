/*
 * Draws the register tab's caption as an object implementing a composable RowScope lambda, the
 * counterpart of the login caption. It reads the same kind of shared selection state.
 */
package com.velbelix.tv.media.presentation.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.typography

private class RegisterButtonLabel(
    private val isDarkTheme: Boolean,
    private val isLoginSelectedState: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    /**
     * Colors are the inverse of the login label's: red when the state is false and gray when it is
     * true. Given the same state, exactly one of the two captions is red.
     */
    @Composable
    override fun invoke(scope: RowScope) = Text(
        text = "KAYDOL",
        color = if (!isLoginSelectedState.value) Color.Red else Color.Gray,

        style = typography.titleLarge.copy(
            color = if (isDarkTheme) Color.White else redCommon,
            fontSize = 12.sp
        ),
    )
}
