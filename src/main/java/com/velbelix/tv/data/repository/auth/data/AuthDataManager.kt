/*
 * Holds the app detail and profile detail responses in process-wide mutable fields that any caller
 * can read or replace.
 */
package com.velbelix.tv.data.repository.auth.data

import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailData

object AuthDataManager {
    var appData: AppDetailResp? = null
    var profileDetail : GetProfileDetailData? = null


    fun getProfileData(){
        profileDetail?.let {
            it.occupations
        }
    }

}
