package top.sydedor.appcore.util

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import top.sydedor.appcore.R
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/** Small UI helpers shared by the screens. */
object CommonUtil {

    private const val EXIT_INTERVAL = 2000L
    private var lastExitPress = 0L

    /** Starts cls with a scale-up transition from view (a plain start when context is no Activity). */
    fun startActivity(context: Context?, view: View?, cls: Class<*>, bundle: Bundle? = null) {
        if (context == null) return
        val intent = Intent(context, cls)
        bundle?.let { intent.putExtras(it) }
        if (context is Activity && view != null) {
            val options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
            ActivityCompat.startActivity(context, intent, options.toBundle())
        } else {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun closeKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun closeKeyboardDialog(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** One address part followed by a space, or "" when the part is empty. */
    fun getCharacter(s: String?): String = if (s.isNullOrBlank()) "" else "$s "

    fun underlineText(tv: TextView) {
        tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tv.paint.isAntiAlias = true
    }

    /** Opens the dialer with the number filled in. */
    fun callPhone(phone: String, context: Context) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Deletes the app's cached files. */
    fun clearFile(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** First call asks for a second back press; a second call within 2 s closes the app. */
    fun exit() {
        val now = System.currentTimeMillis()
        if (now - lastExitPress > EXIT_INTERVAL) {
            lastExitPress = now
            ToastUtil.showShort(R.string.appcore_press_again_to_exit)
        } else {
            GenApp.topActivity?.finishAffinity()
        }
    }

    /** False for null, blank text and empty collections, maps and arrays. */
    fun isNotBlank(obj: Any?): Boolean = when (obj) {
        null -> false
        is CharSequence -> obj.isNotBlank()
        is Collection<*> -> obj.isNotEmpty()
        is Map<*, *> -> obj.isNotEmpty()
        is Array<*> -> obj.isNotEmpty()
        else -> true
    }

    /** Saves bitmap as name.jpg in the pictures folder and tells the media scanner. */
    fun saveBitmapToSdCard(context: Context, bitmap: Bitmap, name: String) {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        val file = File(dir, "$name.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        @Suppress("DEPRECATION")
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        ToastUtil.showShort(R.string.appcore_saved)
    }

    /** Date picker for a future date (from today on); cb gets a zero-based month. */
    fun showDatePickerDialog(activity: Activity, calendar: Calendar, cb: (year: Int, month: Int, day: Int) -> Unit) {
        val dialog = datePicker(activity, calendar, cb)
        dialog.datePicker.minDate = System.currentTimeMillis()
        dialog.show()
    }

    /** Date picker for a past date (up to today); cb gets a zero-based month. */
    fun showDatePickerDialog2(activity: Activity, calendar: Calendar, cb: (year: Int, month: Int, day: Int) -> Unit) {
        val dialog = datePicker(activity, calendar, cb)
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun datePicker(activity: Activity, calendar: Calendar, cb: (Int, Int, Int) -> Unit) =
        DatePickerDialog(activity, { _, year, month, day -> cb(year, month, day) },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

    /** Asks for the storage permissions when they are not granted yet. */
    fun verifyStoragePermissions(activity: Activity) {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissions.any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(activity, permissions, 1)
        }
    }
}
