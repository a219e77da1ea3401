/*
 * Runs the app from a first start and prints every text the screen shows, first on onboarding and
 * then on the main screen. It goes through the same onboarding steps as StartAndNavigationTest,
 * then waits for the main screen's data to appear. printScreen walks the semantics tree
 * depth-first and prints each Text entry on its own line.
 */
package com.velbelix.tv.media

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import org.junit.Test

/**
 * The start command (see README): the stand-in server, then the launcher activity as Robolectric
 * runs it, printing the texts the screen shows. Not one of the tests.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        // Resetting java.util.logging silences its handlers, so the printed screen texts are not
        // mixed with log output.
        java.util.logging.LogManager.getLogManager().reset()
        startApp(onboarded = false)
        waitForText("Ses Mecrasına Hoşgeldin", substring = true)
        printScreen("Onboarding")
        repeat(3) { compose.onNodeWithContentDescription("Next").performClick() }
        waitForText("Daha Sonra")
        compose.onNodeWithText("Daha Sonra").performClick()
        // Waits up to 20 seconds, longer than waitForText's default, for "Gündem" to appear as a
        // sign that the main screen's data has loaded.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Gündem").fetchSemanticsNodes().isNotEmpty() }
        printScreen("Main screen")
    }

    private fun printScreen(title: String) {
        // Waits until the UI is idle, so the texts printed are those of a settled screen.
        compose.waitForIdle()
        val texts = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            // A node can carry several text entries, and each is collected; newlines are replaced
            // with spaces so every text prints as one line.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text.replace('\n', ' ') }
            node.children.forEach(::walk)
        }
        // The walk starts at the root and visits parents before children, so texts come out in
        // tree order.
        walk(compose.onRoot().fetchSemanticsNode())
        println("===== $title =====")
        texts.forEach { println(it) }
    }
}
