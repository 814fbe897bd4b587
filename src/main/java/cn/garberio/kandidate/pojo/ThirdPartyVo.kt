/*
 * Holds the account fields of a third-party platform identity and passes them between Android
 * components as a Parcelable. The parcel constructor reads back exactly what writeToParcel writes,
 * in the same order.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class ThirdPartyVo(
        var platform: Int? = 0,
        var openid: String? = "",
        var kandidateid: String? = "",
        var password: String? = "",
        var nickname: String? = "",
        var headimgurl: String? = "",
        var unionid: String? = "",
        var phone: String = ""
):Parcelable{
    constructor(parcel: Parcel) : this(
            // a non-zero flag precedes a present platform value
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Platform is nullable, so it is written as a presence flag before its value: platform 3
     * writes 1 then 3, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying to a local lets the null check smart-cast the mutable property.
        val platform = this.platform
        if (platform != null) {
            parcel.writeInt(1)
            parcel.writeInt(platform)
        } else {
            parcel.writeInt(0)
        }
        // The strings follow in constructor order: openid, kandidateid, password, nickname,
        // headimgurl, unionid, phone.
        parcel.writeString(openid)
        parcel.writeString(kandidateid)
        parcel.writeString(password)
        parcel.writeString(nickname)
        parcel.writeString(headimgurl)
        parcel.writeString(unionid)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThirdPartyVo> {
        override fun createFromParcel(parcel: Parcel): ThirdPartyVo {
            return ThirdPartyVo(parcel)
        }

        override fun newArray(size: Int): Array<ThirdPartyVo?> {
            return arrayOfNulls(size)
        }
    }


}
