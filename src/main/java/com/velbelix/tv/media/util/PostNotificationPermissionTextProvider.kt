/*
 * Provides the notification-permission wording for PermissionDialog, returning one fixed string
 * when isPermanentlyDeclined is true and another when it is false, to match the dialog's two
 * button modes.
 */
package com.velbelix.tv.media.util

class PostNotificationPermissionTextProvider : PermissionTextProvider {
    override fun getDescription(isPermanentlyDeclined: Boolean): String {
        return if (isPermanentlyDeclined) {
            "Görünüşe göre bildirim iznini kalıcı olarak reddettiniz. Bunu etkinleştirmek için uygulama ayarlarına gidebilirsiniz."
        } else {
            "Bu uygulama, önemli güncellemeler ve mesajlar hakkında sizi bilgilendirmek için bildirim iznine ihtiyaç duyuyor."
        }
    }

}
