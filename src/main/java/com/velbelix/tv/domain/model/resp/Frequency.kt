/*
 * Holds one city's code, name and frequency, read through Moshi's generated adapter and made
 * Parcelable by hand. writeToParcel writes the three nullable strings in field order, and Creator
 * reads them back in that same order, so the two must change together.
 */
package com.velbelix.tv.domain.model.resp

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Frequency(
    @Json(name = "city_code") val cityCode: String?,
    @Json(name = "city_name") val cityName: String?,
    @Json(name = "frequency") val frequency: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(cityCode)
            writeString(cityName)
            writeString(frequency)
        }
    }

    /**
     * Rebuilds a Frequency from the fields written by writeToParcel, in the same order.
     */
    class Creator : Parcelable.Creator<Frequency> {
        override fun createFromParcel(source: Parcel): Frequency = source.run {
            Frequency(readString(), readString(), readString())
        }

        override fun newArray(size: Int): Array<Frequency?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Frequency> = Creator()
    }
}
