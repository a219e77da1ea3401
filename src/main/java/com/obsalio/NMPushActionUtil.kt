/*
 * Dispatches push-related intents by action: notification opens, carousel item opens, token
 * registration and action-button taps. Each branch parses the bundle into a push object where
 * needed, lets the push manager handle it first, then forwards the result to the optional
 * callbacks set on Obsalio. Intents without extras are logged and dropped, and unknown actions are
 * only logged.
 */
package com.obsalio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obsalio.callbacks.NMPushActionCallbacks

internal object NMPushActionUtil {
    private val pushManager = NMSDKModule.getPushManager()
    private val logger = NMSDKModule.getLogger()

    fun executePush(context: Context, intent: Intent) {
        logger.i("Push message will be prepared for execution!")

        // Read once per call; when null, the push manager still runs but no app callbacks fire.
        val pushActionCallbacks: NMPushActionCallbacks? = Obsalio.nmPushActionCallbacks

        val action: String? = intent.getAction()
        val bundle = intent.getExtras()

        if (bundle == null) {
            logger.e("Push couldn't be executed because of the empty bundle - OnReceive!! :: $action")
            return
        }

        // getInt returns 0 when the key is absent.
        val notificationId: Int = bundle.getInt("key.notification.id")

        when (action) {
            "com.obsalio.push.intent.OPEN" -> {
                val pushObject = PushObjectParser.parse(bundle)
                pushManager.handlePushOpen(context, pushObject)
                pushActionCallbacks?.onPushOpen(context, bundle, pushObject)
                return
            }

            "com.obsalio.push.intent.carousel.OPEN" -> {
                val pushObject = PushObjectParser.parse(bundle)
                // The carousel slot the user tapped, 0 when missing; it also indexes the style's
                // carousel objects below.
                val position: Int = bundle.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX)
                pushManager.handleCarouselPushOpen(context, pushObject, notificationId, position)
                pushActionCallbacks?.onPushOpen(context, bundle, pushObject)
                val carouselObjects: MutableList<ObsalioCarouselObject>? = pushObject.getPushStyle()
                    .getCarouselObjects()

                if (carouselObjects != null) {
                    pushActionCallbacks
                        ?.onCarouselObjectSelected(
                            context,
                            bundle,
                            pushObject,
                            position,
                            carouselObjects.get(position)
                        )
                }
                return
            }

            "com.obsalio.push.intent.REGISTER" -> {
                // Registration has no push-manager handling here, only the app callback.
                if (pushActionCallbacks == null) return

                pushActionCallbacks.onPushRegister(
                    context,
                    bundle.getString("key.sender.id"),
                    bundle.getString("key.token")
                )
                return
            }

            "com.obsalio.push.intent.BUTTON" -> {
                val pushObject: ObsalioPushObject? = PushObjectParser.parse(bundle)
                var obsalioInteractiveAction: ObsalioInteractiveAction? = null
                if (pushObject != null) {
                    // Position of the tapped button in the push's interactive actions; that
                    // action's custom JSON and id replace the push object's own before the manager
                    // and callback see it.
                    val index: Int = bundle.getInt("key.clicked.button.index")

                    obsalioInteractiveAction =
                        pushObject.getInteractiveActions().get(index)

                    pushObject.setCustomJson(obsalioInteractiveAction.customJson)

                    pushObject.setActionId(obsalioInteractiveAction.getId())
                }
                // Runs even when parsing gave null, with a null action.
                pushManager.handlePushButtonClick(context, pushObject, obsalioInteractiveAction, notificationId)
                if (pushActionCallbacks == null) return

                pushActionCallbacks.onPushButtonClicked(context, bundle, pushObject)
                return
            }

            else -> logger.d("Unknown action has been received!")
        }
    }
}
