/*
 * Concrete category-tag item binding that only forwards the component and root to its parent
 * constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemCategoryTagBindingImpl extends ItemCategoryTagBinding {
  public ItemCategoryTagBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
