/*
 * Carries two nullable store lists across Android Parcels. writeToParcel writes the first list and
 * then the second, and CREATOR.createFromParcel reads them back in that same order, so the two
 * methods must change together. A null list comes back as null, and an empty list comes back as
 * empty.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class NewStoreVo(
    var kandidate:List<StoreVo>? = ArrayList(),
    var thirdpartyDate:List<ThirdPartyStoreVo>? = ArrayList()
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each list is written as a presence flag, then its size and items
        kandidate?.also {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel,0)
            }
        } ?: parcel.writeInt(0)

        thirdpartyDate?.also {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel,0)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<NewStoreVo> {
        override fun createFromParcel(parcel: Parcel): NewStoreVo {
            var kandidateList:ArrayList<StoreVo>? = null
            var thirdPartyList:ArrayList<ThirdPartyStoreVo>? = null

            // Any nonzero flag counts as present; a 0 leaves the list null rather than empty,
            // matching a null field on the writing side.
            val hasKandidate = parcel.readInt()
            if (hasKandidate != 0) {
                val size = parcel.readInt()
                kandidateList = ArrayList(size)
                for (i in 0 until size) {
                    // StoreVo.CREATOR must read exactly the bytes StoreVo.writeToParcel wrote, or
                    // the following third-party flag is read from the wrong position.
                    kandidateList!!.add(StoreVo.CREATOR.createFromParcel(parcel))
                }
            }
            val hasThirdParty = parcel.readInt()
            if (hasThirdParty != 0) {
                val size = parcel.readInt()
                thirdPartyList = ArrayList(size)
                for (i in 0 until size) {
                    thirdPartyList!!.add(ThirdPartyStoreVo.CREATOR.createFromParcel(parcel))
                }
            }
            // Null lists are passed explicitly, so they replace the empty-list defaults.
            return NewStoreVo(kandidateList, thirdPartyList)
        }

        override fun newArray(size: Int): Array<NewStoreVo?> {
            return arrayOfNulls(size)
        }
    }
}
