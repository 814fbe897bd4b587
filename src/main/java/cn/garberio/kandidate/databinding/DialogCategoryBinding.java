/*
 * Exposes the category dialog's list and its cancel view. Both are found by id under root during
 * construction, and a layout lacking either id leaves that field null.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout dialog_category (what data binding generates from it). */
public abstract class DialogCategoryBinding extends LayoutBinding {
  public final androidx.recyclerview.widget.RecyclerView recyclerview;
  public final androidx.appcompat.widget.AppCompatTextView cancelDialog;

  protected DialogCategoryBinding(Object component, View root) {
    super(component, root);
    recyclerview = root.findViewById(R.id.recyclerview);
    cancelDialog = root.findViewById(R.id.cancelDialog);
  }
}
