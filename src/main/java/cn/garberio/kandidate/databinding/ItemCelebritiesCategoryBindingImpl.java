/*
 * Concrete celebrities-category item binding that only forwards the component and root to its
 * parent constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemCelebritiesCategoryBindingImpl extends ItemCelebritiesCategoryBinding {
  public ItemCelebritiesCategoryBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
