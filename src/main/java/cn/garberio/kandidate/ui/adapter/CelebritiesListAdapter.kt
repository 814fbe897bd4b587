/*
 * Binds a list of celebrity users into rows that expand and collapse with a MotionLayout, each
 * showing profile details, platform icons and a horizontal strip of posts. The expandList flags
 * run parallel to the adapter data: setNewInstance and addData keep them aligned, convert reads
 * them to restore each row's expanded state, and the row click handler rewrites them. Collapsing
 * the other rows goes through notifyItemChanged with a "collapse" payload, which the payload
 * overload of convert turns into a start transition without a full rebind. mRecycler is captured
 * on attach and used only for the scroll listener added when the last row expands.
 */
package cn.garberio.kandidate.ui.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.activity.PostListDetailActivity
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.utils.StringUtil
import cn.garberio.kandidate.utils.dp2px
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.ScoreImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Collections
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px as dp2pxCore
import top.sydedor.appcore.util.CommonUtil

class CelebritiesListAdapter : BaseAdapter<CeleUserBean>(R.layout.motion_list_cele_rv_item) {

    init {
        // Child clicks on these two ids reach the listener set by whoever owns the adapter.
        addChildClickViewIds(R.id.tv_select)
        addChildClickViewIds(R.id.iv_more)
    }

    private lateinit var mRecycler: RecyclerView
    /**
     * One flag per item, indexed by adapter position; true means that row was left expanded.
     */
    val expandList = arrayListOf<Boolean>()

    override fun setNewInstance(list: MutableList<CeleUserBean>?) {
        super.setNewInstance(list)
        // Clears the flags and adds one false per new item, so every row starts collapsed; a null
        // list leaves the flags empty.
        expandList.clear()
        list?.forEach {
            expandList.add(false)
        }
    }

    override fun addData(newData: Collection<CeleUserBean>) {
        super.addData(newData)
        newData.forEach {
            expandList.add(false)
        }
    }

    /**
     * The position is looked up from the item so it can index expandList and be captured by the
     * click handlers below.
     */
    override fun convert(holder: BaseViewHolder, item: CeleUserBean) {
        val itemView = holder.itemView
        val position = getItemPosition(item)
        val ivSelect = itemView.findViewById<TextView>(R.id.tv_select)
        ivSelect.visibility = if (item.isSelect) View.VISIBLE else View.GONE

        val context = itemView.context
        GlideUtils.loadAvatar(context, item.header, itemView.findViewById(R.id.item_user_avatar))

        itemView.findViewById<TextView>(R.id.item_username).text = item.kandidateid
        itemView.findViewById<TextView>(R.id.item_desc).text = item.nickname

        val tag1 = itemView.findViewById<TextView>(R.id.tv_tag1)
        // With no kol data, the score and all three tags are hidden; the apply block below then
        // shows tags only for the indexes kol.tag actually has.
        tag1.visibility = if (item.kol == null) View.GONE else View.VISIBLE
        val tag2 = itemView.findViewById<TextView>(R.id.tv_tag2)
        tag2.visibility = if (item.kol == null) View.GONE else View.VISIBLE
        val tag3 = itemView.findViewById<TextView>(R.id.tv_tag3)
        tag3.visibility = if (item.kol == null) View.GONE else View.VISIBLE
        val imageScore = itemView.findViewById<ScoreImageView>(R.id.iv_score)
        imageScore.visibility = if (item.kol == null) View.GONE else View.VISIBLE
        val textScore = itemView.findViewById<TextView>(R.id.tv_score)
        textScore.visibility = if (item.kol == null) View.GONE else View.VISIBLE
        item.kol?.apply {
            imageScore.level = score
            textScore.text = score.toString()
            // Fills tags from the end backwards, e.g. a two-element tag list sets tag2 and tag1
            // and hides tag3.
            if (tag.size >= 3) {
                tag3.text = tag[2]
                tag3.visibility = View.VISIBLE
            } else tag3.visibility = View.GONE
            if (tag.size >= 2) {
                tag2.text = tag[1]
                tag2.visibility = View.VISIBLE
            } else tag2.visibility = View.GONE
            if (tag.size >= 1) {
                tag1.text = tag[0]
                tag1.visibility = View.VISIBLE
            } else tag1.visibility = View.GONE
        }

        val layout1 = itemView.findViewById<LinearLayout>(R.id.layout_type1)
        // Rows are recycled, so icons from a previous bind are cleared before new ones are added.
        layout1.removeAllViews()
        val layout2 = itemView.findViewById<LinearLayout>(R.id.layout_type2)
        layout2.removeAllViews()

        var index = 0
        var totalFollower = 0
        // Followers are summed over every platform, but an icon is added only when its type has an
        // entry in thirdDataIconMap.
        item.kol_platform.forEach { c ->
            totalFollower += c.follower
            Constant.thirdDataIconMap[c.type]?.also {
                val imageView = ImageView(context)
                val maxW = dp2px(context, 15f)
                val params = LinearLayout.LayoutParams(maxW, maxW).apply {
                    leftMargin = 10
                }
                Glide.with(context).load(it).apply(
                        RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_add_general_user_big_icon))
                        .into(imageView)
                // The first three icons go to layout1 and the rest to layout2; each insert at
                // index 0 reverses order, so icons for platforms A, B, C, D show as C B A in
                // layout1 and D in layout2.
                if (index < 3)
                    layout1.addView(imageView, 0, params)
                else layout2.addView(imageView, 0, params)
                index++
            }
        }

