/*
 * Passes each request on unchanged, then scans the response's Set-Cookie headers and stores the
 * name=value part of any k_member cookie in SharedPrefManager.
 */
package com.velbelix.tv.media.di.network

import com.velbelix.tv.data.SharedPrefManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SaveCookiesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response: Response = chain.proceed(request)
        // Each Set-Cookie line arrives as its own list entry. If several start with k_member, the
        // last one saved wins.
        val headers: List<String> = response.headers("set-cookie")
        for (header in headers) {
            if (header.startsWith("k_member")) {
                val cookie = header.substringBefore(";") // i.e. k_member=123456
                SharedPrefManager.saveObject("k_member_cookie", cookie)
            }
        }
        return response
    }
}
