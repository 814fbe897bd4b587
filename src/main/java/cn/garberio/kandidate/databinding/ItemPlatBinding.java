package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_plat (what data binding generates from it). */
public abstract class ItemPlatBinding extends LayoutBinding {
  public final android.widget.ImageView image;

  protected ItemPlatBinding(Object component, View root) {
    super(component, root);
    image = root.findViewById(R.id.image);
  }
}
