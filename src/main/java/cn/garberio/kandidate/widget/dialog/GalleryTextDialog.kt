/*
 * Shows comment images in a full-screen, swipeable pager that opens on the page at index. The back
 * icon closes the dialog, and so can the adapter through the callback it is given.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentImgVo
import cn.garberio.kandidate.ui.adapter.GalleryItemAdapter

import java.util.ArrayList

class GalleryTextDialog(internal var context: Context, var images: ArrayList<CommentImgVo>, var index: Int = 0)
    : Dialog(context, R.style.DialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gallery_text)
        setCanceledOnTouchOutside(true)
        window?.let {
            // The panel window type, the fullscreen flag and the match-parent size let the dialog
            // cover the whole screen, with the status bar hidden.
            it.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val w = it.attributes
            w.width = ViewGroup.LayoutParams.MATCH_PARENT
            w.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.setGravity(Gravity.CENTER)
            it.attributes = w
        }
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            dismiss()
        }
        val adapter = GalleryItemAdapter(context, images, { dismiss() })
        // The adapter is set before currentItem so that the starting index is resolved against the
        // pages built from images.
        findViewById<ViewPager>(R.id.image_view_pager).adapter = adapter
        findViewById<ViewPager>(R.id.image_view_pager).currentItem = index
    }
}
