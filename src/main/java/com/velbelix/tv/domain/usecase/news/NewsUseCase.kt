/*
 * Groups the remote news use case and the id-based news use case into one injectable holder.
 */
package com.velbelix.tv.domain.usecase.news

class NewsUseCase(
    val newsUseCase: GetNewsUseCase,
    val newsFromDbUseCase: GetNewsFromDbUseCase
)
