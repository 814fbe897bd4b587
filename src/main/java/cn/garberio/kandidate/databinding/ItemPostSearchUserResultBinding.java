/*
 * Keeps the avatar ImageView and the user-id TextView of an item_post_search_user_result row, each
 * resolved once by id from the root when the binding is created.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_post_search_user_result (what data binding generates from it). */
public abstract class ItemPostSearchUserResultBinding extends LayoutBinding {
  public final android.widget.ImageView ivUserAvatar;
  public final android.widget.TextView tvUserId;

  protected ItemPostSearchUserResultBinding(Object component, View root) {
    super(component, root);
    ivUserAvatar = root.findViewById(R.id.iv_user_avatar);
    tvUserId = root.findViewById(R.id.tv_user_id);
  }
}
