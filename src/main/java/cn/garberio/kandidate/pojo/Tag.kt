/*
 * Carries a tagging record whose six Int fields and title may all be null, and writes it to and
 * reads it from a Parcel. Each nullable Int is stored as a presence marker followed by the value
 * only when present. createFromParcel reads the marker and pulls a value only when the marker is
 * non-zero. The write order must match the constructor argument order in CREATOR, or every later
 * field shifts.
 */
package cn.garberio.kandidate.pojo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Tag(
    var created_at: Int? = 0,
    var created_by: Int? = 0,
    var id: Int? = 0,
    var object_id: Int? = 0,
    var object_type: Int? = 0,
    var tag_id: Int? = 0,
    var title: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Int?
            created_at.let {
                // Example: created_at = 5 writes 1 then 5, taking two ints. A null writes only 0,
                // taking one int, so the reader must check the marker before reading a value.
                if (it != null) {
                    writeInt(1)
                    writeInt(it)
                } else {
                    writeInt(0)
                }
            }
            created_by.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it)
                } else {
                    writeInt(0)
                }
            }
            id.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it)
                } else {
                    writeInt(0)
                }
            }
            object_id.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it)
                } else {
                    writeInt(0)
                }
            }
            object_type.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it)
                } else {
                    writeInt(0)
                }
            }
            // tag_id is the last marked Int. The title after it needs no marker because
            // writeString records null itself.
            tag_id.let {
                if (it != null) {
                    writeInt(1)
                    writeInt(it)
                } else {
                    writeInt(0)
                }
            }
            // String?
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return parcel.run {
                // Kotlin evaluates arguments left to right, so each readInt marker is consumed
                // before its value. Any non-zero marker counts as present, and the title is read
                // last, matching the write order.
                Tag(
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
