package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_task_details_img (what data binding generates from it). */
public abstract class ItemTaskDetailsImgBinding extends LayoutBinding {
  public final android.widget.ImageView image;

  protected ItemTaskDetailsImgBinding(Object component, View root) {
    super(component, root);
    image = root.findViewById(R.id.image);
  }
}
