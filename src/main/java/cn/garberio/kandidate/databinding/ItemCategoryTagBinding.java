package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_category_tag (what data binding generates from it). */
public abstract class ItemCategoryTagBinding extends LayoutBinding {
  public final android.widget.TextView tvItemCategory;

  protected ItemCategoryTagBinding(Object component, View root) {
    super(component, root);
    tvItemCategory = root.findViewById(R.id.tv_item_category);
  }
}
