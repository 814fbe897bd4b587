/*
 * Holds the views of a comment row: avatar, name, the commented person, content held in a
 * WarpLinearLayout, time, and a reply view. All are found by id under root in the constructor.
 * Each field is final and set once, and an id absent from the inflated layout leaves its field
 * null.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_comment3 (what data binding generates from it). */
public abstract class ItemComment3Binding extends LayoutBinding {
  public final android.widget.ImageView ivAvatar;
  public final android.widget.TextView tvName;
  public final android.widget.TextView commentPerson;
  public final cn.garberio.kandidate.widget.WarpLinearLayout tvContent;
  public final android.widget.TextView tvTime;
  public final android.widget.TextView tvReplyIn;

  protected ItemComment3Binding(Object component, View root) {
    super(component, root);
    ivAvatar = root.findViewById(R.id.iv_avatar);
    tvName = root.findViewById(R.id.tv_name);
    commentPerson = root.findViewById(R.id.comment_person);
    tvContent = root.findViewById(R.id.tv_content);
    tvTime = root.findViewById(R.id.tv_time);
    tvReplyIn = root.findViewById(R.id.tvReplyIn);
  }
}
