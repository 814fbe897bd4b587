package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_loaction (what data binding generates from it). */
public abstract class ItemLoactionBinding extends LayoutBinding {
  public final android.widget.TextView tvTitle;
  public final android.widget.TextView tvAddress;

  protected ItemLoactionBinding(Object component, View root) {
    super(component, root);
    tvTitle = root.findViewById(R.id.tv_title);
    tvAddress = root.findViewById(R.id.tv_address);
  }
}
