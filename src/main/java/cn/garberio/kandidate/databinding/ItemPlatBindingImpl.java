/*
 * Concrete item_plat binding that adds nothing but a constructor typed on DataBindingComponent.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemPlatBindingImpl extends ItemPlatBinding {
  public ItemPlatBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
