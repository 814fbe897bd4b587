/*
 * Holds category data that Gson fills from JSON, with the img_monochrome, title and id keys mapped
 * onto imgMonochrome, name and categoryId, and that can travel through an Android Parcel.
 * writeToParcel and the Parcel constructor at the end of the class must handle the same eleven
 * fields in the same order, and each nullable number is preceded by a 1/0 presence flag.
 */
package cn.garberio.kandidate.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 分类信息
 */
data class CategoryVo(
    var nameZh: String? = "",//中文名字
    var img: String? = "",//分类对应图片
    @SerializedName("img_monochrome")
    var imgMonochrome: String? = "",//分类对应图标
    var deleted: Int? = 0,//删除标记
    var color: String? = "",//颜色
    var created: Long? = 0L,//创建时间
    @SerializedName("title")
    var name: String? = "",//名字
    var nameJa: String? = "",//日文名字
    @SerializedName("id")
    var categoryId: Int? = 0,
    var updated: Long? = 0L,
    var nameEn: String? = ""//英文名
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameZh)
        parcel.writeString(img)
        parcel.writeString(imgMonochrome)
        if (deleted != null) {
            parcel.writeInt(1)
            parcel.writeInt(deleted!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(color)
        // created is a Long, so its value uses writeLong, and the reader must use readLong after
        // the flag or every later field is read out of step.
        if (created != null) {
            parcel.writeInt(1)
            parcel.writeLong(created!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(nameJa)
        if (categoryId != null) {
            parcel.writeInt(1)
            parcel.writeInt(categoryId!!)
        } else {
            parcel.writeInt(0)
        }
        if (updated != null) {
            parcel.writeInt(1)
            parcel.writeLong(updated!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(nameEn)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryVo> {
        override fun createFromParcel(parcel: Parcel): CategoryVo {
            return CategoryVo(parcel)
        }

        override fun newArray(size: Int): Array<CategoryVo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Mirrors the writeToParcel order; for example a deleted flag of 0 gives deleted = null, and
     * the next read is color.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString()
    )
}