        itemView.findViewById<TextView>(R.id.tv_fans).text =
                StringUtil.formatBigNumW(totalFollower.toString())

        val tv_address = itemView.findViewById<TextView>(R.id.tv_address)
        // Joins the non-empty parts, e.g. city "X" with a null country gives "X"; the location
        // icon and text are hidden only when both are empty.
        tv_address.text = listOf(item.city, item.country).filterNot { it.isNullOrEmpty() }.joinToString(",")
        val tv_location = itemView.findViewById<TextView>(R.id.tv_location)
        tv_location.visibility = if (item.city.isNullOrEmpty() && item.country.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_address.visibility = if (item.city.isNullOrEmpty() && item.country.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Any non-zero in_cart counts as picked, which switches the button's selected state, label
        // and text colour together.
        ivSelect.isSelected = item.in_cart != 0

        if (item.in_cart != 0) {
            ivSelect.text = "取消挑选"
            ivSelect.setTextColor(context.resources.getColor(R.color.white))
        } else {
            ivSelect.text = "挑选TA"
            ivSelect.setTextColor(context.resources.getColor(R.color.cl_49a0d5))
        }

        val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        ivMore.visibility = if (item.posts.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        val motionLayout = itemView.findViewById<MotionLayout>(R.id.motionContainer)

        // Sets progress directly, with no animation, so a recycled row matches its stored state.
        if (expandList[position]) {
            ivMore.rotation = 180f
            motionLayout.progress = 1f
        } else {
            ivMore.rotation = 0f
            motionLayout.progress = 0f
        }

        val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_post)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = UserHorizontalAdapter()
        recyclerView.adapter = adapter
        adapter.also {
            var data: MutableList<PostVo> = item.posts
            val list = arrayListOf<PostVo>()
            // With more than nine posts, the list is copied first so that trimming it and
            // appending the "more" entry never modify item.posts; list receives the trailing nine
            // posts of the copy.
            if (data.size > 9) {
                data = ArrayList(data)
                list.clear()
                list.addAll(data.subList(data.size - 9, data.size))
                data = data.subList(0, 9)
            }

            if (item.posts.size > 9) {
                // The extra PostVo becomes position 9, the tenth cell of the strip.
                data.add(PostVo(more = true, moreItem = list))
            }
            it.setNewInstance(data)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position >= 9) {
                TagSchemeManager.jumpToUser(GenApp.topActivity, view, item.id)
                return@setOnItemClickListener
            }
            val bundle = Bundle().apply {
                putInt("post_list_position", position)
                putInt("post_list_type", PostListDetailActivity.TYPE_USER_CENTER)
                putString("kandidate_id", item.kandidateid)
                putBoolean("is_request_data", true)
            }
            CommonUtil.startActivity(context, view, PostListDetailActivity::class.java, bundle)
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // All flags are cleared first, so at most the row expanded below keeps a true
                // flag.
                Collections.fill(expandList, false)
                // The exact comparisons mean a row caught mid-transition with posts matches no
                // branch; only the flag reset and the collapse of other rows take effect.
                if (motionLayout.progress == 1f) {
                    v?.post {
                        motionLayout.transitionToStart()
                    }
                    itemView.findViewById<ImageView>(R.id.iv_more).rotation = 0f
                } else if (motionLayout.progress == 0f && !item.posts.isNullOrEmpty()) {
                    //更多箭头是否旋转
                    if (position == expandList.size - 1) {
                        // the last item scrolls the list along while it expands
                        motionLayout.addTransitionListener(ExpandScrollListener(mRecycler, motionLayout, itemView.context.dp2pxCore(100f)))
                    }
                    v?.post {
                        motionLayout.transitionToEnd()
                    }
                    itemView.findViewById<ImageView>(R.id.iv_more).rotation = 180f
                    // Uses the position captured when this row was bound.
                    expandList[position] = true
                } else if (item.posts.isNullOrEmpty()) getOnItemChildClickListener()?.onItemChildClick(
                        this@CelebritiesListAdapter, itemView.findViewById(R.id.item_user_avatar),
                        getItemPosition(item))
                // Every other row gets the "collapse" payload, handled by the payload overload
                // instead of a full rebind.
                for (i in 0 until itemCount) {
                    if (i != position) notifyItemChanged(i, "collapse")
                }
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: CeleUserBean, payloads: List<Any>) {
        // Empty payloads fall through to the full bind; otherwise only the first payload is read.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            val motionLayout = holder.itemView.findViewById<MotionLayout>(R.id.motionContainer)
            when (payloads[0]) {
                "collapse" -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_more).rotation = 0f
                    holder.itemView.post {
                        motionLayout.transitionToStart()
                    }
                }
                else -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_more).rotation = 180f
                    holder.itemView.post {
                        motionLayout.transitionToEnd()
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored for the scroll listener attached when the last row expands.
        mRecycler = recyclerView
    }


}
