/*
 * Holds one store category (an id, two image strings, a color string and a name) and flattens it
 * into an Android Parcel so it can travel between components. writeToParcel writes the five fields
 * in a fixed order and CREATOR reads them back in that same order, so any field change must be
 * made in both places together.
 */
package cn.garberio.kandidate.pojo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class StoreCategoryVo(
    var id: Int,
    var img: String,
    var color: String,
    var imgMonochrome: String,
    var name: String
) : Parcelable {
    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(img)
            writeString(color)
            writeString(imgMonochrome)
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<StoreCategoryVo> {
        override fun createFromParcel(parcel: Parcel): StoreCategoryVo {
            return parcel.run {
                // Each string is read with !!, so a parcel with a null in any string slot throws
                // NullPointerException here rather than yielding an object.
                StoreCategoryVo(
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<StoreCategoryVo?> {
            return arrayOfNulls(size)
        }
    }
}
