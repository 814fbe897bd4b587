/*
 * Concrete item_message binding that narrows the component to DataBindingComponent and otherwise
 * defers to ItemMessageBinding.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemMessageBindingImpl extends ItemMessageBinding {
  public ItemMessageBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
