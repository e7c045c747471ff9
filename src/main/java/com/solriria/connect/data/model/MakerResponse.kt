/*
 * Maker entry made Parcelable by hand. The write order and the read order, makerCD then makerNAME,
 * must stay the same.
 */
package com.solriria.connect.data.model

import android.os.Parcel
import android.os.Parcelable

data class MakerResponse(val makerCD: String? = null, val makerNAME: String? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(makerCD)
        dest.writeString(makerNAME)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so that Android finds it as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<MakerResponse> {
        override fun createFromParcel(source: Parcel) = MakerResponse(source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<MakerResponse>(size)
    }
}
