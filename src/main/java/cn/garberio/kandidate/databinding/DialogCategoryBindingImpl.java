/*
 * Concrete category-dialog binding that only forwards the component and root to its parent
 * constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class DialogCategoryBindingImpl extends DialogCategoryBinding {
  public DialogCategoryBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
