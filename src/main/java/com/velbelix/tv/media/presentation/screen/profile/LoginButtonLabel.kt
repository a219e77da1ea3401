/*
 * Draws the login tab's caption as an object implementing a composable RowScope lambda, so it can
 * be passed wherever a row-scoped content slot is expected. The scope argument itself is never
 * used.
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

private class LoginButtonLabel(
    private val isDarkTheme: Boolean,
    private val isLoginSelectedState: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    /**
     * Reading isLoginSelectedState.value here makes the label recompose whenever the shared state
     * changes. The caption is red while the state is true and gray while it is false.
     */
    @Composable
    override fun invoke(scope: RowScope) = Text(
        text = "GİRİŞ YAP",
        color = if (!isLoginSelectedState.value) Color.Gray else Color.Red,
        style = typography.titleLarge.copy(
            color = if (isDarkTheme) Color.White else redCommon,
            fontSize = 12.sp
        ),
    )
}
