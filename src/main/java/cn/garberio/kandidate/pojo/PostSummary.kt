/*
 * Parcelable pair of a User5 list and a count. writeToParcel and the parcel constructor must use
 * the same field order: list size, each User5, then count.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class PostSummary(
    var user5: ArrayList<User5> =  ArrayList(),
    var count: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.run {
            // the list is written as its size followed by each element
            val size = readInt()
            ArrayList<User5>(size).apply {
                for (i in 0 until size)
                    // Each element is rebuilt through User5's CREATOR, so it must consume exactly
                    // what User5.writeToParcel writes, or count is read from the wrong position.
                    add(User5.CREATOR.createFromParcel(parcel))
            } },
        parcel.readInt()
    ) {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(user5.size)
            for (user in user5)
                user.writeToParcel(parcel, 0)
            // count is written last because the constructor reads it only after the whole list.
            writeInt(count)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<PostSummary> {
        override fun createFromParcel(parcel: Parcel): PostSummary {
            return PostSummary(parcel)
        }

        override fun newArray(size: Int): Array<PostSummary?> {
            return arrayOfNulls(size)
        }
    }
}
