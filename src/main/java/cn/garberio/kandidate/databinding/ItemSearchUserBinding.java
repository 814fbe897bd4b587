/*
 * Keeps five views of an item_search_user row, resolved by id once at construction and named in
 * camelCase after their snake_case ids. iconAuth reuses the icon_auth id of ItemPostListBinding,
 * which works because every lookup stays inside this binding's own root.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_search_user (what data binding generates from it). */
public abstract class ItemSearchUserBinding extends LayoutBinding {
  public final android.widget.ImageView ivHeadImg;
  public final android.widget.TextView tvName;
  public final android.widget.ImageView iconAuth;
  public final android.widget.TextView tvKandidateId;
  public final android.widget.TextView tvFollow;

  protected ItemSearchUserBinding(Object component, View root) {
    super(component, root);
    ivHeadImg = root.findViewById(R.id.iv_head_img);
    tvName = root.findViewById(R.id.tv_name);
    iconAuth = root.findViewById(R.id.icon_auth);
    tvKandidateId = root.findViewById(R.id.tv_kandidate_id);
    tvFollow = root.findViewById(R.id.tv_follow);
  }
}
