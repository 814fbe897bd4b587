/*
 * Pages the user's posts with lastPostId as a cursor: 0 fetches the first page and replaces the
 * list, any other id is passed on for the next posts, which are appended. Publishing runs in
 * steps: onUpload stores the event, each uploaded file is reported to onUploadImgsSucceed, send
 * builds the request once every url is in, and sendSuccess or sendFailed ends it. It also reloads
 * on refreshMine and on refreshInfo, which PostFollowClickListener posts after a follow change.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.MineContract
import cn.garberio.kandidate.core.App
import cn.garberio.kandidate.pojo.FileVo
import cn.garberio.kandidate.pojo.MessageUploadEvent
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.MinePresenter
import cn.garberio.kandidate.ui.activity.EditProfileActivity
import cn.garberio.kandidate.ui.activity.FollowUserActivity
import cn.garberio.kandidate.ui.activity.KolMainActivity
import cn.garberio.kandidate.ui.activity.SettingActivity
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideUtils
import com.alibaba.fastjson.JSON
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_mine.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * The own profile tab: header with follower and following counts, settings, edit profile, KOL
 * mode, and the user's posts paged by the last post id. It also finishes publishing: the sticky
 * "upload" event from EditReleasePostActivity has its files uploaded, then the post (or store
 * comment) is sent and the list reloads.
 */
class MineFragment(private val layoutById: Int = R.layout.fragment_mine) :
    BaseFragment<MinePresenter>(), MineContract.View, View.OnClickListener {

    private val adapter = PostItemListAdapter()
    private var lastPostId = 0
    private var user: UserVo? = null
    private var upload: MessageUploadEvent? = null
    /**
     * One slot per file, null until that file's url arrives; onUpload sizes it.
     */
    private var uploaded = arrayOfNulls<String>(0)

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData() {
        rv_post.layoutManager = LinearLayoutManager(context)
        rv_post.adapter = adapter
        smart.setOnRefreshListener { refresh() }
        smart.setOnLoadMoreListener { mPresenter.getPosts(lastPostId) }
        iv_setting.setOnClickListener(this)
        ivKol.setOnClickListener(this)
        ll_edit_profile.setOnClickListener(this)
        tv_follower_num.setOnClickListener(this)
        tv_following_num.setOnClickListener(this)
        // Both observers are bound to this fragment's lifecycle, so they stop with it.
        LiveEventBus.get("refreshMine", Int::class.java).observe(this, Observer { refresh() })
        LiveEventBus.get("refreshInfo", Int::class.java).observe(this, Observer { mPresenter.getUsers() })
        // A sticky upload event posted before this registration is handed to onUpload as soon as
        // the fragment registers.
        GenApp.bus.register(this)
        mPresenter.getPosts(0)
    }

    /** MainActivity also calls this directly when the tab is shown again. */
    override fun onResume() {
        super.onResume()
        // MainActivity may call this while no view exists, when there are no header views to fill.
        if (view != null) mPresenter.getUsers()
    }

    private fun refresh() {
        lastPostId = 0
        mPresenter.getUsers()
        mPresenter.getPosts(0)
    }

    override fun initUserInfo(data: UserVo) {
        user = data
        App.sUser = data
        tv_title.text = data.kandidateid ?: "Kandidate"
        tv_name.text = if (data.nickname.isNullOrEmpty()) data.kandidateid else data.nickname
        tv_id.text = "@${data.kandidateid}"
        tv_description.text = data.desc
        tv_description.visibility = if (data.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_post_num.text = "${data.post_count ?: 0}"
        tv_follower_num.text = "${data.fans ?: 0}"
        tv_following_num.text = "${data.follow ?: 0}"
        GlideUtils.loadAvatar(requireContext(), data.header ?: "", iv_icon)
    }

    override fun initList(list: List<PostVo>) {
        smart.finishRefresh()
        smart.finishLoadMore()
        // Example: a refresh sets lastPostId to 0, so the first page replaces the list; if that
        // page ends with post 21, the next load more sends 21 and its posts are appended.
        if (lastPostId == 0) adapter.setNewInstance(list.toMutableList()) else adapter.addData(list)
        // An empty page keeps the old cursor, so another load more asks for the same posts again.
        lastPostId = list.lastOrNull()?.id ?: lastPostId
    }

    @Subscribe(sticky = true)
    fun onUpload(event: MessageUploadEvent) {
        if (event.msg != "upload") return
        // Removing the sticky event keeps it from being handled again when the fragment registers
        // anew.
        GenApp.bus.removeStickyEvent(event)
        upload = event
        uploaded = arrayOfNulls(event.data.size)
        showProgress(getString(R.string.loading))
        // With no files the post is sent at once, with an empty file list.
        if (event.data.isEmpty()) send() else mPresenter.uploadImg(event.data)
    }

    /** Urls are kept by the index of their file, so the post lists files in the order picked. */
    override fun onUploadImgsSucceed(index: Int, url: String) {
        // Indices outside the file list are dropped. Example: for three files, urls arriving for
        // 2, 0, then 1 trigger send only after the third.
        if (index in uploaded.indices) uploaded[index] = url
        if (uploaded.all { it != null }) send()
    }

    private fun send() {
        val event = upload ?: return
        // type follows each local file, size is always 1, and width or height fall back to 0 where
        // their lists are shorter than the files.
        event.postParameter.file = uploaded.mapIndexed { i, url ->
            FileVo(
                type = if (CommonUtils.checkIsVideo(event.data[i])) "video" else "image",
                url = url ?: "",
                size = 1,
                width = event.widthList.getOrElse(i) { 0 },
                height = event.heightList.getOrElse(i) { 0 }
            )
        }
        // The whole postParameter, file list included, goes as JSON in a text/plain body;
        // isStoreComment picks which presenter call sends it.
        val body = RequestBody.create(MediaType.parse("text/plain"), JSON.toJSONString(event.postParameter))
        if (event.isStoreComment) mPresenter.sendStoreComment(body) else mPresenter.sendPost(body)
    }

    override fun sendSuccess() {
        stopProgress()
        // Clearing upload makes any later send return at its first line.
        upload = null
        ToastUtil.showShort("发表成功")
        refresh()
    }

    override fun sendFailed() {
        stopProgress()
        upload = null
        ToastUtil.showShort("发表失败")
    }

    override fun onClick(v: View) {
        when (v) {
            iv_setting -> startActivity(SettingActivity::class.java)
            ll_edit_profile -> CommonUtil.startActivity(context as Activity, v, EditProfileActivity::class.java)
            tv_follower_num, tv_following_num -> {
                val bundle = Bundle()
                // The follower count opens the list with is_fans true, the following count with
                // false.
                bundle.putBoolean("is_fans", v == tv_follower_num)
                CommonUtil.startActivity(context as Activity, v, FollowUserActivity::class.java, bundle)
            }
            ivKol -> {
                // An unread review result counts as read once the user enters KOL mode.
                if (user?.is_audit_read == 0) mPresenter.setAuditRead()
                startActivity(KolMainActivity::class.java)
            }
        }
    }

    override fun onDestroyView() {
        GenApp.bus.unregister(this)
        super.onDestroyView()
    }
}
