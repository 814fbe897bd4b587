package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout layout_push_img_item (what data binding generates from it). */
public abstract class LayoutPushImgItemBinding extends LayoutBinding {
  public final android.widget.ImageView iv;
  public final android.widget.TextView deleteTv;

  protected LayoutPushImgItemBinding(Object component, View root) {
    super(component, root);
    iv = root.findViewById(R.id.iv);
    deleteTv = root.findViewById(R.id.delete_tv);
  }
}
