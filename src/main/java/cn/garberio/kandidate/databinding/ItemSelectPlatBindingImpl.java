/*
 * Concrete item_select_plat binding whose constructor passes its DataBindingComponent and root
 * unchanged to ItemSelectPlatBinding.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemSelectPlatBindingImpl extends ItemSelectPlatBinding {
  public ItemSelectPlatBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
