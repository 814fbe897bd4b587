package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_img_adapter (what data binding generates from it). */
public abstract class ItemImgAdapterBinding extends LayoutBinding {
  public final android.widget.ImageView img;

  protected ItemImgAdapterBinding(Object component, View root) {
    super(component, root);
    img = root.findViewById(R.id.img);
  }
}
