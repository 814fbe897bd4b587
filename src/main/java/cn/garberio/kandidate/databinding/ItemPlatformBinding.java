/*
 * Keeps the platformLinear container and the nameTv text of an item_platform row, both found by id
 * once at construction. The ids platform_linear and name_tv map to camelCase fields.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_platform (what data binding generates from it). */
public abstract class ItemPlatformBinding extends LayoutBinding {
  public final android.widget.LinearLayout platformLinear;
  public final android.widget.TextView nameTv;

  protected ItemPlatformBinding(Object component, View root) {
    super(component, root);
    platformLinear = root.findViewById(R.id.platform_linear);
    nameTv = root.findViewById(R.id.name_tv);
  }
}
