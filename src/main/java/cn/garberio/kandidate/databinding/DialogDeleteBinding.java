package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout dialog_delete (what data binding generates from it). */
public abstract class DialogDeleteBinding extends LayoutBinding {
  public final android.widget.TextView deleteTv;
  public final android.widget.TextView reportTv;

  protected DialogDeleteBinding(Object component, View root) {
    super(component, root);
    deleteTv = root.findViewById(R.id.deleteTv);
    reportTv = root.findViewById(R.id.reportTv);
  }
}
