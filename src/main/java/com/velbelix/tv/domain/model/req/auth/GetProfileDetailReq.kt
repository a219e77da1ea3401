package com.velbelix.tv.domain.model.req.auth

/** The profile-detail call sends only fixed query values, so this request carries nothing. */
class GetProfileDetailReq
