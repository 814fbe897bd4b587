/*
 * Passes share data for one item between Android components as a Parcelable: writeToParcel writes
 * the five fields in declaration order and Creator rebuilds them in that same order, so both must
 * change together.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class SharePinVo(
        // name
        var name: String,
        // id
        var id: Int,
        // 头像
        var avatar: String,
        // 用户id
        var userId: Int,
        // kandidateid
        var kandidateId: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 按字段顺序写入parcel
     *
     * @param parcel 写入的目标
     * @param flags
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeString(avatar)
        parcel.writeInt(userId)
        parcel.writeString(kandidateId)
    }

    class Creator : Parcelable.Creator<SharePinVo> {
        override fun createFromParcel(parcel: Parcel): SharePinVo {
            // Reads follow the write order of string, int, string, int, string; a null string in
            // the parcel makes !! throw.
            return SharePinVo(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SharePinVo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 实例化静态内部对象CREATOR实现接口Parcelable.Creator
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharePinVo> = Creator()
    }

}
