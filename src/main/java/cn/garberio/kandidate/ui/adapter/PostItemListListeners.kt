package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.pojo.PostVo

// Factories PostItemListAdapter calls for its listeners; each builds the listener class of this package.
internal fun reportListener(post: PostVo, dialog: Dialog) = ReportClickListener(post, dialog)
internal fun favoriteItemListener(post: PostVo, contentView: View, v: View, dialog: Dialog) = FavoriteClickListener(post, contentView, v, dialog)
internal fun deleteListener(adapter: PostItemListAdapter, v: View, post: PostVo, position: Int, dialog: Dialog) = DeletePostClickListener(adapter, v, post, position, dialog)
internal fun blockListener(v: View, post: PostVo, dialog: Dialog) = BlockUserClickListener(v, post, dialog)
internal fun shareWeChatListener(v: View, post: PostVo, dialog: Dialog) = SharePostClickListener(v, post, dialog)
internal fun shareOtherAppListener(v: View, post: PostVo, dialog: Dialog) = ShareDialogListener(v, post, dialog)
internal fun Dialog.dialogShareWeChatListener() = DismissDialogListener(this)
internal fun Dialog.dialogShareOtherAppListener() = DismissDialogListener2(this)
internal fun Dialog.dialogCancelListener() = DismissDialogListener3(this)
internal fun headClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda1(v, a, item)
internal fun storeNameClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda2(v, a, item)
internal fun praiseClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda3(v, a, item)
internal fun favoriteClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda4(v, a, item)
internal fun commentClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda5(v, a, item)
internal fun followClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda6(v, a, item)
internal fun praiseNumClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda7(v, a, item)
internal fun commentItemCallback(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda8(v, a, item)
internal fun commentsClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda9(v, a, item)
internal fun moreClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda10(v, a, item)
internal fun bannerClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda11(v, a, item)
internal fun bannerFrameClickListener(v: View, a: PostItemListAdapter, item: PostVo) = PostItemListAdapterConvertLambda12(v, a, item)
internal fun contentTagCallback(v: View) = TagSearchLambda(v)
internal fun contentPostRunnable(v: View) = LineCountRunnable(v)
internal fun iconClickListener(v: View) = ExpandTextClickListener(v)
internal val praiseErrorConsumer = SetPraiseErrorConsumer
internal val unpraiseErrorConsumer = SetPraiseErrorConsumer2
internal val favoriteErrorConsumer = SetFavoriteErrorConsumer
internal val unfavoriteErrorConsumer = SetFavoriteErrorConsumer2
