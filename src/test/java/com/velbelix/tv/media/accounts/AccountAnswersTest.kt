/*
 * Parses account answers with the Gson instance NetworkModule builds for the app. It checks two
 * cases for the login, signup and recovery response types: a data field that is an empty array
 * yields a null profile, and a missing result reads as false rather than null.
 */
package com.velbelix.tv.media.accounts

import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import com.velbelix.tv.domain.model.resp.auth.SignupResp
import com.velbelix.tv.media.di.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The account answers as the app's Gson (NetworkModule) reads them. */
class AccountAnswersTest {

    /**
     * The same Gson the app's network layer uses, so any adapters it registers apply here too.
     */
    private val gson = NetworkModule.provideGson()

    @Test
    fun dataAsAnArrayGivesNoProfileAndAMissingResultCountsAsAFailure() {
        val empty = """{"result":true,"data":[],"messages":["Tamam"]}"""
        val noResult = """{"data":{"id":7,"email":"a@example.com"},"messages":["Hata"]}"""

        // data comes as [] instead of an object; the profile is null, while result and messages
        // are still read.
        val login = gson.fromJson(empty, LoginResp::class.java)
        assertEquals(true, login.result)
        assertNull(login.data)
        assertEquals(listOf("Tamam"), login.messages)
        assertNull(gson.fromJson(empty, SignupResp::class.java).data)
        assertNull(gson.fromJson(empty, SendRecoverEmailResp::class.java).data)

        val failed = gson.fromJson(noResult, LoginResp::class.java)
        // With no result field, result is false, while the data object is still read (id 7).
        assertEquals(false, failed.result)
        assertEquals(7, failed.data!!.id)
        assertEquals(false, gson.fromJson(noResult, SignupResp::class.java).result)
        val recovery = gson.fromJson(noResult, SendRecoverEmailResp::class.java)
        assertEquals(false, recovery.result)
        assertEquals(listOf("Hata"), recovery.messages)
    }
}
