/*
 * Carries a category record between Android components inside a Parcel, and writeToParcel and the
 * Parcel constructor must stay in step field by field and in the same order. Each nullable Int is
 * written as a presence flag, 1 or 0, followed by its value only when present, so the reader
 * checks the flag before reading.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class Category(
    var color: String? = "",
    var id: Int? = 0,
    var img: String? = "",
    var img_monochrome: String? = "",
    var store_category_id: Int? = 0,
    var store_id: Int? = 0,
    var title: String? = ""
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; a flag of 0 gives null and consumes no
     * value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        // For example id = 5 writes 1 then 5, while id = null writes only 0.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(img)
        parcel.writeString(img_monochrome)
        if (store_category_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(store_category_id!!)
        } else {
            parcel.writeInt(0)
        }
        if (store_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(store_id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses CREATOR to rebuild instances; newArray returns slots that all start as null.
     */
    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
