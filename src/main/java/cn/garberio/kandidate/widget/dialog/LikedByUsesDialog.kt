/*
 * Shows the users returned by getCollectUserList for userId in a closable, full-width dialog. The
 * list loads when the dialog is created and reloads when any row is clicked. Each load shows a
 * progress dialog. A success replaces the adapter's data through refreshList, and a failure goes
 * to HttpErrorHelper.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.core.App
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.ui.adapter.SearchUserItemAdapter

import io.reactivex.functions.Consumer

import java.util.ArrayList

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.net.HttpErrorHelper
import top.sydedor.appcore.util.progress.PostDialog

/**
 * 点赞的人
 */
class LikedByUsesDialog(internal var context: Context, var userId: Int) : Dialog(context, R.style.DialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_liked_by_users)
        setCanceledOnTouchOutside(true)
        window?.let {
            val w = it.attributes
            w.width = ViewGroup.LayoutParams.MATCH_PARENT
            w.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setGravity(Gravity.CENTER)
            it.attributes = w
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        val layoutManager = LinearLayoutManager(context)
        // adapter already exists here, because property initializers run at construction, before
        // onCreate.
        findViewById<RecyclerView>(R.id.recyclerView).run {
            setLayoutManager(layoutManager)
            adapter = this@LikedByUsesDialog.adapter
        }
        getCollectUserList(userId)
        // Clicking a row does not open anything; it only fetches the list again for the same
        // userId.
        adapter.setOnItemClickListener { _, _, _ ->
            getCollectUserList(userId)
        }
    }

    private var adapter: SearchUserItemAdapter = SearchUserItemAdapter()
    var list: ArrayList<SearchUserVo> = ArrayList()

    private fun refreshList(data: List<SearchUserVo>){
        list.clear()
        list.addAll(data)
        // The adapter gets a new copy, so a later clear() or addAll() on list does not change data
        // the adapter already holds.
        adapter.setNewInstance(ArrayList(list))
    }

    private fun getCollectUserList(userId: Int) {
        PostDialog.showProgress(context, "")
        // The second argument is the current value of GenApp.sUid. The progress dialog is
        // dismissed on both the success path and the error path.
        App.appComponent.httpApi().getCollectUserList(userId, GenApp.sUid).runOnMainThread().subscribeX(Consumer {
            PostDialog.dismiss()
            refreshList(it)
        }, Consumer {
            PostDialog.dismiss()
            HttpErrorHelper.ofMsg(it)
        })
    }
}
