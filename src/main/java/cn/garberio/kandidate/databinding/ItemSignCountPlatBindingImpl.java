/*
 * Concrete item_sign_count_plat binding: building it with a DataBindingComponent and root resolves
 * the three inherited views.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemSignCountPlatBindingImpl extends ItemSignCountPlatBinding {
  public ItemSignCountPlatBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
