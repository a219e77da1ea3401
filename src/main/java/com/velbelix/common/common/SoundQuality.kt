/*
 * Defines three sound quality tiers, each with a display title, a description and a quality code
 * string.
 */
package com.velbelix.common.common

enum class SoundQuality(val title: String, val description: String, val quality: String) {
    /**
     * Quality codes descend from "3" here to "1" for STANDART.
     */
    HiFi("Hi-Fi", "Uygulamayı yüksek internet hızında, üst ses kalitesiyle dinle", "3"),
    PREMIUM("Premium", "Standart internet hızında kesintisiz dinle", "2"),
    STANDART("Standart", "Düşük internet hızında kesintisiz ve az kota harcayarak dinle", "1"),
}
