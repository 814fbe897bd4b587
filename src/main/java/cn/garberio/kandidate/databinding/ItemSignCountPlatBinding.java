/*
 * Keeps ivIcon, ivTypeIcon and tvId of an item_sign_count_plat row, found by id once when built.
 * Here iv_icon is an ImageView, whereas item_post_list uses that id for a LinearLayout.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_sign_count_plat (what data binding generates from it). */
public abstract class ItemSignCountPlatBinding extends LayoutBinding {
  public final android.widget.ImageView ivIcon;
  public final android.widget.ImageView ivTypeIcon;
  public final android.widget.TextView tvId;

  protected ItemSignCountPlatBinding(Object component, View root) {
    super(component, root);
    ivIcon = root.findViewById(R.id.iv_icon);
    ivTypeIcon = root.findViewById(R.id.iv_type_icon);
    tvId = root.findViewById(R.id.tv_id);
  }
}
