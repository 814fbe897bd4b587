/*
 * Lists incoming request markers in a centered, full-width RecyclerView dialog. showDialog starts
 * a network fetch and then shows the dialog. Each successful reply refills the list and refreshes
 * the adapter, and the adapter's callback starts another fetch.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.RequestUserVo
import cn.garberio.kandidate.ui.adapter.RequestMarkerItemAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils

import io.reactivex.functions.Consumer

import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

import java.util.ArrayList

/**
 * 请求标记dialog
 */
class IncomingRequestsDialog(internal var context: Context) : Dialog(context, R.style.DialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_incoming_requests)
        setCanceledOnTouchOutside(true)
        window?.let {
            val w = it.attributes
            w.width = ViewGroup.LayoutParams.MATCH_PARENT
            w.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setGravity(Gravity.CENTER)
            it.attributes = w
        }
        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        // Whenever the adapter invokes this callback, the whole list is fetched again from the
        // server.
        adapter = RequestMarkerItemAdapter(list,{
            getRequestMarker()
        })
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    lateinit var adapter: RequestMarkerItemAdapter

    var list: ArrayList<RequestUserVo> = ArrayList()

    /**
     * Call this instead of show() to open the dialog with fresh data. The fetch starts first, and
     * its reply is applied when it arrives.
     */
    fun showDialog() {
        getRequestMarker()
        super.show()
    }

    //请求标记列表
    fun getRequestMarker() {
        // The success handler uses adapter, which is assigned only in onCreate. Failures are
        // ignored, so the list keeps its previous contents.
        RetrofitUtils.requestMarker().runOnMainThread().subscribeX(Consumer {
            list.clear()
            list.addAll(it)
            adapter.notifyDataSetChanged()
        }, Consumer { })
    }
}
