/*
 * Implements the remote auth data source by calling AuthApi for login, Facebook login, signup,
 * recovery email and profile detail, and by posting a hand-built form request through OkHttp for
 * profile updates. Every method hands its outcome back as a StateFlow, with a locally built
 * failure response standing in for a thrown exception. The profile call also writes the fetched
 * profile into the shared AuthDataManager.profileDetail. The update call reads the stored member
 * cookie from SharedPrefManager and returns its flow before the server answers, so its value
 * arrives later from a callback.
 */
package com.velbelix.tv.data.repository.auth.interactor

import com.google.gson.Gson
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.data.api.AuthApi
import com.velbelix.tv.data.repository.auth.data.AuthDataManager
import com.velbelix.tv.data.repository.auth.datasource.AuthRemoteDataSource
import com.velbelix.tv.domain.model.req.auth.GetProfileDetailReq
import com.velbelix.tv.domain.model.req.auth.LoginFacebookReq
import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.req.auth.SendRecoverEmailReq
import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.domain.model.req.auth.UpdateUserInformationReq
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailResponse
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import com.velbelix.tv.domain.model.resp.auth.SignupResp

import java.io.IOException
import java.net.URLEncoder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * baseUrl is used only by updateUserInformation and is joined directly to "member.functions.php",
 * so it needs a trailing slash: a base ending in "/api/" yields ".../api/member.functions.php". It
 * must also parse as a java.net.URL, because its authority becomes the Host header.
 */
