/*
 * Mutable record with a hand-written Parcelable implementation, so Android can pass it between
 * components inside a Parcel. writeToParcel emits the fields in a fixed order and puts a 1/0
 * presence flag before each nullable Int. Creator.createFromParcel reads them back in that same
 * order, and CREATOR exposes the Creator.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

data class Schedule (

	var close : String? = "",
	var created_at : Int? = 0,
	var day : Int? = 0,
	var deleted_at : Int? = 0,
	var id : Int? = 0,
	var open : String? = "",
	var status : Int? = 0,
	var store_id : Int? = 0
): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(close)
		// A non-null value is written as 1 followed by the value, and null as a single 0; for
		// example, day = 3 writes 1, 3.
		if (created_at != null) {
			parcel.writeInt(1)
			parcel.writeInt(created_at!!)
		} else {
			parcel.writeInt(0)
		}
		if (day != null) {
			parcel.writeInt(1)
			parcel.writeInt(day!!)
		} else {
			parcel.writeInt(0)
		}
		if (deleted_at != null) {
			parcel.writeInt(1)
			parcel.writeInt(deleted_at!!)
		} else {
			parcel.writeInt(0)
		}
		if (id != null) {
			parcel.writeInt(1)
			parcel.writeInt(id!!)
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(open)
		if (status != null) {
			parcel.writeInt(1)
			parcel.writeInt(status!!)
		} else {
			parcel.writeInt(0)
		}
		if (store_id != null) {
			parcel.writeInt(1)
			parcel.writeInt(store_id!!)
		} else {
			parcel.writeInt(0)
		}
	}

	class Creator : Parcelable.Creator<Schedule> {
		override fun createFromParcel(parcel: Parcel): Schedule {
			// Named arguments are evaluated top to bottom, so the reads follow the write order;
			// reordering either side would misalign every later field.
			return Schedule(
				close = parcel.readString(),
				created_at = if (parcel.readInt() != 0) parcel.readInt() else null,
				day = if (parcel.readInt() != 0) parcel.readInt() else null,
				deleted_at = if (parcel.readInt() != 0) parcel.readInt() else null,
				id = if (parcel.readInt() != 0) parcel.readInt() else null,
				open = parcel.readString(),
				status = if (parcel.readInt() != 0) parcel.readInt() else null,
				store_id = if (parcel.readInt() != 0) parcel.readInt() else null
			)
		}

		override fun newArray(size: Int): Array<Schedule?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Schedule> = Creator()
	}
}
