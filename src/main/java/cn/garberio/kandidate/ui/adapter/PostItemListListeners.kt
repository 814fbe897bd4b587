/*
 * Gathers one-line builders and shared error consumers for the handlers on a post row and its
 * action dialog, so the adapter names each handler by a function instead of a constructor. Row
 * builders take the row view, the adapter and the post in that order and pass them on unchanged;
 * the row handlers look their views up in that row when fired, then call back into the adapter or
 * open a screen.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.pojo.PostVo

// Factories PostItemListAdapter calls for its listeners; each builds the listener class of this package.
internal fun reportListener(post: PostVo, dialog: Dialog) = ReportClickListener(post, dialog)
internal fun favoriteItemListener(post: PostVo, contentView: View, v: View, dialog: Dialog) = FavoriteClickListener(post, contentView, v, dialog)
/**
 * The position is fixed when this listener is made, unlike PostMoreClickListener, which asks the
 * adapter for the item's position at click time.
 */
internal fun deleteListener(adapter: PostItemListAdapter, v: View, post: PostVo, position: Int, dialog: Dialog) = DeletePostClickListener(adapter, v, post, position, dialog)
internal fun blockListener(v: View, post: PostVo, dialog: Dialog) = BlockUserClickListener(v, post, dialog)
internal fun shareWeChatListener(v: View, post: PostVo, dialog: Dialog) = SharePostClickListener(v, post, dialog)
internal fun shareOtherAppListener(v: View, post: PostVo, dialog: Dialog) = ShareDialogListener(v, post, dialog)
/**
 * These three build the same DismissDialogListener for the dialog they are called on; only their
 * names differ.
 */
internal fun Dialog.dialogShareWeChatListener() = DismissDialogListener(this)
internal fun Dialog.dialogShareOtherAppListener() = DismissDialogListener(this)
internal fun Dialog.dialogCancelListener() = DismissDialogListener(this)
internal fun headClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostHeadClickListener(v, a, item)
internal fun storeNameClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostStoreNameClickListener(v, a, item)
internal fun praiseClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostPraiseClickListener(v, a, item)
internal fun favoriteClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostFavoriteIconClickListener(v, a, item)
internal fun commentClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostCommentIconClickListener(v, a, item)
internal fun followClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostFollowClickListener(v, a, item)
internal fun praiseNumClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostPraiseNumClickListener(v, a, item)
/**
 * Returns an (Int) -> Unit, not a View.OnClickListener, so it can only go where such a function is
 * expected.
 */
internal fun commentItemCallback(v: View, a: PostItemListAdapter, item: PostVo) = PostCommentItemCallback(v, a, item)
internal fun commentsClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostCommentListClickListener(v, a, item)
internal fun moreClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostMoreClickListener(v, a, item)
internal fun bannerClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostBannerClickListener(v, a, item)
internal fun bannerFrameClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostBannerFrameClickListener(v, a, item)
internal fun contentTagCallback(v: View) = TagSearchCallback(v)
internal fun contentPostRunnable(v: View) = LineCountRunnable(v)
internal fun iconClickListener(v: View) = ExpandTextClickListener(v)
/**
 * Each pair names one object, so praise and unpraise share SetPraiseErrorConsumer, and favorite
 * and unfavorite share SetFavoriteErrorConsumer.
 */
internal val praiseErrorConsumer = SetPraiseErrorConsumer
internal val unpraiseErrorConsumer = SetPraiseErrorConsumer
internal val favoriteErrorConsumer = SetFavoriteErrorConsumer
internal val unfavoriteErrorConsumer = SetFavoriteErrorConsumer
