/*
 * Paged coupon fetch request: page and max are serialized as JSON fields, and the reply is parsed
 * as a ResponseFetchCoupons.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestFetchCoupons(
    @SerializedName("page")
    @Expose
    val page: Int,
    @SerializedName("max")
    @Expose
    val max: Int

) : RequestBase(3) {
    override fun getResponseClass(): Class<out ResponseBase?> {
        return ResponseFetchCoupons::class.java
    }

    override fun path(): String {
        return "/coupon/fetch"
    }
}
