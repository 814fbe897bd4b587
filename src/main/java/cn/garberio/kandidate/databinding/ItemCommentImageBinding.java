/*
 * Holds an image item's Banner and three ImageViews named for video, multiple images and summary.
 * They are found by id under root once, at construction, and an id absent from the layout leaves
 * its field null.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_comment_image (what data binding generates from it). */
public abstract class ItemCommentImageBinding extends LayoutBinding {
  public final com.youth.banner.Banner bannerCommonImage;
  public final android.widget.ImageView ivPostVideoFlag;
  public final android.widget.ImageView ivPostMultiple;
  public final android.widget.ImageView ivPostSummary;

  protected ItemCommentImageBinding(Object component, View root) {
    super(component, root);
    bannerCommonImage = root.findViewById(R.id.bannerCommonImage);
    ivPostVideoFlag = root.findViewById(R.id.iv_post_video_flag);
    ivPostMultiple = root.findViewById(R.id.iv_post_multiple);
    ivPostSummary = root.findViewById(R.id.iv_post_summary);
  }
}
