/*
 * Concrete item_plat_select binding: it forwards the DataBindingComponent and root, which
 * ItemPlatSelectBinding searches for image and logoImg.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemPlatSelectBindingImpl extends ItemPlatSelectBinding {
  public ItemPlatSelectBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
