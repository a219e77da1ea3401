/*
 * Declares the Retrofit endpoints for app details, login, signup, Facebook login, password
 * recovery, profile lookup and profile update, as paths relative to the client's base URL. Each
 * method is a suspend call that returns a Response wrapper. An HTTP error status therefore comes
 * back as a Response with isSuccessful false instead of a thrown exception, and callers must check
 * it before reading the body. Headers and queries have defaults, so most callers pass only a
 * request object.
 */
package com.velbelix.tv.data.api

import com.velbelix.tv.domain.model.req.auth.LoginFacebookReq
import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.req.auth.SendRecoverEmailReq
import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.domain.model.req.auth.UpdateUserInformationReq
import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailResponse
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import com.velbelix.tv.domain.model.resp.auth.SignupResp
import com.velbelix.tv.domain.model.resp.auth.UpdateUserInformationResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AuthApi {

    /**
     * The command query picks the action inside the shared script. Platform, language and version
     * are sent with these fixed defaults unless the caller passes its own values.
     */
    @GET("mobile.functions.php")
    suspend fun getAppDetail(
        @Query("command") command: String = "get_app_details",
        @Query("platform") platform: String = "android",
        @Query("language") language: String = "tr",
        @Query("version") version: String = "5.0.0"
    ):Response<AppDetailResp>

    /**
     * Login, signup, Facebook login and recovery all PUT to the same script with no command query.
     * Anything that tells these actions apart must therefore travel in the request body.
     */
    @PUT("member.functions.php")
    suspend fun login(
            @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
            @Header("Accept") accept: String = "application/json",
            @Body req: LoginReq
    ):Response<LoginResp>


    @PUT("member.functions.php")
    suspend fun signup(
            @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
            @Header("Accept") accept: String = "application/json",
            @Body req: SignupReq
    ):Response<SignupResp>


    /**
     * Reads from api.functions.php instead of mobile.functions.php, with the same default query
     * set as the app-detail call and no body.
     */
    @GET("api.functions.php")
    suspend fun getProfileDetail(
            @Query("command") command: String = "get_profile_details",
            @Query("platform") platform: String = "android",
            @Query("language") language: String = "tr",
            @Query("version") version: String = "5.0.0"
    ): Response<GetProfileDetailResponse>


    @PUT("member.functions.php")
    suspend fun loginFacebook(
            @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
            @Header("Accept") accept: String = "application/json",
            @Body req: LoginFacebookReq
    ):Response<LoginResp>

    @PUT("member.functions.php")
    suspend fun sendRecoverEmail(
            @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
            @Header("Accept") accept: String = "application/json",
            @Body req: SendRecoverEmailReq
    ):Response<SendRecoverEmailResp>


    /**
     * The only POST here, and the only call whose default Content-Type is JSON instead of
     * form-urlencoded.
     */
    @POST("member.functions.php")
    suspend fun updateUserInformation(
            @Header("Content-Type") contentType: String = "application/json",
            @Header("Accept") accept: String = "application/json",
            @Body req: UpdateUserInformationReq):Response<UpdateUserInformationResp>

}
