/*
 * Holds an item's main icon, type icon and id text. Each is looked up by id under root during
 * construction, stays fixed for the binding's life, and is null if the layout lacks its id.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_celebrities_category (what data binding generates from it). */
public abstract class ItemCelebritiesCategoryBinding extends LayoutBinding {
  public final android.widget.ImageView ivIcon;
  public final android.widget.ImageView ivTypeIcon;
  public final android.widget.TextView tvId;

  protected ItemCelebritiesCategoryBinding(Object component, View root) {
    super(component, root);
    ivIcon = root.findViewById(R.id.iv_icon);
    ivTypeIcon = root.findViewById(R.id.iv_type_icon);
    tvId = root.findViewById(R.id.tv_id);
  }
}
