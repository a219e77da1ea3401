/*
 * Request body setting whether email subscription is allowed, sent to the email-subscribe path and
 * parsed as a ResponseCategoryOptInList.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestEmailOptInSet(
    @SerializedName("allowed")
    @Expose
    var allowed: Boolean

) : RequestBase(3) {
    override fun getResponseClass(): Class<out ResponseBase?> {
        return ResponseCategoryOptInList::class.java
    }

    override fun path(): String {
        return "/user/setEmailSubscribeSdk"
    }
}
