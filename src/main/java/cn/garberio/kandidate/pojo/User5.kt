/*
 * A Parcelable user record written and read by hand, so the field order in writeToParcel must
 * match the reads in Creator exactly.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class User5(
    var id: Int=0,
    var nickname: String="",
    var kandidateid: String="",
    var header: String=""):Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id);
        parcel.writeString(nickname);
        parcel.writeString(kandidateid);
        parcel.writeString(header);
    }

    override fun describeContents(): Int {
        return 0;
    }

    class Creator : Parcelable.Creator<User5> {
        override fun createFromParcel(parcel: Parcel): User5 {
            // Reads id, nickname, kandidateid and header in the order writeToParcel wrote them; a
            // null string throws at its !! assertion.
            return User5(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<User5?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs in order to find it when
         * it rebuilds a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User5> = Creator()
    }
}