class AuthRemoteDataInteractor(
    private val authApi: AuthApi,
    private val baseUrl: String
) : AuthRemoteDataSource {
    /**
     * The flow holds whatever body() returns, and that may be null, so callers must handle a null
     * value as well as result = false. Only an exception thrown by the call reaches the fallback
     * below.
     */
    override suspend fun login(req: LoginReq): StateFlow<LoginResp?> {
        try {
            val res = authApi.login(req = req).body()
            return MutableStateFlow(
                res
            )
        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        // Reached only after an exception: it always gives result = false with no data or
        // messages, so callers cannot tell which failure occurred.
        return MutableStateFlow(
            LoginResp(
                result = false,
                data = null,
                args = null,
                messages = null
            )
        )
    }

    /**
     * Follows the same pattern as login, sending the Facebook request to authApi.loginFacebook
     * instead.
     */
    override suspend fun loginFacebook(req: LoginFacebookReq): StateFlow<LoginResp?> {
        try {
            val res = authApi.loginFacebook(req = req).body()
            return MutableStateFlow(
                res
            )
        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        // Same fallback as login: result = false and every other field null.
        return MutableStateFlow(
            LoginResp(
                result = false,
                data = null,
                args = null,
                messages = null
            )
        )
    }


    /**
     * Wraps the signup body in a flow, switching to the failure response only when the call
     * throws.
     */
    override suspend fun signup(req: SignupReq): StateFlow<SignupResp?> {
        try {
            val res = authApi.signup(req = req).body()
            return MutableStateFlow(
                res
            )
        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        // Fallback after an exception: result = false, with null data and null messages.
        return MutableStateFlow(
            SignupResp(
                result = false,
                data = null,
                messages = null
            )
        )
    }

    /**
     * Wraps the recovery-email body in a flow, switching to the failure response only when the
     * call throws.
     */
    override suspend fun sendRecoverEmail(req: SendRecoverEmailReq): StateFlow<SendRecoverEmailResp?> {
        try {
            val res = authApi.sendRecoverEmail(req = req).body()
            return MutableStateFlow(
                res
            )
        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        // Fallback after an exception: result = false, with null data and null messages.
        return MutableStateFlow(
            SendRecoverEmailResp(
                result = false,
                data = null,
                messages = null
            )
        )
    }

    override suspend fun getProfileDetailData(req: GetProfileDetailReq): StateFlow<GetProfileDetailResponse?> {
        try {
            // The API call takes no arguments, so nothing from req reaches the request.
            val res = authApi.getProfileDetail().body()
            // The profile is cached only when it carries a non-empty city list
            if (res != null) {
                if (res.data != null) {
                    if (res.data?.cities != null) {
                        // A response whose city list is empty is still returned to the caller but
                        // is not cached. For example, a profile with zero cities leaves the
                        // previously cached profile in place.
                        if (res.data!!.cities!!.size > 0) {
                            AuthDataManager.profileDetail = res.data!!
                        }
                    }
                }
            }
            return MutableStateFlow(
                res
            )
        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        // Fallback after an exception: result = false and null data, and the cached profile is left
        // unchanged.
        return MutableStateFlow(
            GetProfileDetailResponse(
                result = false, messages = null,
                data = null
            )
        )
    }

    /**
     * The flow starts at null and is returned as soon as the request is queued, and it is filled
     * in later on OkHttp's callback thread. Callers must therefore wait for a non-null value
     * rather than read .value at once. Each call moves the flow from null to at most one
     * LoginResp.
     */
    override suspend fun updateUserInformation(req: UpdateUserInformationReq): StateFlow<LoginResp?> {
        val stateFlow = MutableStateFlow<LoginResp?>(null)
        try {
            // A new client is built on each call, so no connection pool or cookie handling is
            // shared between updates.
            val client = OkHttpClient()
            // Email, first name, last name and phone number are URL-encoded; dob, city, gender and
            // occupation go into the body as they are.
            val textData =
                "email=${URLEncoder.encode(req.email, "UTF-8")}&dob=${req.dob}&command=update&region=TR&dev_mode=1&first_name=${
                    URLEncoder.encode(req.firstName, "UTF-8")
                }&marketingPerms=1&version=5.0.2&language=tr&city=${req.city}&gender=${req.gender}&update_password=0&marketingPermSource=HS_MOBIL&platform=iphone&occupation=${req.occupation}&last_name=${
                    URLEncoder.encode(req.lastName, "UTF-8")
                }" + "&phone_number=${URLEncoder.encode(req.phoneNumber, "UTF-8")}".trimIndent()
            val requestBody = RequestBody.create(
                "application/x-www-form-urlencoded".toMediaType(),
                textData
            )

            // The first Cookie header carries the member cookie saved in SharedPrefManager, or an
            // empty string when none is stored. A second Cookie header with fixed values follows
            // it, and addHeader keeps both headers rather than replacing the first.
            val request = Request.Builder()
                .url("${baseUrl}member.functions.php")
                .post(requestBody)
                .addHeader("Host", java.net.URL(baseUrl).authority)
                .addHeader("Connection", "keep-alive")
                .addHeader("Accept", "*/*")
                .addHeader("User-Agent", "Welranix/iOS")
                .addHeader("Accept-Language", "en-US,en;q=0.9")
                .addHeader(
                    "Cookie",
                    SharedPrefManager.getObject(
                        "k_member_cookie",
                        String::class.java
                    ) ?: ""
                )
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader(
                    "Cookie",
                    "k_language=tr; k_region=tr; AWSALB=AWSALB_PLACEHOLDER; AWSALBCORS=AWSALBCORS_PLACEHOLDER; k_member=K_MEMBER_PLACEHOLDER"
                )
                .build()
            // enqueue returns at once without waiting for the response. Setup errors thrown before
            // this point, such as java.net.URL rejecting a malformed baseUrl, are handled by the
            // outer catch instead.
            client.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    println("Request failed: ${e.message}")
                    // A network-level failure keeps the exception message in messages, unlike the
                    // other failure paths, which use a fixed text.
                    stateFlow.value = LoginResp(
                        false, null, null,
                        messages = listOf(
                            "Request failed: ${e.message}"
                        )
                    )
                }

                override fun onResponse(call: Call, response: okhttp3.Response) {
                    // use closes the response when the block ends, so the body can be read only
                    // within it.
                    response.use { res ->
                        if (res.isSuccessful) {
                            // The body is read once as a string. If it is null, Gson.fromJson
                            // returns null and the flow stays at null rather than receiving a
                            // failure response.
                            val responseString = res.body?.string()
                            val gson = Gson()
                            try {
                                // JSON that does not match LoginResp throws here and is turned
                                // into the fixed failure message below.
                                val data = gson.fromJson(responseString, LoginResp::class.java)
                                stateFlow.value = data
                            } catch (e: Exception) {
                                stateFlow.value = LoginResp(
                                    false, null, null,
                                    messages = listOf(
                                        "Hata: Lütfen çıkış yapıp giriş yaptıkdan sonra tekrar deneyiniz."
                                    )
                                )
                            }

                        } else {
                            // Any non-2xx status is reported with the same fixed message, and the
                            // response body is not read.
                            stateFlow.value = LoginResp(
                                false, null, null,
                                messages = listOf(
                                    "Hata: Lütfen çıkış yapıp giriş yaptıkdan sonra tekrar deneyiniz."
                                )
                            )
                        }
                    }
                }
            })

        } catch (e: Exception) {
            // This catch covers only errors raised while building or queuing the request. Failures
            // after queuing are reported through the callback above.
            stateFlow.value = LoginResp(
                false, null, null,
                messages = listOf(
                    "Hata: Lütfen çıkış yapıp giriş yaptıkdan sonra tekrar deneyiniz."
                )
            )
        }
        // At this point the value is usually still null, unless setup failed and the catch above
        // has already set it.
        return stateFlow
    }
}
