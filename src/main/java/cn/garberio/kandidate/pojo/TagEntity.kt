/*
 * Parcels a tag entity whose fields may all be null, using a presence marker before each Int: 1
 * plus the value when present, or 0 alone for null. Unlike Tag, the name string sits in the fourth
 * slot between id and status, and reader and writer must keep that position.
 */
package cn.garberio.kandidate.pojo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TagEntity(
    var created_at: Int? = 0,
    var deleted_at: Int? = 0,
    var id: Int? = 0,
    var name: String? = "",
    var status: Int? = 0,
    var type: Int? = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The let block returns Unit, which is non-null, so the run branch after ?: executes
            // only when the field itself is null.
            created_at?.let { writeInt(1); writeInt(it) } ?: run { writeInt(0) }
            deleted_at?.let { writeInt(1); writeInt(it) } ?: run { writeInt(0) }
            id?.let { writeInt(1); writeInt(it) } ?: run { writeInt(0) }
            writeString(name)
            status?.let { writeInt(1); writeInt(it) } ?: run { writeInt(0) }
            type?.let { writeInt(1); writeInt(it) } ?: run { writeInt(0) }
        }
    }

    companion object CREATOR : Parcelable.Creator<TagEntity> {
        override fun createFromParcel(parcel: Parcel): TagEntity {
            return parcel.run {
                // Arguments are read left to right, marker then value. readString is fourth, as
                // written, and may return null, which the String? field accepts.
                TagEntity(
                    if(readInt()!=0) readInt() else null,
                    if(readInt()!=0) readInt() else null,
                    if(readInt()!=0) readInt() else null,
                    readString(),
                    if(readInt()!=0) readInt() else null,
                    if(readInt()!=0) readInt() else null
                )
            }
        }

        override fun newArray(size: Int): Array<TagEntity?> {
            return arrayOfNulls(size)
        }
    }
}
