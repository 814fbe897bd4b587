package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_location (what data binding generates from it). */
public abstract class ItemLocationBinding extends LayoutBinding {
  public final android.widget.TextView tvItemName;

  protected ItemLocationBinding(Object component, View root) {
    super(component, root);
    tvItemName = root.findViewById(R.id.tv_item_name);
  }
}
