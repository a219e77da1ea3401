/*
 * Names the two modes a login-or-register screen can take: LOGIN or REGISTER.
 */
package com.velbelix.tv.media.presentation.screen.profile

enum class UserLoginOrRegisterScreenType {
    LOGIN, REGISTER
}
