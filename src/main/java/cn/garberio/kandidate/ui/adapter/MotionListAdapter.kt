/*
 * Binds user search results into rows that show avatar, names, counts and follow state, and that
 * expand through a MotionLayout to reveal a horizontal strip of the user's posts. expandList runs
 * parallel to the adapter's data, one flag per row, and is kept in step by setNewInstance and
 * addData. convert reads it to restore each row's state. A row click clears every flag, toggles
 * the tapped row and sends a "collapse" payload to all other rows, which the payload overload
 * turns into an animated transition instead of a full rebind. mRecycler is captured on attach and
 * is read when the last row expands.
 */
package cn.garberio.kandidate.ui.adapter

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.SearchUserVo2
import cn.garberio.kandidate.ui.activity.PostListDetailActivity
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.GlideUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.DecimalFormat
import java.util.Collections

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

class MotionListAdapter :
    BaseAdapter<SearchUserVo2>(R.layout.motion_list_rv_item){

    private lateinit var mRecycler: RecyclerView
    /**
     * Index-aligned with the adapter's data: entry i is true only while row i is expanded.
     */
    val expandList= arrayListOf<Boolean>()
    init {
        // These two views report taps through the adapter's child-click listener rather than the
        // row click.
        addChildClickViewIds(R.id.iv_more,R.id.iv_follow)
    }

    override fun setNewInstance(list: MutableList<SearchUserVo2>?) {
        super.setNewInstance(list)
        // Cleared before refilling so its length matches the new list; a null list leaves it
        // empty.
        expandList.clear()
        list?.forEach {
            expandList.add(false)
        }

    }

    override fun addData(newData: Collection<SearchUserVo2>) {
        super.addData(newData)
        // New rows are appended collapsed, matching the data appended by super.addData.
        newData.forEach {
            expandList.add(false)
        }

    }

    override fun convert(holder: BaseViewHolder, item: SearchUserVo2) {
        holder.itemView.apply {
            // The row's position in the data, used as the index into expandList.
            val position= getItemPosition(item)
            val context= context
            val userAvatar=item.header
            val ivHead= findViewById<ImageView>(R.id.item_user_avatar)
            GlideUtils.loadAvatar(context, userAvatar,ivHead)
            val username=item.kandidateid
            val tvUsername= findViewById<TextView>(R.id.item_username)
            tvUsername.text=username
            val adminIcon= findViewById<ImageView>(R.id.icon_auth)
            adminIcon.isVisible= item.is_admin==1
            val nickname=item.nickname
            val tvNickname= findViewById<TextView>(R.id.item_desc)
            tvNickname.text=nickname
            val tvPostCount= findViewById<TextView>(R.id.tv_post_count)
            // Integer division truncates, so 12345 posts shows "12k".
            tvPostCount.text=if (item.post_count>=10000){
                "${item.post_count / 1000}k"
            }else{
                item.post_count.toString()
            }

            val decimalFormat = DecimalFormat("######0.0")//格式化小数

            val tvFollowCount= findViewById<TextView>(R.id.tv_follow_count)
            // Always keeps one decimal, so 12000 fans shows "12.0k"; counts below 10000 are shown
            // raw.
            tvFollowCount.text=if (item.fans>=10000){
                decimalFormat.format(item.fans.toDouble()/1000)+"k"
            }else{
                item.fans.toString()
            }
            val ivFollow= findViewById<ImageView>(R.id.iv_follow)
            ivFollow.isSelected=item.isFollow

            val ivMore= findViewById<ImageView>(R.id.iv_more)
            // Invisible rather than gone, so the row keeps its layout when there are no posts.
            ivMore.isInvisible= item.posts.isNullOrEmpty()

            val container= findViewById<MotionLayout>(R.id.motionContainer)
            val moreIcon= findViewById<ImageView>(R.id.iv_more)
            // Rows are recycled, so the arrow and the MotionLayout progress are set from the
            // stored flag on every bind, without animating.
            moreIcon.rotation= if (expandList[position]) 180f else 0f
            if (expandList[position]){
                container.progress=1f
            }else{
                container.progress=0f
            }

            val postRecycle= findViewById<RecyclerView>(R.id.rv_post)
            postRecycle.layoutManager=LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            val userHorizontalAdapter= UserHorizontalAdapter()
            val recycle= findViewById<RecyclerView>(R.id.rv_post)
            recycle.adapter=userHorizontalAdapter
            // posts beyond the first 9 are carried by the trailing "more" item
            val postList= arrayListOf<PostVo>()
            // A copy, so the "more" entry added below does not change item.posts.
            var postList2: MutableList<PostVo> = ArrayList(item.posts)
            // With 12 posts, the first 9 are shown and the remaining 3 go into postList, which the
            // trailing "more" entry carries.
            if (item.posts.size>9){
                @Suppress("UNCHECKED_CAST")
                val item9 = item.posts.clone() as ArrayList<PostVo>
                postList.clear()
                postList.addAll(item9.subList(9,item9.size))
                postList2 = item9.subList(0,9)
            }
            // Tested against post_count, not posts.size, so a "more" entry is appended whenever
            // the user has over 9 posts, even if postList is empty.
            if (item.post_count>9){
                postList2.add(
                    PostVo(more = true, moreItem = postList)
                )
            }
            userHorizontalAdapter.setNewInstance(postList2)
            // Index 9 or above is the "more" entry and opens the user's page; lower indexes open
            // the post detail at that position.
            userHorizontalAdapter.setOnItemClickListener { _, view, i ->
                if (i>=9){
                    TagSchemeManager.jumpToUser(GenApp.topActivity, view,item.id)
                }else{
                    val postListData= Bundle().apply {
                        putInt("post_list_position", i)
                        putInt("post_list_type", PostListDetailActivity.TYPE_USER_CENTER)
                        putString("kandidate_id", item.kandidateid)
                        // Passes the id of the last loaded post; the non-null assertion throws if
                        // it is null.
                        putInt("last_post_id", item.posts.last().id!!)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val newPostList= item.posts.clone() as ArrayList<PostVo>
                    // A list of exactly 11 posts has its last element dropped before it is sent.
                    if (newPostList.size==11){
                        newPostList.removeAt(newPostList.size-1)
                    }
                    // Sent as a sticky event, so the detail screen receives the list even if it
                    // subscribes after this call.
                    GenApp.bus.postSticky(MessageDataEvent("post_list",newPostList))
                    CommonUtil.startActivity(
                        context,
                        view,
                        PostListDetailActivity::class.java,
                        postListData
                    )

                }
            }

            holder.itemView.setOnClickListener {
                // All flags are reset first, so at most the tapped row can end up marked expanded.
                Collections.fill(expandList,false)
                // Only a row that has fully settled at 1 or 0 toggles. A row caught mid-transition
                // that has posts matches no branch, and only the collapsing of other rows below
                // still happens.
                if (container.progress==1f){
                    // The transition is posted so it runs after the current event has finished.
                    it.post {
                        container.transitionToStart()
                    }
                    val moreIcon= findViewById<ImageView>(R.id.iv_more)
                    moreIcon.rotation=0f

                }else if (container.progress==0f && !item.posts.isNullOrEmpty()){
                    // Only the last row adds a listener that keeps it scrolled into view while it
                    // expands.
                    if (position==expandList.size-1){
                        // keep the expanding last item scrolled into view
                        container.addTransitionListener(ExpandScrollListener(mRecycler, container, context.dp2px(100f)))

                    }

                    it.post {
                        container.transitionToEnd()
                    }
                    val moreIcon= findViewById<ImageView>(R.id.iv_more)
                    moreIcon.rotation=180f
                    expandList[position]=true
                }else if (item.posts.isNullOrEmpty()){
                    // A row with no posts has nothing to expand, so a tap opens the user's page
                    // instead.
                    TagSchemeManager.jumpToUser(GenApp.topActivity,this,item.id)
                }

                // Every other row gets the "collapse" payload, which goes to the payload overload
                // rather than a full rebind.
                for (i in 0 until itemCount) {
                    if (i!=position)notifyItemChanged(i,"collapse")
                }
            }

        }

    }

    override fun convert(holder: BaseViewHolder, item: SearchUserVo2, payloads: List<Any>) {
        holder.itemView.apply {
            // With no payload, binding is delegated to the base implementation.
            if (payloads.isEmpty()){
                super.convert(holder, item, payloads)
            }else{

                val container= findViewById<MotionLayout>(R.id.motionContainer)
                // Only the first payload is read; any value other than "collapse" expands the row.
                if (payloads[0]=="collapse"){
                    val moreIcon= findViewById<ImageView>(R.id.iv_more)
                    moreIcon.rotation=0f

                    post {
                        container.transitionToStart()
                    }
                }else{
                    val moreIcon= findViewById<ImageView>(R.id.iv_more)
                    moreIcon.rotation=180f

                    post {
                        container.transitionToEnd()
                    }

                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for the scroll listener used when the last row expands.
        mRecycler=recyclerView
    }

}
