/*
 * Shows the user's picked creators in a swipeable list loaded through the presenter, lets each one
 * be deleted from a red swipe menu or opened by tapping its avatar, and hands all listed ids on to
 * task publishing. The presenter's getList result arrives in setList, and each swipe delete goes
 * through deleteKol and comes back in deleteSuccess with the row's position. The jump button opens
 * SelectTaskDialog, whose choice decides the task type passed to PublishTaskMainActivity. Every
 * finish posts a refresh event so other screens can reload.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.AddCartContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AddCartVo
import cn.garberio.kandidate.pojo.CartVo
import cn.garberio.kandidate.pojo.DeleteParameterVo
import cn.garberio.kandidate.presenter.AddCartPresenter
import cn.garberio.kandidate.ui.adapter.CelebritiesListAdapter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.dp2px
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.dialog.SelectTaskDialog

import com.jeremyliao.liveeventbus.LiveEventBus
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem

import kotlinx.android.synthetic.main.activity_add_cart.*

import top.sydedor.appcore.util.CommonUtil

/**
 * The layout id is a constructor default, so the system's no-argument creation always uses
 * activity_add_cart.
 */
class AddCartActivity(private val layoutById: Int = R.layout.activity_add_cart) :
    BaseActivity<AddCartPresenter>(), AddCartContract.View, View.OnClickListener {

    private lateinit var mAdapter: CelebritiesListAdapter
    private var selectTaskDialog: SelectTaskDialog? = null

    override fun getLayoutById(): Int = layoutById

    /**
     * Only the right-hand menu is filled, so rows reveal one delete item when swiped left, sized
     * 70dp wide.
     */
    private val mSwipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val deleteItem = SwipeMenuItem(this).setText("删除")
            .setBackgroundColor(Color.parseColor("#FF2727"))
            .setTextColor(Color.WHITE)
            .setTextSize(15)
            .setWidth(dp2px(this, 70F))
        // MATCH_PARENT makes the delete button as tall as the row it sits behind.
        deleteItem.height = ViewGroup.LayoutParams.MATCH_PARENT
        rightMenu.addMenuItem(deleteItem)
    }
    /**
     * One request object is reused for every swipe delete instead of building a new one each time.
     */
    private var deleteId = DeleteParameterVo()

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        mPresenter.getList(page)
        tv_title.text = "已挑选达人"
        jumpBt.setOnClickListener(this)
        swRv.setSwipeMenuCreator(mSwipeMenuCreator)

        swRv.setSwipeMenuItemClickListener { menuBridge ->
            menuBridge.closeMenu()
            // The id list is cleared before adding, so each request carries exactly the swiped
            // row's id and no leftovers from earlier deletes.
            deleteId.kol_id?.clear()
            deleteId.kol_id?.add(mAdapter.data[menuBridge.adapterPosition].id)
            // The adapter position goes with the request so deleteSuccess can remove the same row
            // once the server answers.
            mPresenter.deleteKol(deleteId, menuBridge.adapterPosition)
        }
        mAdapter = CelebritiesListAdapter()
        swRv.adapter = mAdapter
        // Only taps on the avatar react; other child views of the row are ignored here.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = mAdapter.data[position]
            if (view.id == R.id.item_user_avatar) {
                startActivity(
                    Intent(
                        this,
                        OtherCelebritiesActivity::class.java
                    ).putExtras(
                        Bundle().apply {
                            putInt("userId", bean.id)
                            putString("kandidateId", bean.kandidateid)
                        })
                )
            }
        }
    }

    override fun setList(data: CartVo) {
        countTv.text = "共挑选${data.count}位达人"
        // Selection flags are reset on every load so no row arrives pre-selected.
        for (bean in data.list) {
            bean.isSelect = false
        }
        mAdapter.setNewInstance(data.list)
    }

    /**
     * The row is removed only when the response code equals RxUtil.SUCCESS, and the count shown is
     * the server's new count, not a local decrement.
     */
    override fun deleteSuccess(data: RespResult<AddCartVo>, position: Int) {
        if (data.code == RxUtil.SUCCESS) {
            mAdapter.data.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            countTv.text = "共挑选${data.data.count}位达人"
        }
    }

    /**
     * Posting after super.finish means the event fires on every exit path, including the toolbar
     * back arrow.
     */
    override fun finish() {
        super.finish()
        LiveEventBus.get("refreshCartAdd", Int::class.java).post(1)
    }

    /**
     * Rebuilt on each jump click, so it always matches the adapter's current rows, e.g. rows with
     * ids 5 and 9 give [5, 9].
     */
    private var userList = arrayListOf<Int>()

    override fun onClick(v: View?) {
        if (v == jumpBt) {
            // An empty list shows a toast and stops, so the dialog is never shown without ids.
            if (mAdapter.data.isNullOrEmpty()) {
                ToastUtil.showShort("请挑选达人")
            } else {
                userList.clear()
                for (bean in mAdapter.data) {
                    userList.add(bean.id)
                }
                selectTaskDialog = SelectTaskDialog(this) {
                    // Choices 1 and 2 differ only in the type extra; where is fixed at 3, and any
                    // other value starts nothing.
                    when (it) {
                        1 -> {
                            CommonUtil.startActivity(
                                this,
                                jumpBt,
                                PublishTaskMainActivity::class.java,
                                Bundle().apply {
                                    putInt("type", 1)
                                    putInt("where", 3)
                                    putIntegerArrayList("userList", userList)
                                }
                            )
                        }
                        2 -> {
                            CommonUtil.startActivity(
                                this,
                                jumpBt,
                                PublishTaskMainActivity::class.java,
                                Bundle().apply {
                                    putInt("type", 2)
                                    putInt("where", 3)
                                    putIntegerArrayList("userList", userList)
                                }
                            )
                        }
                    }
                }
                selectTaskDialog?.show()
            }
        }
    }


    /**
     * Dismissing here keeps the dialog's window from outliving the activity, and clearing the
     * field drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectTaskDialog?.dismiss()
        selectTaskDialog = null
    }
}
