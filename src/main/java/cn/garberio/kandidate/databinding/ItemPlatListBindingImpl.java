/*
 * Concrete item_plat_list binding: the DataBindingComponent and root pass straight through to
 * ItemPlatListBinding's constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemPlatListBindingImpl extends ItemPlatListBinding {
  public ItemPlatListBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
