/*
 * Holds the 23 views of one item_post_list row, each looked up by id exactly once in the
 * constructor, so an adapter showing many posts reads fields instead of walking the view tree on
 * every update. The fields are final and LayoutBinding runs no bindings, so whatever a caller sets
 * on these views stays until the caller sets it again.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_post_list (what data binding generates from it). */
public abstract class ItemPostListBinding extends LayoutBinding {
  public final android.widget.ImageView ivHead;
  public final android.widget.TextView tvAvatarName;
  public final android.widget.ImageView iconAuth;
  public final android.widget.TextView tvStoreName;
  public final android.widget.TextView tvFollowing;
  public final android.widget.ImageView ivMore;
  public final android.widget.FrameLayout flBanner;
  public final cn.garberio.kandidate.widget.MyBanner itemBanner;
  public final android.widget.LinearLayout layoutIndicator;
  /**
   * ivIcon is a LinearLayout, not an ImageView, despite its prefix. ItemSignCountPlatBinding looks
   * up the same iv_icon id as an ImageView, but only inside its own root.
   */
  public final android.widget.LinearLayout ivIcon;
  public final android.widget.ImageView ivPraise;
  public final android.widget.ImageView ivComment;
  public final android.widget.ImageView ivFavorite;
  public final android.widget.TextView tvPraiseNum;
  public final android.widget.TextView tvFavoriteCount;
  public final android.widget.FrameLayout flContent;
  public final android.widget.TextView tvContent;
  public final android.widget.TextView tvViewMore;
  /**
   * imgTime is a TextView under id imgTime and is separate from tvTime (tv_time) at the end of the
   * row.
   */
  public final android.widget.TextView imgTime;
  public final android.widget.LinearLayout llComments;
  public final android.widget.TextView tvCommentCount;
  public final androidx.recyclerview.widget.RecyclerView commentRecyclerview;
  public final android.widget.TextView tvTime;

  /**
   * findViewById casts to each field's type, so a layout that changes a view's class without a
   * matching field change throws ClassCastException here; an id absent from the layout leaves its
   * field null.
   */
  protected ItemPostListBinding(Object component, View root) {
    super(component, root);
    ivHead = root.findViewById(R.id.iv_head);
    tvAvatarName = root.findViewById(R.id.tv_avatar_name);
    iconAuth = root.findViewById(R.id.icon_auth);
    tvStoreName = root.findViewById(R.id.tv_store_name);
    tvFollowing = root.findViewById(R.id.tv_following);
    ivMore = root.findViewById(R.id.iv_more);
    flBanner = root.findViewById(R.id.fl_banner);
    itemBanner = root.findViewById(R.id.item_banner);
    layoutIndicator = root.findViewById(R.id.layout_indicator);
    ivIcon = root.findViewById(R.id.iv_icon);
    ivPraise = root.findViewById(R.id.iv_praise);
    ivComment = root.findViewById(R.id.iv_comment);
    ivFavorite = root.findViewById(R.id.iv_favorite);
    tvPraiseNum = root.findViewById(R.id.tv_praise_num);
    tvFavoriteCount = root.findViewById(R.id.tv_favorite_count);
    flContent = root.findViewById(R.id.fl_content);
    tvContent = root.findViewById(R.id.tv_content);
    tvViewMore = root.findViewById(R.id.tv_view_more);
    imgTime = root.findViewById(R.id.imgTime);
    llComments = root.findViewById(R.id.ll_comments);
    tvCommentCount = root.findViewById(R.id.tv_comment_count);
    commentRecyclerview = root.findViewById(R.id.comment_recyclerview);
    tvTime = root.findViewById(R.id.tv_time);
  }
}
