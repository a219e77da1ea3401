/*
 * Reports screen views and widget actions as tracking events, choosing per call between a test
 * event and a production event by the app config's test-device flag. Test devices send every path
 * unfiltered, while other devices send only paths listed in the config's tracked views or tracked
 * actions, tagged with that entry's short code. For an action, a path is first built from the
 * view's resource entry name, prefixed by its hosting fragment and activity class names, and must
 * match a tracked path exactly.
 */
package com.obsalio

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obsalio.events.tracking.ShowViewEvent
import com.obsalio.events.tracking.ShowViewTestEvent
import com.obsalio.events.tracking.ViewActionEvent
import com.obsalio.events.tracking.ViewActionTestEvent
import com.obsalio.events.tracking.ViewActionType

internal class AutoTracking {

    private val requestSender: RequestSender = NMSDKModule.getRequestSender()
    private val stateManager: StateManager = NMSDKModule.getStateManager()

    /**
     * Returns the class name of the fragment hosting the view, or null when findFragment throws,
     * as for a view attached directly to an activity.
     */
    private fun getFragmentName(view: View): String? {
        var fragmentName: String? = null
        try {
            fragmentName = FragmentManager.findFragment<Fragment>(view).javaClass.name
        } catch (ignore: Exception) {
        }

        return fragmentName
    }

    /**
     * Returns the resource entry name of the view's id, or null when the lookup throws, as it does
     * for a view with no id.
     */
    private fun getViewResourceName(view: View): String? {
        var viewState: String? = null
        try {
            viewState = view.resources.getResourceEntryName(view.id)
        } catch (ignore: Exception) {
        }
        return viewState
    }

    fun trackView(viewPath: String) {
        val appConfig = stateManager.appConfig
        if (appConfig.isTestDevice) {
            val event = ShowViewTestEvent()
            event.setPath(viewPath)
            requestSender.sendEvent(event)
        } else {
            val event = ShowViewEvent()

            val trackedViews: MutableList<TrackedView>? = appConfig.trackedViews
            if (trackedViews != null) {
                // Exact string match; when paths repeat, the first entry wins.
                val viewFound = trackedViews.firstOrNull { it.path == viewPath }
                if (viewFound != null) {
                    // A null short code is sent as an empty string rather than skipping the event.
                    event.setCode(viewFound.shortCode ?: "")
                    requestSender.sendEvent(event)
                }else{
                    return
                }
            }
        }
    }

    fun trackViewAction(view: View, actionType: ViewActionType) {
        val viewResourceName = getViewResourceName(view)
        // Views whose resource name can't be resolved are never tracked.
        if (viewResourceName == null) return

        var viewActionPath = viewResourceName

        val fragmentName = getFragmentName(view)
        if (fragmentName != null && fragmentName.isNotEmpty()){
            viewActionPath = fragmentName + "|" + viewActionPath
        }

        val activityClass = (view.context as? Activity)?.javaClass?.name ?: ""
        if (activityClass.isNotEmpty()) {
            // Prefixes are added innermost first, so a view "login" in fragment
            // com.a.LoginFragment inside com.a.MainActivity yields
            // "com.a.MainActivity|com.a.LoginFragment|login"; either prefix is left out when
            // unavailable.
            viewActionPath = activityClass + "|" + viewActionPath
        }

        val appConfig = stateManager.appConfig
        if (appConfig.isTestDevice) {
            val event = ViewActionTestEvent()
            event.setActionType(actionType)
            event.path = viewActionPath
            requestSender.sendEvent(event)
        } else {
            val event = ViewActionEvent()
            event.setActionType(actionType)

            val trackedActions: MutableList<TrackedAction>? = appConfig.trackedActions
            if (trackedActions != null) {
                val viewFound = trackedActions.firstOrNull { it.path == viewActionPath }
                if (viewFound != null) {
                    event.setCode(viewFound.shortCode ?: "")
                    requestSender.sendEvent(event)
                }else {
                    return
                }
            }
        }
    }
}
