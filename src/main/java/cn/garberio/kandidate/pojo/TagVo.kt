/*
 * Parcels a tag view with two non-null strings and two ints. Name, language, id and type are
 * written in that order and read back identically in CREATOR.
 */
package cn.garberio.kandidate.pojo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TagVo(
    var name: String,
    var language: String,
    var id: Int,
    var type: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(language)
        parcel.writeInt(id)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<TagVo> {
        override fun createFromParcel(parcel: Parcel): TagVo {
            // The !! on both strings makes a parcel carrying a null string throw
            // NullPointerException instead of building a TagVo.
            return TagVo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TagVo?> {
            return arrayOfNulls(size)
        }
    }
}
