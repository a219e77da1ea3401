/*
 * Shows the onboarding pages in a horizontal pager with a bottom bar beneath it, both driven by
 * one pager state whose page count comes from OnboardingItemsProvider.onboardingItems. Each page
 * subtype maps to its own composable, and only the fourth page's buttons forward to the caller's
 * callbacks. A bottom bar click advances one page, or on the last page may call the notification
 * callback before finishing.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.velbelix.tv.media.config.Config
import com.velbelix.tv.media.presentation.screen.onboarding.components.OnboardingBottomBar
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(
    onComplete: () -> Unit,
    onCheckNotificationClick: () -> Unit,
) {
    // The page count and the pages list come from the same source, so every pageIndex the pager
    // passes stays in range.
    val pagerState = rememberPagerState { OnboardingItemsProvider.onboardingItems.size }
    val scope = rememberCoroutineScope()
    val pages = OnboardingItemsProvider.onboardingItems
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets the pager fill the height the bottom bar leaves free.
        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { pageIndex ->
            when (val item = pages[pageIndex]) {
                is OnboardingPage.Board1 -> Board1Page(item)

                is OnboardingPage.Board2 -> Board2Page(item)

                is OnboardingPage.Board3 -> Board3Page(item)

                is OnboardingPage.Board4 -> Board4Page(
                    page = item,
                    onCheckNotificationClick = onCheckNotificationClick,
                    onLaterClick = onComplete
                )
            }
        }

        // Moves to the next page; on the last page requests the notification
        // permission when it is still missing, then finishes onboarding.
        OnboardingBottomBar(
            pagerState = pagerState,
            itemCount = pages.size,
        ) {
            // animateScrollToPage suspends, so it needs a coroutine; this scope is tied to the
            // composition.
            scope.launch {
                // With four pages, pages 0 to 2 scroll forward and page 3 takes the else branch.
                if (pagerState.currentPage < pages.size - 1) {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                } else {
                    // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older
                    // versions skip the check.
                    if (Config.isTiramisuOrAbove &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        onCheckNotificationClick()
                    }
                    // Runs right after onCheckNotificationClick without waiting for any permission
                    // result.
                    onComplete()
                }
            }
        }
    }
}
