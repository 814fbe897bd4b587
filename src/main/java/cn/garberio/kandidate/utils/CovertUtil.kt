/*
 * Small conversion helpers for views, resources, picked media and display strings; resource
 * lookups go through the application instance, so they need no caller context.
 */
package cn.garberio.kandidate.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.garberio.kandidate.R

import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.math.BigDecimal

import top.sydedor.appcore.core.GenApp

fun TextView.getTxt(): String {
    return this.text.toString().trim()
}

fun Int.asResDrawable(): Drawable? {
    return ContextCompat.getDrawable(GenApp.getInstance(), this)
}

fun Int.asResColor(): Int {
    return ContextCompat.getColor(GenApp.getInstance(), this)
}

fun dp2px(context: Context, dipValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (dipValue * scale + 0.5f).toInt()
}

fun LocalMedia.getPicturePath(): String {
    // Checks sources in priority order: compressed file, cropped file, original path if that file
    // exists, the Android Q copy path, then realPath or an empty string.
    return when {
        this.isCompressed -> {
            this.compressPath
        }
        this.isCut -> {
            this.cutPath
        }
        File(this.path ?: "").exists() -> {
            this.path
        }
        !this.androidQToPath.isNullOrEmpty() -> {
            this.androidQToPath
        }
        else -> {
            this.realPath ?: ""
        }
    }
}

fun Int.convertString(): String {
    // Values of 100 and above show as "99+".
    return if (this > 99) "99+" else "$this"
}

fun getFans(count: Int): String {
    var fansStr = ""
    // Below 1000 the result is empty; 1250 gives 1.25, which rounds half up to "1.3K". The million
    // branch overwrites the K result.
    if (count >= 1000) {
        fansStr = (BigDecimal(count / 1000.0)).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "K"
    }
    if (count >= 1000000) {
        fansStr = (BigDecimal(count / 1000000.0)).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "M"
    }
    return fansStr
}

fun changPhoneNumber(phoneNumber: String): String {
    val numberStr = StringBuffer()
    return if (phoneNumber.length > 10) {
        // Keeps the first three characters and characters 7 to 10 and masks 3 to 6, so
        // "12345678901" becomes "123****8901"; only the first eleven characters are used.
        numberStr.append(phoneNumber.substring(0, 3))
                .append(phoneNumber.substring(3, 7).replace(phoneNumber.substring(3, 7), "****"))
                .append(phoneNumber.substring(7, 11)).toString()
    } else {
        ""
    }
}

fun getImgDraw(id: Int): Int {
    return when (id) {
        1 -> R.mipmap.little_book_exam
        2 -> R.mipmap.sina
        3 -> R.mipmap.dou_icon
        4 -> R.mipmap.bilibli_icon
        5 -> R.mipmap.taobao_icon
        6 -> R.mipmap.dianping_icon
        else -> R.mipmap.icon_red_book
    }
}

fun getTaskButtonString(id: Int): String {
    return when (id) {
        1 -> "已被选中"
        2 -> "未被选中"
        else -> "已报名"
    }
}
