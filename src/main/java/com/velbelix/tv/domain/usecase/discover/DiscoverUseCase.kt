/*
 * Bundles the show use case and the live use case so that callers can receive both through one
 * dependency.
 */
package com.velbelix.tv.domain.usecase.discover

class DiscoverUseCase(
    val discoverUseCase: GetDiscoverUseCase,
    val liveUseCase: GetLiveUseCase
)
