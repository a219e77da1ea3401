/*
 * Holds the app-wide settings reply that Gson fills from JSON. It carries a result flag, a contact
 * address, web view and social share URLs, and a forced update version with its store link.
 */
package com.velbelix.tv.domain.model.resp.appdata

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so each reader must handle a missing value. forceUpdateVersion stays
 * a raw string and is never parsed into a number here.
 */
data class AppDetailResp(
    @SerializedName("result")
    val result: Boolean? = false,
    @SerializedName("contact_mail")
    val contactEmail: String? = null,
    @SerializedName("url_about_webview")
    val urlAboutView: String? = null,
    @SerializedName("url_share_facebook")
    val urlShareFacebook: String? = null,
    @SerializedName("url_share_instagram")
    val urlShareInstagram: String? = null,
    @SerializedName("url_share_twitter")
    val urlShareTwitter: String? = null,
    @SerializedName("url_share_youtube")
    val urlShareYoutube: String? = null,
    @SerializedName("url_privacy_webview")
    val urlPrivacyView: String? = null,
    @SerializedName("url_news_webview")
    val urlNewsWebView: String? = null,
    @SerializedName("url_kvkk_webview")
    val urlKvvkWebView: String? = null,
    @SerializedName("force_update_version")
    val forceUpdateVersion: String? = null,
    @SerializedName("store_url")
    val storeUrl: String? = null
)
