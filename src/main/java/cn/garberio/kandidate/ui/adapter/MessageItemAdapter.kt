/*
 * Binds each message record to one row of a message list, choosing avatar, name, icons, thumbnail
 * and text by the record's action code. Each call to convert loads images through Glide and sets
 * the visibility of the type icon, thumbnail and follow button for that action. It builds a single
 * styled string of the message text followed by a relative time. Read state (is_read equal to 1)
 * greys out both the name and the message text. Taps on the follow button reach the adapter's
 * child-click listener rather than the row click.
 */
package cn.garberio.kandidate.ui.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemMessageBinding
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.utils.loadNetWork
import cn.garberio.kandidate.widget.DateFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.ofColor

/**
 * Each row inflates item_message and is held in a data-binding holder, so holder.dataBinding may
 * be null and is guarded below.
 */
class MessageItemAdapter : BaseQuickAdapter<MessageNewVo, BaseDataBindingHolder<ItemMessageBinding>>(R.layout.item_message) {

    init {
        // Registering followLinear makes its taps go to the adapter's child-click callback; it is
        // only visible for action 5, so only follow notifications can produce those taps.
        addChildClickViewIds(R.id.followLinear)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemMessageBinding>, item: MessageNewVo) {
        val dataBind = holder.dataBinding

        dataBind?.let {
            val options = RequestOptions.bitmapTransform(CircleCrop()).apply {
                placeholder(R.mipmap.ic_add_general_user_big_icon)
                error(R.mipmap.ic_add_general_user_big_icon)
            }
            Glide.with(context).load(item.user?.header).apply(options).into(it.heardIv)
            // The fallback to kandidateid only applies when the nickname is exactly the empty
            // string.
            it.nameTv.text = if (item.user?.nickname != "") item.user?.nickname else item.user?.kandidateid

            if (item.is_read == 1) {
                dataBind.nameTv.setTextColor(ofColor(context, R.color.cl_A3))
            } else {
                dataBind.nameTv.setTextColor(ofColor(context, R.color.blue_D5))
            }

            // Stays empty for action 2, a null detail or any unlisted action, in which case the
            // text line shows only the time.
            var contentText = ""

            val defaultOptions = RequestOptions().centerCrop().error(R.mipmap.ic_default_image)

            // Rows are recycled, so each listed branch sets typeIcon, imgIv and followLinear
            // explicitly; a branch that skipped one would keep whatever the previous item left on
            // that view.
            when (item.detail?.action) {
                0 -> {
                    // Actions 0 and 9 to 12 replace the user's name and avatar set above with the
                    // app logo and a fixed or task name.
                    it.nameTv.text = item.task_name ?: "Kandidate"
                    it.heardIv.loadNetWork(R.mipmap.ic_logo)
                    it.typeIcon.visibility = View.GONE
                    it.imgIv.visibility = View.GONE
                    it.followLinear.visibility = View.GONE
                    contentText = "${item.text} "
                }
                1 -> {
                    it.followLinear.visibility = View.GONE
                    contentText = "${context.getString(R.string.liked_your_post)} "
                    it.typeIcon.visibility = View.VISIBLE
                    it.typeIcon.setImageResource(R.mipmap.ic_collection_icon)
                    it.imgIv.visibility = View.VISIBLE
                    Glide.with(context).load(item.post_img).apply(defaultOptions).into(it.imgIv)
                }
                2 -> {
                    it.typeIcon.visibility = View.GONE
                    it.followLinear.visibility = View.GONE
                    it.imgIv.visibility = View.VISIBLE
                    Glide.with(context).load(item.post_img).apply(defaultOptions).into(it.imgIv)
                }
                3 -> {
                    it.typeIcon.visibility = View.VISIBLE
                    it.followLinear.visibility = View.GONE
                    contentText = "${context.getString(R.string.liked_your_post)} "
                    it.typeIcon.setImageResource(R.mipmap.ic_collection_icon)
                    it.imgIv.visibility = View.VISIBLE
                    Glide.with(context).load(item.post_img).apply(defaultOptions).into(it.imgIv)
                }
                4 -> {
                    it.typeIcon.visibility = View.VISIBLE
                    it.followLinear.visibility = View.GONE
                    contentText = "${context.getString(R.string.commented_on_your_post)} "
                    it.typeIcon.setImageResource(R.mipmap.icon_comment)
                    it.imgIv.visibility = View.VISIBLE
                    Glide.with(context).load(item.post_img).apply(defaultOptions).into(it.imgIv)
                }
                5 -> {
                    it.typeIcon.visibility = View.GONE
                    it.imgIv.visibility = View.GONE
                    contentText = "${context.getString(R.string.follow_you)} "
                    it.followLinear.visibility = View.VISIBLE
                    // The follow button's background, icon and label reflect isFollow, so the
                    // button shows the current follow state for that user.
                    if (item.isFollow) {
                        it.followLinear.setBackgroundResource(R.drawable.bg_grey_round_31)
                        it.followIv.setImageResource(R.mipmap.icon_followed)
                        it.followTv.text = context.getString(R.string.following)
                    } else {
                        it.followLinear.setBackgroundResource(R.drawable.bg_blue_d5_round_31)
                        it.followIv.setImageResource(R.mipmap.icon_follow_not)
                        it.followTv.text = context.getString(R.string.tip_follow)
                    }
                }
                6 -> {
                    it.typeIcon.visibility = View.VISIBLE
                    it.followLinear.visibility = View.GONE
                    contentText = "${context.getString(R.string.commented_on_your_post)} "
                    it.typeIcon.setImageResource(R.mipmap.icon_comment)
                    it.imgIv.visibility = View.VISIBLE
                    Glide.with(context).load(item.post_img).apply(defaultOptions).into(it.imgIv)
                }
                9, 10 -> {
                    it.nameTv.text = "Kandidate"
                    it.heardIv.loadNetWork(R.mipmap.ic_logo)
                    it.typeIcon.visibility = View.GONE
                    it.imgIv.visibility = View.VISIBLE
                    it.followLinear.visibility = View.GONE
                    it.imgIv.loadNetWork(item.post_img)
                    // Unlike the other branches, no trailing space is added, so the time follows
                    // the text directly.
                    contentText = item.text.toString()
                }
                11, 12 -> {
                    it.nameTv.text = "Kandidate"
                    it.heardIv.loadNetWork(R.mipmap.ic_logo)
                    it.typeIcon.visibility = View.GONE
                    it.imgIv.visibility = View.GONE
                    it.followLinear.visibility = View.GONE
                    contentText = "${item.action_text} "
                }
            }

            // A missing created_at is passed as 0 rather than skipped.
            val time = DateFormatter.generateStringByTime(item.created_at ?: 0)

            // The two spans below split this string at contentText.length; for contentText "abcd "
            // and time "3m", the first covers 0 to 5 and the second 5 to 7.
            val style = SpannableStringBuilder(contentText + time)
            // UnderlineSpan新建了一个空的基类子类（即继承他），然后覆写它的 updateDrawState(TextPaint ds) 方法
            style.setSpan(object : UnderlineSpan() {
                // Because super is not called, the text is not underlined; the span only recolours
                // and resizes the message part.
                override fun updateDrawState(ds: TextPaint) {
                    if (item.is_read == 1) {
                        ds.color = ofColor(context, R.color.cl_A3)
                    } else {
                        ds.color = ofColor(context, R.color.black)
                    }
                    // dp2px turns 12dp into pixels, since TextPaint.textSize is in pixels.
                    ds.textSize = dp2px(context, 12F).toFloat()
                }
            }, 0, contentText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ofColor(context, R.color.cl_A3)
                    // The time is always grey and smaller (10dp) regardless of read state.
                    ds.textSize = dp2px(context, 10F).toFloat()
                }
            }, contentText.length, (contentText + time).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.contextTv.text = style

            // Forces pending binding changes to apply now rather than on the next frame, so the
            // recycled row shows this item's values at once.
            it.executePendingBindings()
        }
    }
}
