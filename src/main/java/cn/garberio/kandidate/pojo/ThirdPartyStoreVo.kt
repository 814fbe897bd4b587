/*
 * Carries a third-party platform's store record between Android components as a Parcelable and
 * maps it to a StoreVo. Writing and reading must follow the same field order: name, the inline
 * Location, then address, province, city, area and telephone.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * 三方平台同步商店
 */
data class ThirdPartyStoreVo(
        var name:String,
        var location:Location,
        var address:String,
        var province:String,
        var city:String,
        var area:String,
        var telephone:String
):Parcelable{
    /**
     * Location is read through its CREATOR directly to match the inline write, so a mismatch here
     * shifts every string read after it.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            Location.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // location is written inline, without its class name
        location.writeToParcel(parcel, 0)
        parcel.writeString(address)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(area)
        parcel.writeString(telephone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * City and area are passed as city_name and town_name. Audit status is always 0 for a store
     * built this way.
     */
    fun convertToStoreVo():StoreVo{
        // Latitude and longitude come from the nested Location, and the province is not carried
        // over.
        return StoreVo(
                street = this.address,
                lat = location.lat,
                lng = location.lng,
                city_name = city,
                town_name = area,
                phone = telephone,
                name = name,
                audit = 0
        )
    }
    /**
     * Android finds this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ThirdPartyStoreVo> {
        override fun createFromParcel(parcel: Parcel): ThirdPartyStoreVo {
            return ThirdPartyStoreVo(parcel)
        }

        override fun newArray(size: Int): Array<ThirdPartyStoreVo?> {
            return arrayOfNulls(size)
        }
    }
}
