/*
 * StoreVo holds the fields of one store (address, coordinates, counters, audit state, nested
 * category, schedule and tag lists) as a mutable data class, and is Parcelable so it can be passed
 * between Android components. writeToParcel writes every constructor field in declaration order,
 * and createFromParcel reads them back in that same order as positional constructor arguments. Any
 * field added, removed or reordered must change in both places, or every later read is misaligned.
 * Only the constructor fields travel. isTemp and photoData, declared in the class body, always
 * come back as false and null after a round trip.
 */
package cn.garberio.kandidate.pojo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * 营业场所主要对象信息
 */
@SuppressLint("ParcelCreator")
data class StoreVo(
        var audit: Int? = 0,
        var audit_user: Int? = 0,
        var category: List<Category>? = null,
        var city_code: String? = "",
        var city_id: Int  = 0,
        var city_name: String = "",
        var commend_count: Int  = 0,
        var country_id: Int  = 0,
        var country_name: String = "",
        var created_at: Int  = 0,
        var deleted_at: Int? = 0,
        var distance: Double  = 0.0,
        var email: String? = "",
        var favorite_count: Int? = 0,
        var floor: String? = "",
        var has_post: Int? = 0,
        var id: Int? = 0,
        var images: ArrayList<String>? = null,
        var isFavorite: Boolean  = false,
        var is_sale: Int? = 0,
        var last_post: String? = "",
        var lat: Double? = 0.0,
        var lat_baidu: Double? = 0.0,
        var lng: Double? = 0.0,
        var lng_baidu: Double? = 0.0,
        var name: String? = "",
        var phone: String? = "",
        var poi: String? = "",
        var postcode: String? = "",
        var postSummary: PostSummary? = null,
        var proof: String? = "",
        var reject_reason: String? = "",
        var schedule: List<Schedule>? = null,
        var source: Int? = 0,
        var street: String? = "",
        var street2: String? = "",
        var tags: List<Tag>? = null,
        var town_id: Int? = 0,
        var town_name: String? = "",
        var type: Int? = 0,
        var updated_at: Int? = 0,
        var view_count: Int? = 0,
        var website: String? = ""
) : Parcelable {
    /** A store made on the device from a photo marker rather than sent by the server; in memory only. */
    var isTemp: Boolean = false
    // Because it is declared in the body rather than the constructor, photoData is left out of the
    // data class's equals, hashCode and copy, and it is not written to the parcel.
    var photoData: MapPhotoMarkBean? = null

    // Nullable values are written as a presence flag (1/0) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, audit = 5 writes the ints 1 then 5, while audit = null writes only 0. The
        // reader's takeIf { it != 0 } then skips the second read, so the null comes back as null,
        // not as 0.
        audit?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        audit_user?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        // A list writes its flag, then its size, then each element through that element's own
        // writeToParcel. Two categories become 1, 2, category one, category two. The reader relies
        // on that size to know how many element reads to make.
        category?.let{ parcel.writeInt(1); parcel.writeInt(it.size)
                for (category in it) {category.writeToParcel(parcel, 0)}} ?: parcel.writeInt(0)
        // Strings need no presence flag because writeString and readString carry null themselves.
        // city_name and country_name are non-null types, so the reader asserts them with !!.
        parcel.writeString(city_code)
        parcel.writeInt(city_id)
        parcel.writeString(city_name)
        parcel.writeInt(commend_count)
        parcel.writeInt(country_id)
        parcel.writeString(country_name)
        parcel.writeInt(created_at)
        deleted_at?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        parcel.writeDouble(distance)
        parcel.writeString(email)
        favorite_count?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        parcel.writeString(floor)
        has_post?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        id?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        images?.let{ parcel.writeInt(1); parcel.writeInt(it.size)
                for (image in it) {parcel.writeString(image)}} ?: parcel.writeInt(0)
        // The Boolean is stored as the int 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (isFavorite) 1 else 0)
        is_sale?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        parcel.writeString(last_post)
        // Coordinates use an int flag followed by a double, so the reader must match them with
        // readInt then readDouble, not readDouble twice.
        lat?.let {parcel.writeInt(1); parcel.writeDouble(it)} ?: parcel.writeInt(0)
        lat_baidu?.let {parcel.writeInt(1); parcel.writeDouble(it)} ?: parcel.writeInt(0)
        lng?.let {parcel.writeInt(1); parcel.writeDouble(it)} ?: parcel.writeInt(0)
        lng_baidu?.let {parcel.writeInt(1); parcel.writeDouble(it)} ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(poi)
        parcel.writeString(postcode)
        // The nested PostSummary writes its fields inline right after the flag.
        // PostSummary.createFromParcel must consume exactly what its writeToParcel produced, or
        // the fields after it shift.
        postSummary?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0)} ?: parcel.writeInt(0)
        parcel.writeString(proof)
        parcel.writeString(reject_reason)
        schedule?.let{ parcel.writeInt(1); parcel.writeInt(it.size)
                for (schedule in it) {schedule.writeToParcel(parcel, 0)}} ?: parcel.writeInt(0)
        source?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        parcel.writeString(street)
        parcel.writeString(street2)
        tags?.let{ parcel.writeInt(1); parcel.writeInt(it.size)
                for (tag in it) {tag.writeToParcel(parcel, 0)}} ?: parcel.writeInt(0)
        town_id?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        parcel.writeString(town_name)
        type?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        updated_at?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        view_count?.let {parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
        parcel.writeString(website)
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int { return 0 }

    // Naming the companion CREATOR exposes the static CREATOR field that the Parcelable mechanism
    // looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<StoreVo> {
        override fun createFromParcel(parcel: Parcel): StoreVo {
            // Kotlin evaluates arguments left to right, so these reads use up the parcel in
            // exactly the order writeToParcel wrote it. Each argument, or each flag-guarded read,
            // fills one constructor parameter in turn.
            return StoreVo(parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()},
                if (parcel.readInt() != 0) { val categorySize = parcel.readInt()
                    // The size read just before is used both as the initial capacity and as the
                    // loop bound. A size of 0 still yields an empty list rather than null, because
                    // the presence flag was 1.
                    ArrayList<Category>(categorySize).apply {for (i in 0 until categorySize) {add(Category.createFromParcel(parcel))}}} else null,
                parcel.readString(), parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readDouble(), parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readString(), parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()},
                parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()},
                if (parcel.readInt() != 0) { val imagesSize = parcel.readInt()
                    // Image URLs are non-null String elements when written, so !! on each
                    // readString matches what writeToParcel stored.
                    ArrayList<String>(imagesSize).apply {for (i in 0 until imagesSize) {add(parcel.readString()!!)}}} else null,
                parcel.readInt() != 0, parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run{parcel.readDouble()}, parcel.readInt().takeIf { it != 0 }?.run{parcel.readDouble()},
                parcel.readInt().takeIf { it != 0 }?.run{parcel.readDouble()}, parcel.readInt().takeIf { it != 0 }?.run{parcel.readDouble()}, parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run{PostSummary.createFromParcel(parcel)}, parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) { val scheduleSize = parcel.readInt()
                    // Schedule elements are rebuilt through Schedule.CREATOR, the counterpart of
                    // the schedule.writeToParcel calls in the writer.
                    ArrayList<Schedule>(scheduleSize).apply {for (i in 0 until scheduleSize) {add(Schedule.CREATOR.createFromParcel(parcel))}}} else null,
                parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readString(), parcel.readString(),
                if (parcel.readInt() != 0) { val tagsSize = parcel.readInt()
                    // Tags are the last list. Town, type, timestamp and view-count reads follow,
                    // with website read last, just as it was written last.
                    ArrayList<Tag>(tagsSize).apply {for (i in 0 until tagsSize) {add(Tag.createFromParcel(parcel))}}} else null,
                parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readString(), parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()},
                parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readInt().takeIf { it != 0 }?.run{parcel.readInt()}, parcel.readString())
        }
        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate
         * when it unparcels a StoreVo array.
         */
        override fun newArray(size: Int): Array<StoreVo?> {
            return arrayOfNulls(size)
        }
    }
}
