/*
 * Carries one link's profile snapshot between Android components through a Parcel: header, ids,
 * name and counts as nullable strings, plus an Int type and a URL. writeToParcel flattens the
 * fields in a fixed order. The nested Creator, published as the static CREATOR field, rebuilds a
 * LinkVo by reading them back in that same order.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class LinkVo(var header: String? = null, var user_id: String? = null,
                  var username: String? = null, var follower: String? = null,
                  var likes: String? = null, var comments: String? = null,
                  var posts: String? = null, var type: Int=0, var url: String? = null) : Parcelable {
    /**
     * Adding, removing or reordering a write here needs the same change in createFromParcel, or
     * values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(user_id)
        parcel.writeString(username)
        parcel.writeString(follower)
        parcel.writeString(likes)
        parcel.writeString(comments)
        parcel.writeString(posts)
        // type is the only non-nullable field, so it goes through writeInt and must be read back
        // with readInt at the same position.
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LinkVo> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): LinkVo {
            return LinkVo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<LinkVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkVo> = Creator()
    }
}
