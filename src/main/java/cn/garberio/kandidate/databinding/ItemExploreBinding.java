/*
 * Exposes an explore item's cover image, name text and country text. Each is resolved by id under
 * root in the constructor and kept in a final field.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_explore (what data binding generates from it). */
public abstract class ItemExploreBinding extends LayoutBinding {
  public final android.widget.ImageView ivCover;
  public final android.widget.TextView itemName;
  public final android.widget.TextView itemCountry;

  protected ItemExploreBinding(Object component, View root) {
    super(component, root);
    ivCover = root.findViewById(R.id.iv_cover);
    itemName = root.findViewById(R.id.item_name);
    itemCountry = root.findViewById(R.id.item_country);
  }
}
