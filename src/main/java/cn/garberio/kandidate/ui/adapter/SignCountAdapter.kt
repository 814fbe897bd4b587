/*
 * Binds one list row per user bean: avatar, id, nickname, up to three tags and a score when kol is
 * present, platform icons split over two rows, a follower total, the location, and
 * select/refuse/appoint controls driven by the apply fields. Each row wraps a MotionLayout that
 * expands to show a nested horizontal list of platforms. expandList holds one flag per data
 * position, so setNewInstance and addData keep it in step with the data. A tap clears every flag,
 * toggles the tapped row and sends a "collapse" payload to all other rows, which the payload
 * overload animates without a full rebind.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Intent
import android.net.Uri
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
import cn.garberio.kandidate.ui.activity.OtherCelebritiesActivity
import cn.garberio.kandidate.utils.StringUtil
import cn.garberio.kandidate.utils.dp2px
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.ScoreImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import top.sydedor.appcore.extention.dp2px as appcoreDp2px

class SignCountAdapter : BaseAdapter<CeleUserBean>(R.layout.motion_list_sign_count_item) {

    /**
     * Set in onAttachedToRecyclerView; reading it before the adapter is attached throws. It is
     * only read when the last row expands.
     */
    private lateinit var mRecycler: RecyclerView

    /**
     * Indexed by data position in convert, so its size must match the data; true means the row is
     * drawn expanded.
     */
    val expandList = ArrayList<Boolean>()

    override fun setNewInstance(list: MutableList<CeleUserBean>?) {
        super.setNewInstance(list)

        // Cleared and refilled so a new list starts fully collapsed; a null list leaves it empty.
        expandList.clear()
        list?.forEach { item ->
            expandList.add(false)
        }
    }

    override fun addData(newData: Collection<CeleUserBean>) {
        super.addData(newData)

        // Flags are appended, matching the positions of the new items after the existing ones.
        newData.forEach { item ->
            expandList.add(false)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CeleUserBean) {

        val itemView = holder.itemView
        // The item's index in the data, used to read and write expandList.
        val pos = getItemPosition(item)

        val context = itemView.context
        GlideUtils.loadAvatar(context,item.header,itemView.findViewById(R.id.item_user_avatar))
        val itemUsername = itemView.findViewById<TextView>(R.id.item_username)
        itemUsername.text = item.kandidateid

        val itemDesc = itemView.findViewById<TextView>(R.id.item_desc)
        itemDesc.text = item.nickname

        val tag1 = itemView.findViewById<TextView>(R.id.tv_tag1)
        // Tags and score are hidden when kol is null; when kol is present they start visible and
        // the block below narrows them.
        tag1.visibility = if (item.kol==null) View.GONE else View.VISIBLE
        val tag2 = itemView.findViewById<TextView>(R.id.tv_tag2)
        tag2.visibility = if (item.kol==null) View.GONE else View.VISIBLE
        val tag3 = itemView.findViewById<TextView>(R.id.tv_tag3)
        tag3.visibility = if (item.kol==null) View.GONE else View.VISIBLE

        //评分
        val scoreImage = itemView.findViewById<ScoreImageView>(R.id.iv_score)
        scoreImage.visibility = if (item.kol==null) View.GONE else View.VISIBLE
        val score = itemView.findViewById<TextView>(R.id.tv_score)
        score.visibility = if (item.kol==null) View.GONE else View.VISIBLE
        item.kol?.apply {
            scoreImage.level = this.score
            score.setText(this.score.toString())

            // Each tag view shows only if the list reaches its index. For example, two tags fill
            // tag1 and tag2 and hide tag3.
            tag3.visibility =
                if (this.tag.size >= 3) {
                    tag3.setText(this.tag[2])
                    View.VISIBLE
                } else {
                    View.GONE
                }
            tag2.visibility =
                if (this.tag.size >= 2) {
                    tag2.setText(this.tag[1])
                    View.VISIBLE
                } else {
                    View.GONE
                }
            tag1.visibility =
                if (this.tag.size >= 1) {
                    tag1.setText(this.tag[0])
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // A recycled row still holds the previous item's icons, so both rows are emptied before
        // adding.
        itemView.findViewById<LinearLayout>(R.id.layout_type1).apply {
            removeAllViews()
        }
        itemView.findViewById<LinearLayout>(R.id.layout_type2).apply {
            removeAllViews()
        }
        //构建平台
        var totalFollower = 0
        // Counts only platforms that have an icon
        var iconCount = 0
        // Followers are summed over every platform, including those with no icon in the map.
        item.kol_platform.forEach { kolPlatform ->
            totalFollower += kolPlatform.follower
            var resourceID: Int? = Constant.thirdDataIconMap[kolPlatform.type]
            resourceID?.let {
                val imageView = ImageView(context)
                val iconWidth = dp2px(context, 15f)
                val iconHeight = dp2px(context, 15f)
                val layoutParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(iconWidth, iconHeight)
                // The margin is raw pixels, while the icon size is converted from 15dp.
                layoutParams.leftMargin = 10
                val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
                    .placeholder(R.mipmap.ic_add_general_user_big_icon)
                Glide.with(context).load(resourceID).apply(requestOptions).into(imageView)
                // The first three iconed platforms go to layout_type1 and the rest to
                // layout_type2. Inserting at index 0 reverses the order, so five icons show as
                // 3,2,1 in the first row and 5,4 in the second.
                if (iconCount < 3) {
                    itemView.findViewById<LinearLayout>(R.id.layout_type1).apply {
                        addView(imageView, 0, layoutParams)
                    }
                } else {
                    itemView.findViewById<LinearLayout>(R.id.layout_type2).apply {
                        addView(imageView, 0, layoutParams)
                    }
                }
                iconCount++
            }
        }

        //构建粉丝数
        var tvFans = itemView.findViewById<TextView>(R.id.tv_fans)
        tvFans.setText(StringUtil.formatBigNum(totalFollower.toString()))
        val tvAddress = itemView.findViewById<TextView>(R.id.tv_address)
        tvAddress.setText("${item.city},${item.country}")

        val tvLocation = itemView.findViewById<TextView>(R.id.tv_location)
        // Hidden only when both city and country are null or empty; either one alone keeps the
        // views shown.
        tvLocation.visibility =
            if (item.city.isNullOrEmpty() && item.country.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvAddress.visibility =
            if (item.city.isNullOrEmpty() && item.country.isNullOrEmpty()) View.GONE else View.VISIBLE

        val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
        // INVISIBLE rather than GONE keeps the arrow's space in the layout when there are no
        // platforms.
        ivMore.visibility =
            if (item.kol_platform.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        val layout = holder.itemView.findViewById<MotionLayout>(R.id.motionContainer)

        // A recycled MotionLayout may hold another row's state, so progress is set directly from
        // the flag, with no animation.
        ivMore.rotation = if (expandList[pos]) 180f else 0f
        if (expandList[pos]) {
            layout.progress = 1f
        } else {
            layout.progress = 0f
        }
        val select = itemView.findViewById<TextView>(R.id.tv_select)
        val refuse = itemView.findViewById<TextView>(R.id.tv_refuse)
        val appoint = itemView.findViewById<TextView>(R.id.tv_appoint)
        // Select and refuse appear only for hidden items whose apply_type is not 2; apply_type 2
        // shows appoint instead.
        if (item.isHidden && item.apply_type!=2) {
            select.visibility = View.VISIBLE
            refuse.visibility = View.VISIBLE
            if (item.apply_type != 2)
                appoint.visibility = View.GONE
        } else {
            select.visibility = View.GONE
            refuse.visibility = View.GONE
            appoint.visibility = if (item.apply_type == 2) View.VISIBLE else View.GONE
        }

        // For status 0 both actions are live. For status 1 or 2 the chosen action gets a "已"
        // label, white text and is made unclickable, while the other stays live.
        if (item.apply_status == 0) {
            select.isClickable = true
            refuse.isClickable = true

            select.text = "选用"
            select.setTextColor(context.resources.getColor(R.color.cl_49a0d5))
            refuse.text = "弃用"
            refuse.setTextColor(context.resources.getColor(R.color.cl_49a0d5))
        } else if (item.apply_status == 1) {
            select.text = "已选用"
            refuse.isClickable = true
            select.isClickable = false

            select.setTextColor(context.resources.getColor(R.color.white))
            refuse.text = "弃用"
            refuse.setTextColor(context.resources.getColor(R.color.cl_49a0d5))
        } else if (item.apply_status == 2) {
            select.text = "选用"
            select.setTextColor(context.resources.getColor(R.color.cl_49a0d5))
            refuse.text = "已弃用"
            select.isClickable = true
            refuse.isClickable = false

            refuse.setTextColor(context.resources.getColor(R.color.white))
        }


        // A fresh nested adapter is built on every bind and fed this item's platform list.
        val imgAdapter: SignCountPlatImgAdapter = SignCountPlatImgAdapter()
        val rvPost = itemView.findViewById<RecyclerView>(R.id.rv_post)
        rvPost.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPost.adapter = imgAdapter
        imgAdapter.setNewInstance(item.kol_platform)

        imgAdapter.setOnItemClickListener { adapter, view, position ->
            var url = imgAdapter.data[position].url

            // Only URLs starting with "http" are opened, through an implicit VIEW intent.
            if (!url.isNullOrEmpty() && url.startsWith("http")) {
                val intent: Intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(imgAdapter.data[position].url)
                itemView.context.startActivity(intent)
            }
        }

        holder.itemView.setOnClickListener {
            // All flags are cleared first so at most one row is marked expanded after the tap.
            expandList.fill(false)

            // Progress is compared with exactly 1f and 0f. A tap mid-transition falls to the last
            // branch, which only navigates when there are no platforms. Transitions are posted so
            // they run after the click finishes.
            if (layout.progress == 1f) {
                it.post {
                    layout.transitionToStart()
                }
                val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
                ivMore.rotation = 0f
            } else if (layout.progress == 0f && !item.kol_platform.isNullOrEmpty()) {

                // The last row has nothing below it, so the list scrolls along with the
                // transition, 100dp in all, to bring the expanded content into view.
                if(pos == expandList.size-1){
                    layout.addTransitionListener(ExpandScrollListener(mRecycler, layout, appcoreDp2px(itemView.context, 100f)))
                }
                it.post {
                    layout.transitionToEnd()
                }
                val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
                ivMore.rotation = 180f

                // Only the flag is set here; the row itself is not rebound.
                expandList[pos] = true
            } else {
                // Rows without platforms never expand. A tap opens OtherCelebritiesActivity,
                // passing the user id and kandidateid.
                if (item.kol_platform.isNullOrEmpty()) {
                    var intent: Intent = Intent(itemView.context, OtherCelebritiesActivity::class.java)
                    var bundle = Bundle()
                    bundle.putInt("userId", item.id)
                    bundle.putString("kandidateId", item.kandidateid)

                    context.startActivity(intent.putExtras(bundle))
                }

            }
            // Every other row gets the "collapse" payload, which goes to the payload overload
            // rather than a full bind.
            for (index: Int in 0 until itemCount) {
                if (index != pos) {
                    notifyItemChanged(index, "collapse")
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CeleUserBean, payloads: List<Any>) {
        val itemView = holder.itemView

        // An empty payload means a full bind; super then calls the two-argument convert.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            val layout = holder.itemView.findViewById<MotionLayout>(R.id.motionContainer)
            // Only the first payload is read, and any value other than "collapse" expands the row.
            if (payloads[0] == "collapse") {
                val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
                ivMore.rotation = 0f
                itemView.post {
                    layout.transitionToStart()
                }
            } else {
                val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
                ivMore.rotation = 180f
                itemView.post {
                    layout.transitionToEnd()
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for the scroll listener added when the last row expands.
        mRecycler = recyclerView
    }
    /**
     * Registers these child views with the base adapter's child-click mechanism; what a click does
     * is decided by whoever sets that listener.
     */
    init {
        addChildClickViewIds(R.id.motionContainer)
        addChildClickViewIds(R.id.tv_select)
        addChildClickViewIds(R.id.tv_refuse)
    }
}
