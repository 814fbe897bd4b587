/*
 * Concrete item_pin_3 binding whose constructor only forwards the DataBindingComponent and root to
 * ItemPin3Binding.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemPin3BindingImpl extends ItemPin3Binding {
  public ItemPin3BindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
