/*
 * Holds one task's details as a Kotlin data class and lets Android pass it between components by
 * flattening it into a Parcel. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order to rebuild the object. Each nullable
 * number and the tag_list field are preceded by an int flag, 1 when a value follows and 0 when it
 * is null. Any field added, removed or reordered must change both methods identically, or every
 * later read shifts.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class TaskDetailsVo(
    var brand_name: String? = "",
    var city: String? = "",
    var content :String?="",
    var cover :String?="",
    var created_at :Long?=0,
    var fans: Int? =0,
    var finish_date :Long?=0,
    var id :Int?=0,
    var images:String?="",
    var name:String?="",
    var number:Int?=0,
    var phone: String? = "",
    var platform: List<String>? =null,
    var price :String?="",
    var status :Int?=0,
    var custom_tag: List<String>? = null,
    var tag: List<String>? =null,
    var tag_list: List<TagEntity>? = null,
    var type :Int?=0,
    var user_id:Int?=0,
    var task_type:Int?=0,
    var apply_type:Int?=0,
    var apply_status:Int?=0,
    var address: String? = "",
    var shop_type: String? = "",
    var fans_h:Int=0,
    var fans_l:Int=0,
    var price_h: String = "",
    var price_l: String = "",
    var self_price: Int = 0


) : Parcelable {

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in Creator.createFromParcel, so the two lists must
     * stay aligned line for line.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand_name)
        parcel.writeString(city)
        parcel.writeString(content)
        parcel.writeString(cover)
        // For nullable numbers, a flag int comes first and the value only when non-null, e.g.
        // created_at = 5 writes 1 then 5L, while null writes just 0 and no long.
        parcel.writeInt(created_at?.let { 1 } ?: 0)
        created_at?.let { parcel.writeLong(it) }
        parcel.writeInt(fans?.let { 1 } ?: 0)
        fans?.let { parcel.writeInt(it) }
        parcel.writeInt(finish_date?.let { 1 } ?: 0)
        finish_date?.let { parcel.writeLong(it) }
        parcel.writeInt(id?.let { 1 } ?: 0)
        id?.let { parcel.writeInt(it) }
        parcel.writeString(images)
        parcel.writeString(name)
        parcel.writeInt(number?.let { 1 } ?: 0)
        number?.let { parcel.writeInt(it) }
        parcel.writeString(phone)
        // writeStringList also records a null list, which createStringArrayList on the reading
        // side returns as null.
        parcel.writeStringList(platform)
        parcel.writeString(price)
        parcel.writeInt(status?.let { 1 } ?: 0)
        status?.let { parcel.writeInt(it) }
        parcel.writeStringList(custom_tag)
        parcel.writeStringList(tag)
        // tag_list is laid out as a presence flag, then the element count, then each element's own
        // fields.
        parcel.writeInt(tag_list?.let { 1 } ?: 0)
        tag_list?.let { list->
            parcel.writeInt(list.size)
            list.forEach {
                // Each TagEntity writes itself inline, so its CREATOR must consume exactly the
                // bytes written here for the fields after tag_list to line up.
                it.writeToParcel(parcel,0)
            }
        }
        parcel.writeInt(type?.let { 1 } ?: 0)
        type?.let { parcel.writeInt(it) }
        parcel.writeInt(user_id?.let { 1 } ?: 0)
        user_id?.let { parcel.writeInt(it) }
        parcel.writeInt(task_type?.let { 1 } ?: 0)
        task_type?.let { parcel.writeInt(it) }
        parcel.writeInt(apply_type?.let { 1 } ?: 0)
        apply_type?.let { parcel.writeInt(it) }
        parcel.writeInt(apply_status?.let { 1 } ?: 0)
        apply_status?.let { parcel.writeInt(it) }
        parcel.writeString(address)
        parcel.writeString(shop_type)
        // These fields are non-nullable, so they are written without a presence flag.
        parcel.writeInt(fans_h)
        parcel.writeInt(fans_l)
        parcel.writeString(price_h)
        parcel.writeString(price_l)
        parcel.writeInt(self_price)
    }

    /**
     * Rebuilds a TaskDetailsVo by passing the values positionally into the constructor, so
     * argument order must match both the constructor and writeToParcel.
     */
    class Creator : Parcelable.Creator<TaskDetailsVo> {
        override fun createFromParcel(parcel: Parcel): TaskDetailsVo {
            return TaskDetailsVo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) {
                    ArrayList<TagEntity>().apply {
                        // The count written before the elements sets how many TagEntity objects
                        // are read. A count of 0 gives an empty list, which differs from the null
                        // list produced when the flag is 0.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(TagEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt()
            )
        }

        /**
         * Supplies Parcelable arrays of the requested size, all slots null.
         */
        override fun newArray(size: Int): Array<TaskDetailsVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskDetailsVo> = Creator()
    }

}
