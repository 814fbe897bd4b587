package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_plat_select (what data binding generates from it). */
public abstract class ItemPlatSelectBinding extends LayoutBinding {
  public final android.widget.ImageView image;
  public final android.widget.ImageView logoImg;

  protected ItemPlatSelectBinding(Object component, View root) {
    super(component, root);
    image = root.findViewById(R.id.image);
    logoImg = root.findViewById(R.id.logo_img);
  }
}
