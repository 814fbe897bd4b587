package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout select_plat_pop (what data binding generates from it). */
public abstract class SelectPlatPopBinding extends LayoutBinding {
  public final android.widget.TextView platTv;
  public final android.widget.ImageView sureIv;

  protected SelectPlatPopBinding(Object component, View root) {
    super(component, root);
    platTv = root.findViewById(R.id.platTv);
    sureIv = root.findViewById(R.id.sureIv);
  }
}
