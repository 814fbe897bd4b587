/*
 * Holds the views of one comment row: the author's avatar, name and verification icon, the content
 * container, the time, and reply and delete actions. It also holds a replies section made of a
 * show-replies row, a replies text, a nested RecyclerView and a more view. Every field is looked
 * up once by id under root in the constructor and never reassigned, so callers read the fields
 * directly. An id missing from the inflated layout leaves that field null.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_comment (what data binding generates from it). */
public abstract class ItemCommentBinding extends LayoutBinding {
  public final android.widget.ImageView ivAvatar;
  public final android.widget.TextView tvName;
  public final android.widget.ImageView iconAuth;
  public final cn.garberio.kandidate.widget.WarpLinearLayout tvContent;
  public final android.widget.TextView tvTime;
  public final android.widget.TextView tvReply;
  public final android.widget.TextView tvDelete;
  public final android.widget.LinearLayout llShowReplies;
  public final android.widget.TextView tvReplies;
  public final androidx.recyclerview.widget.RecyclerView repliesRecyclerview;
  public final androidx.appcompat.widget.AppCompatTextView moreTv;

  protected ItemCommentBinding(Object component, View root) {
    super(component, root);
    ivAvatar = root.findViewById(R.id.iv_avatar);
    tvName = root.findViewById(R.id.tv_name);
    iconAuth = root.findViewById(R.id.icon_auth);
    tvContent = root.findViewById(R.id.tv_content);
    tvTime = root.findViewById(R.id.tv_time);
    tvReply = root.findViewById(R.id.tv_reply);
    tvDelete = root.findViewById(R.id.tv_delete);
    llShowReplies = root.findViewById(R.id.ll_show_replies);
    tvReplies = root.findViewById(R.id.tv_replies);
    repliesRecyclerview = root.findViewById(R.id.replies_recyclerview);
    moreTv = root.findViewById(R.id.moreTv);
  }
}
