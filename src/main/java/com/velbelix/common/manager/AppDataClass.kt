/*
 * Singleton holding app-wide state: a plain flag and LiveData holders for observers.
 */
package com.velbelix.common.manager

import androidx.lifecycle.MutableLiveData

object AppDataClass {
    var isNeedToShow: Boolean = false
    var ratedLowerThan3 = MutableLiveData<String>()

    val currentRedirect = MutableLiveData<String>()

    /**
     * postValue allows any calling thread, and observers receive the value later on the main
     * thread.
     */
    fun setCurrentRedirect(redirect: String?): MutableLiveData<String> =
        currentRedirect.apply { postValue(redirect) }
}
