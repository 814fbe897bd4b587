/*
 * Concrete item_platform binding: building it with a DataBindingComponent and the inflated root
 * fills both inherited view fields.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemPlatformBindingImpl extends ItemPlatformBinding {
  public ItemPlatformBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
